// Stand-in for Minecraft's MinecraftServer: its worlds and game rules.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer {
    /**
     * The host fills this list directly; the game keeps its worlds in a map keyed by dimension.
     */
    public final List<ServerWorld> worlds = new ArrayList<>();
    private final GameRules gameRules = new GameRules();

    public Iterable<ServerWorld> func_212370_w() {
        return worlds;
    }

    public GameRules func_200252_aR() {
        return gameRules;
    }
}
