// Stand-in for Forge's ModLoadingContext: answers for the mod whose constructor runs.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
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

    /** Loads config/<modid>-<type>.toml at once, so the values read after this come from the file. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        try {
            spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
