// Stand-in for the config library's ConfigRegistry: keeps each registered config by its registry mod id.
package net.valnoren.thighfigured.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigRegistry {
    private static final Map<String, GeneratedConfig> CONFIGS = new ConcurrentHashMap<>();

    public static void register(GeneratedConfig config) { CONFIGS.put(config.registryModId(), config); }

    public static GeneratedConfig get(String modId) { return CONFIGS.get(modId); }
}
