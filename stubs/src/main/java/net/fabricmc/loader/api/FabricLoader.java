// Stand-in for Fabric Loader's FabricLoader: hands out the entrypoints the launcher found and the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.MixinLauncher;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** config/ under the working directory. */
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (String className : MixinLauncher.ENTRYPOINTS.getOrDefault(key, List.of())) {
            try {
                entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return entrypoints;
    }
}
