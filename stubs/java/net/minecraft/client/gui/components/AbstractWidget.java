// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.AbstractWidget: only what PatientZero and the host call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /**
     * Position and size are fixed at construction here, whereas Minecraft's widgets can be moved
     * and resized.
     */
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected Component message;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public abstract boolean mouseClicked(double mouseX, double mouseY, int button);

    public void setMessage(Component message) { this.message = message; }
    public int getX() { return x; }
    public int getY() { return y; }
}
