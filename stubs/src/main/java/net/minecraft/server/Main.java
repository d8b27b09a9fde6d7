// Stand-in for Minecraft's dedicated server start: calls every "main" entrypoint as Fabric does, then starts and stops a server.
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Main {
    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        new MinecraftServer().run();
    }
}
