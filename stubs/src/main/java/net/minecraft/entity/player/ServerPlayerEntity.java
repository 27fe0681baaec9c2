// Stand-in for Minecraft's ServerPlayerEntity: keeps its spawn point and the messages sent to it.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
    public RegistryKey<World> spawnDimension;
    public BlockPos spawnPos;
    public final List<String> messages = new ArrayList<>();

    /**
     * Ignores angle, forced and sendMessage; the game keeps the angle and may message the player.
     */
    public void func_242111_a(RegistryKey<World> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        spawnDimension = dimension;
        spawnPos = pos;
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        messages.add((actionBar ? "action bar: " : "chat: ") + message);
    }
}
