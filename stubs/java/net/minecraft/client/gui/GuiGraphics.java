// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: only what PatientZero and the host call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Draws GUI-scaled coordinates into a java.awt image (the renderer's stand-in); glyphs sit on the font's 6-pixel grid.
public class GuiGraphics {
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
        graphics.setFont(new java.awt.Font("DejaVu Sans Mono", java.awt.Font.PLAIN, 9));
    }

    // Host: what pose().translate does.
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2) + offsetX, Math.min(y1, y2) + offsetY, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { return drawString(font, Component.literal(text), x, y, color, shadow); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getVisualOrderText(), x, y, color, shadow); }

    // All text is drawn here; a color without alpha is opaque.
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        int[] column = {x + offsetX};
        text.accept((index, style, codePoint) -> {
            // Only the style's colour is used here; bold, italic, underline and other formatting
            // are ignored, unlike Minecraft, which draws them.
            int c = style.getColor() == null ? argb : (argb & 0xFF000000) | style.getColor().getValue();
            String glyph = Character.toString(codePoint);
            if (shadow) {
                graphics.setColor(new Color((c & 0xFF000000) | ((c & 0xFCFCFC) >> 2), true));
                graphics.drawString(glyph, column[0] + 1.3F, y + offsetY + 8.5F);
            }
            graphics.setColor(new Color(c, true));
            graphics.drawString(glyph, column[0] + 0.3F, y + offsetY + 7.5F);
            // Each glyph advances a fixed Font.CHAR_WIDTH in this stub, unlike Minecraft, whose
            // glyphs each have their own advance width.
            column[0] += Font.CHAR_WIDTH;
            return true;
        });
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawCenteredString(font, Component.literal(text), x, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }

    public void renderTooltip(Font font, Component text, int x, int y) { renderTooltip(font, List.of(text.getVisualOrderText()), x, y); }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        int width = 0;
        for (FormattedCharSequence line : lines) width = Math.max(width, font.width(line));
        int height = lines.size() * 10 - 2;
        int x = mouseX + 16 + width > guiWidth ? Math.max(4, mouseX - 16 - width) : mouseX + 12;
        int y = Math.max(4, Math.min(mouseY - 12, guiHeight - height - 4));
        fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xFF5000FF);
        fill(x - 2, y - 2, x + width + 2, y + height + 2, 0xF0100010);
        for (FormattedCharSequence line : lines) {
            drawString(font, line, x, y, 0xFFFFFFFF, true);
            y += 10;
        }
    }

    // Items have no textures here: a square in a colour from the item id, with its initials.
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        fill(x, y, x + 16, y + 16, 0xFF303030 + (id.hashCode() * 0x9E3779B1 >>> 8 & 0x7F7F7F));
        Font font = new Font();
        drawString(font, (id.charAt(0) + id.replaceAll("^[^_]*_?(.?).*", "$1")).toUpperCase(), x + 2, y + 4, 0xFFFFFF, false);
        if (stack.getCount() > 1) drawString(font, "" + stack.getCount(), x + 17 - font.width("" + stack.getCount()), y + 9, 0xFFFFFF, true);
    }
}
