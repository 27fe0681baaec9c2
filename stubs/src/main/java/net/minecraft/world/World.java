// Stand-in for Minecraft's World: its side, blocks, dimension and day time.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

public class World implements IWorld {
    public final boolean field_72995_K;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RegistryKey<World> dimension;
    protected long dayTime;

    public World(boolean isClient, String dimension) {
        this.field_72995_K = isClient;
        this.dimension = new RegistryKey<>(new ResourceLocation("minecraft", dimension));
    }

    public boolean func_201670_d() {
        return field_72995_K;
    }

    public BlockState func_180495_p(BlockPos pos) {
        // An unset position gives a fresh plain Block's state, where the game would give air.
        return blocks.getOrDefault(pos, new BlockState(new Block()));
    }

    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }

    public long func_72820_D() {
        return dayTime;
    }
}
