// Stand-in for Minecraft's MinecraftServer: fires the lifecycle events as the real server starts, then stops.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class MinecraftServer {
    public void run() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }
}
