package com.jalnetor.timeoverhaul.api;

import java.util.Optional;

import net.minecraft.world.server.ServerWorld;

/**
 * Implementations are asked per ServerWorld, so an override can differ between worlds.
 */
public interface ITimeOverrideProvider {
    /**
     * Return Optional long if you want to override time, otherwise Optional.empty()
     */
    Optional<Long> overrideTime(ServerWorld world);
}
