// Stand-in for Forge's ModLoadingContext: answers for the mod whose constructor runs.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final Map<ForgeConfigSpec, Path> configs = new LinkedHashMap<>();
    private static ModLoadingContext current;
    private final String modId;
    private final Path configDir;

    public ModLoadingContext(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
        current = this;
    }

    public static ModLoadingContext get() {
        return current;
    }

    /** Keeps config/<modid>-<type>.toml for loadConfigs; until then the values read give their defaults. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(spec, configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }

    /** Run by the host after every mod is constructed and before common setup. */
    public static void loadConfigs() {
        configs.forEach((spec, file) -> {
            try {
                spec.load(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
