// Stand-in for Minecraft's PlayerEntity, with the Entity fields the mod reads.
package net.minecraft.entity.player;

import net.minecraft.world.World;

public class PlayerEntity {
    public World field_70170_p;
    public float field_70177_z;
}
