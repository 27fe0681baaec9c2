// Stand-in for Minecraft's TextFormatting: a colour and its § code.
package net.minecraft.util.text;

public enum TextFormatting {
    YELLOW('e');

    public final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
