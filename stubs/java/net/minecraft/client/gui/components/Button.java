// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.Button: only what PatientZero and the host call.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    private boolean hovered(double mouseX, double mouseY) { return active && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, a press here plays no click sound.
        if (button != 0 || !hovered(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = hovered(mouseX, mouseY);
        graphics.fill(x, y, x + width, y + height, hovered ? 0xFFFFFFFF : 0xFF000000);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xFF3A3A3A : hovered ? 0xFF7A8AB0 : 0xFF6F6F6F);
        graphics.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Button button;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            button = new Button(x, y, width, height, message, onPress);
            return this;
        }

        /**
         * Without an earlier bounds call this returns null, unlike Minecraft, whose builder
         * defaults to a 150 by 20 button at 0, 0.
         */
        public Button build() { return button; }
    }
}
