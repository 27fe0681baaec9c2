// Stand-in for Forge's RenderGameOverlayEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    private final MatrixStack matrixStack;

    public RenderGameOverlayEvent(MatrixStack matrixStack) {
        this.matrixStack = matrixStack;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    /**
     * Lacks Forge's left and right text lists.
     */
    public static class Text extends RenderGameOverlayEvent {
        public Text(MatrixStack matrixStack) {
            super(matrixStack);
        }
    }
}
