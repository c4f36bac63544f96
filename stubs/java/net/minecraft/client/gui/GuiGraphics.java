// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: only what PatientZero and the host call.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Draws GUI-scaled coordinates into a java.awt image (the renderer's stand-in); glyphs sit on the font's 6-pixel grid.
public class GuiGraphics {
    private static final java.awt.Font PLAIN = new java.awt.Font("DejaVu Sans Mono", java.awt.Font.PLAIN, 9);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);
    private static final Font ITEM_FONT = new Font();
    private final Graphics2D graphics;
    private final int guiWidth;
    private final int guiHeight;
    private int offsetX;
    private int offsetY;

    public GuiGraphics(BufferedImage image, int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.scale((double) image.getWidth() / guiWidth, (double) image.getHeight() / guiHeight);
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }

    // Host: what pose().translate does for the container screen's slot and label space.
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2) + offsetX, Math.min(y1, y2) + offsetY, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, FormattedCharSequence.forward(text, net.minecraft.network.chat.Style.EMPTY), x, y, color, shadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        // As in the game, a color without alpha is drawn opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (shadow) glyphs(text, x + 1, y + 1, argb, true);
        glyphs(text, x, y, argb, false);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    private void glyphs(FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        // The sink's index restarts in each styled part, so glyphs are counted here.
        int[] column = {0};
        text.accept((index, style, codePoint) -> {
            int color = style.getColor() == null ? argb : (argb & 0xFF000000) | style.getColor().getValue();
            // The shadow is the color at a quarter brightness.
            if (shadow) color = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            graphics.setColor(new Color(color, true));
            graphics.setFont(style.isBold() ? BOLD : PLAIN);
            graphics.drawString(new String(Character.toChars(codePoint)), x + offsetX + column[0]++ * Font.CHAR_WIDTH + 0.3F, y + offsetY + 7.5F);
            return true;
        });
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        renderTooltip(font, List.of(text.getVisualOrderText()), x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        List<FormattedCharSequence> sequences = new ArrayList<>();
        for (Component line : lines) sequences.add(line.getVisualOrderText());
        renderTooltip(font, sequences, x, y);
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int width = 0;
        for (FormattedCharSequence line : lines) width = Math.max(width, font.width(line));
        int height = lines.size() == 1 ? 8 : lines.size() * 10;
        // Placed right of and above the pointer, flipped left and clamped so it stays on screen.
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width + 4 > guiWidth) x = Math.max(4, mouseX - 16 - width);
        y = Math.max(4, Math.min(y, guiHeight - height - 4));
        fill(x - 3, y - 4, x + width + 3, y + height + 4, 0xF0100010);
        fill(x - 4, y - 3, x + width + 4, y + height + 3, 0xF0100010);
        fill(x - 3, y - 3, x + width + 3, y + height + 3, 0x805000FF);
        fill(x - 2, y - 2, x + width + 2, y + height + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), x, y, 0xFFFFFFFF, true);
            y += i == 0 ? 12 : 10;
        }
    }

    // Items have no textures here: a square in a colour derived from the item id, with the id's initials.
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        fill(x, y, x + 16, y + 16, 0xFF000000 | (path.hashCode() * 0x9E3779B1 >>> 8 & 0x7F7F7F) + 0x303030);
        StringBuilder initials = new StringBuilder();
        for (String word : path.split("_")) if (!word.isEmpty() && initials.length() < 2) initials.append(word.charAt(0));
        drawString(ITEM_FONT, initials.toString().toUpperCase(Locale.ROOT), x + 2, y + 4, 0xFFFFFFFF, false);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty() || stack.getCount() == 1) return;
        String count = Integer.toString(stack.getCount());
        drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
    }
}
