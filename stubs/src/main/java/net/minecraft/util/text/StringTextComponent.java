// Stand-in for Minecraft's StringTextComponent.
package net.minecraft.util.text;

public class StringTextComponent implements ITextComponent {
    private final String text;
    private TextFormatting color;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public StringTextComponent func_240699_a_(TextFormatting color) {
        this.color = color;
        return this;
    }

    @Override
    public String toString() {
        // Prints the text and colour name, not the game's TextComponent{…} form.
        return color == null ? text : text + " in " + color.name();
    }
}
