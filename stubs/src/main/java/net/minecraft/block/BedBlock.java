// Stand-in for Minecraft's BedBlock.
package net.minecraft.block;

public class BedBlock extends Block {
}
