// Stand-in for Minecraft's FontRenderer: 6 pixels a character, § codes set the colour; drawing prints.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.text.TextFormatting;

public class FontRenderer {
    public int func_78256_a(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color) {
        String colour = String.format("#%06X", color);
        // A listed code anywhere colours the whole line, the last in enum order winning; the game
        // colours only the text after each code.
        for (TextFormatting formatting : TextFormatting.values()) {
            if (text.contains(formatting.toString())) {
                colour = formatting.name();
            }
        }
        System.out.println("drew \"" + text.replaceAll("\u00a7.", "") + "\" at " + x + ", " + y + " in " + colour);
        return (int) x + func_78256_a(text);
    }
}
