// Stand-in for Minecraft's client: its one instance, player, window and font renderer.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.PlayerEntity;

public class Minecraft {
    private static Minecraft instance;
    /**
     * Never null here; the game's player is null until a world is joined.
     */
    public PlayerEntity field_71439_g = new PlayerEntity();
    public final FontRenderer field_71466_p = new FontRenderer();
    private final MainWindow window;

    public Minecraft(int scaledWidth, int scaledHeight) {
        window = new MainWindow(scaledWidth, scaledHeight);
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public MainWindow func_228018_at_() {
        return window;
    }
}
