// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.Screen: only what PatientZero and the host call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    // Host: the shift key's state (the game reads the keyboard).
    public static boolean shiftDown;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() { return children; }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget child : children) child.render(graphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { renderTransparentBackground(graphics); }

    /**
     * A single flat colour in this stub, where Minecraft fills a vertical gradient between two
     * translucent greys.
     */
    public void renderTransparentBackground(GuiGraphics graphics) { graphics.fill(0, 0, width, height, 0xC8101010); }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : children) if (child.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only escape is handled, and it always closes the screen; Minecraft also checks
        // shouldCloseOnEsc and handles tab and arrow focus navigation.
        if (keyCode != 256) return false; // escape
        onClose();
        return true;
    }

    public void onClose() { minecraft.setScreen(null); }

    public void tick() {}

    public boolean isPauseScreen() { return true; }

    public static boolean hasShiftDown() { return shiftDown; }
}
