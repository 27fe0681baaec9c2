// Stand-in for Minecraft's RegistryKey.
package net.minecraft.util;

public class RegistryKey<T> {
    private final ResourceLocation location;

    /**
     * Each call makes a new key, so two keys for one location are different objects, whereas the
     * game interns keys.
     */
    public RegistryKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation func_240901_a_() {
        return location;
    }

    /**
     * Gives only the location, unlike the game's, which also names the registry.
     */
    @Override
    public String toString() {
        return location.toString();
    }
}
