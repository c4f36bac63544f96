/*
 * Draws a non-pausing encyclopedia: a centered panel with a header, a sidebar holding five section
 * links and then one link per GeneModule, and a content area that shows either a translated text
 * page or a gene card with costs and stat bars. Every render recomputes the panel geometry from
 * the window size, redraws everything and rebuilds the navigation hit list that mouseClicked
 * tests. Until the first frame is drawn, that list is empty and the close button sits at zero. The
 * state is the current section plus a selected gene, which is kept while other sections are shown.
 * Up and down keys step through genes, and closing restores the parent screen.
 */
package miverel.patientzero.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import miverel.patientzero.genetics.GeneModule;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public final class EncyclopediaScreen extends Screen {
    /**
     * Colors are ARGB with a fully opaque alpha byte.
     */
    private static final int PANEL_BACKGROUND = 0xFF12191D;
    private static final int HEADER_BACKGROUND = 0xFF1D292D;
    private static final int SIDEBAR_BACKGROUND = 0xFF172226;
    private static final int CARD_BACKGROUND = 0xFF202D31;
    private static final int BORDER = 0xFF37525A;
    private static final int TEXT = 0xFFDCEEEF;
    private static final int MUTED = 0xFF93AAB0;
    private static final int ACCENT = 0xFF69E0B6;
    private static final int CYAN = 0xFF58C7E8;
    private static final int NEGATIVE = 0xFFF08B78;
    private static final int ZERO = 0xFF72878D;
    private static final int COST = 0xFFE7C36A;

    private enum Section {
        OVERVIEW,
        GENES,
        DISEASE,
        PROTECTION,
        DEVICES,
        WORKFLOW
    }

    @Nullable
    private final Screen parent;
    private Section section;
    /**
     * Never null after construction, so renderGene and keyPressed can use it without a check.
     */
    private GeneModule selectedGene;
    /**
     * Holds the clickable rectangles from the most recent frame, filled by renderNavigation.
     */
    private final List<NavEntry> navigation = new ArrayList<>();
    private int panelLeft;
    private int panelTop;
    private int panelWidth;
    private int panelHeight;
    /**
     * The close button position is written by render and read by mouseClicked.
     */
    private int closeLeft;
    private int closeTop;

    public EncyclopediaScreen(@Nullable Screen parent, @Nullable GeneModule selectedGene) {
        super(Component.translatable("encyclopedia.patientzero.title"));
        this.parent = parent;
        // A null gene still preselects AIRBORNE_CAPSID, so opening the gene pages later always has
        // a gene to show.
        this.selectedGene = selectedGene == null ? GeneModule.AIRBORNE_CAPSID : selectedGene;
        this.section = selectedGene == null ? Section.OVERVIEW : Section.GENES;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderTransparentBackground(graphics);
        // Geometry is recomputed every frame, so a window resize takes effect at once.
        updateGeometry();

        // A dark rectangle 2 px larger on each side is drawn first, leaving a border once the
        // panel is filled over it.
        graphics.fill(panelLeft - 2, panelTop - 2, panelLeft + panelWidth + 2, panelTop + panelHeight + 2, 0xFF071011);
        graphics.fill(panelLeft, panelTop, panelLeft + panelWidth, panelTop + panelHeight, PANEL_BACKGROUND);
        // The header is 42 px tall, and its last row is overdrawn as a 1-px border line.
        graphics.fill(panelLeft, panelTop, panelLeft + panelWidth, panelTop + 42, HEADER_BACKGROUND);
        graphics.fill(panelLeft, panelTop + 41, panelLeft + panelWidth, panelTop + 42, BORDER);

        int sidebarWidth = sidebarWidth();
        graphics.fill(panelLeft, panelTop + 42, panelLeft + sidebarWidth, panelTop + panelHeight, SIDEBAR_BACKGROUND);
        graphics.fill(panelLeft + sidebarWidth, panelTop + 42, panelLeft + sidebarWidth + 1, panelTop + panelHeight,
                BORDER);

        graphics.drawString(font, title, panelLeft + 12, panelTop + 9, TEXT, false);
        // Uses the same 520-px threshold as the wide sidebar, so the subtitle only appears in the
        // wide layout.
        if (panelWidth >= 520) {
            graphics.drawString(font, Component.translatable("encyclopedia.patientzero.subtitle"),
                    panelLeft + 12, panelTop + 23, MUTED, false);
        }

        closeLeft = panelLeft + panelWidth - 26;
        closeTop = panelTop + 8;
        boolean closeHovered = inside(mouseX, mouseY, closeLeft, closeTop, 18, 18);
        graphics.fill(closeLeft, closeTop, closeLeft + 18, closeTop + 18,
                closeHovered ? 0xFF8A4545 : 0xFF3A4A4E);
        graphics.drawCenteredString(font, "\u00D7", closeLeft + 9, closeTop + 5, 0xFFFFFFFF);

        renderNavigation(graphics, mouseX, mouseY, sidebarWidth);
        renderContent(graphics, sidebarWidth);
    }

    private void renderNavigation(GuiGraphics graphics, int mouseX, int mouseY, int sidebarWidth) {
        // The list must be cleared, or entries would pile up with every frame and stale rectangles
        // would keep catching clicks.
        navigation.clear();
        int x = panelLeft + 7;
        int width = sidebarWidth - 14;
        int y = panelTop + 50;
        int available = panelHeight - 70;
        // The entry height is (available - 15) / 16, clamped to 15..19; for example a 420-px panel
        // gives 335 / 16 = 20 and is clamped to 19, while a 300-px panel gives 215 / 16 = 13 and
        // is raised to 15.
        int entryHeight = Math.max(15, Math.min(19, (available - 15) / 16));

        y = addSectionEntry(graphics, mouseX, mouseY, x, y, width, entryHeight, Section.OVERVIEW,
                "encyclopedia.patientzero.nav.overview");
        y = addSectionEntry(graphics, mouseX, mouseY, x, y, width, entryHeight, Section.DISEASE,
                "encyclopedia.patientzero.nav.disease");
        y = addSectionEntry(graphics, mouseX, mouseY, x, y, width, entryHeight, Section.PROTECTION,
                "encyclopedia.patientzero.nav.protection");
        y = addSectionEntry(graphics, mouseX, mouseY, x, y, width, entryHeight, Section.DEVICES,
                "encyclopedia.patientzero.nav.devices");
        y = addSectionEntry(graphics, mouseX, mouseY, x, y, width, entryHeight, Section.WORKFLOW,
                "encyclopedia.patientzero.nav.workflow");

        // The "genes" heading takes 15 px and gets no NavEntry, so clicking it does nothing.
        graphics.drawString(font, Component.translatable("encyclopedia.patientzero.nav.genes"),
                x + 4, y + 4, MUTED, false);
        y += 15;
        for (GeneModule gene : GeneModule.values()) {
            boolean active = section == Section.GENES && selectedGene == gene;
            // Hit boxes and backgrounds are 1 px shorter than the step, leaving a gap between
            // entries.
            boolean hovered = inside(mouseX, mouseY, x, y, width, entryHeight - 1);
            drawNavigationBackground(graphics, x, y, width, entryHeight - 1, active, hovered);
            // Gene labels are indented 9 px, against 6 for sections, and are truncated to width -
            // 13.
            graphics.drawString(font, fit(Component.translatable(gene.translationKey()), width - 13),
                    x + 9, y + Math.max(3, (entryHeight - 9) / 2), active ? ACCENT : TEXT, false);
            navigation.add(new NavEntry(x, y, width, entryHeight - 1, Section.GENES, gene));
            y += entryHeight;
        }
    }

    private int addSectionEntry(GuiGraphics graphics, int mouseX, int mouseY, int x, int y, int width,
            int height, Section target, String key) {
        boolean active = section == target;
        boolean hovered = inside(mouseX, mouseY, x, y, width, height - 1);
        drawNavigationBackground(graphics, x, y, width, height - 1, active, hovered);
        graphics.drawString(font, fit(Component.translatable(key), width - 10), x + 6,
                y + Math.max(3, (height - 9) / 2), active ? ACCENT : TEXT, false);
        // A null gene means that clicking a section leaves selectedGene untouched.
        navigation.add(new NavEntry(x, y, width, height - 1, target, null));
        // Returns the top of the next entry, so callers chain the entries downward.
        return y + height;
    }

    private void drawNavigationBackground(GuiGraphics graphics, int x, int y, int width, int height,
            boolean active, boolean hovered) {
        if (active) {
            graphics.fill(x, y, x + width, y + height, 0xFF29443F);
            // The active entry also gets a 3-px accent strip on its left edge.
            graphics.fill(x, y, x + 3, y + height, ACCENT);
        } else if (hovered) {
            graphics.fill(x, y, x + width, y + height, 0xFF253338);
        }
    }

    private void renderContent(GuiGraphics graphics, int sidebarWidth) {
        int x = panelLeft + sidebarWidth + 13;
        int y = panelTop + 52;
        int width = panelWidth - sidebarWidth - 26;
        int bottom = panelTop + panelHeight - 12;

        // GENES returns early here, so the two switches below never see it and their default
        // branches cannot be reached.
        if (section == Section.GENES) {
            renderGene(graphics, selectedGene, x, y, width, bottom);
            return;
        }

        String titleKey = switch (section) {
            case OVERVIEW -> "encyclopedia.patientzero.section.overview";
            // Apart from the overview, page titles reuse the sidebar labels.
            case DISEASE -> "encyclopedia.patientzero.nav.disease";
            case PROTECTION -> "encyclopedia.patientzero.nav.protection";
            case DEVICES -> "encyclopedia.patientzero.nav.devices";
            case WORKFLOW -> "encyclopedia.patientzero.nav.workflow";
            default -> throw new IllegalStateException();
        };
        String bodyKey = switch (section) {
            case OVERVIEW -> "encyclopedia.patientzero.screen.overview";
            case DISEASE -> "encyclopedia.patientzero.screen.disease";
            case PROTECTION -> "encyclopedia.patientzero.screen.protection";
            case DEVICES -> "encyclopedia.patientzero.screen.devices";
            case WORKFLOW -> "encyclopedia.patientzero.screen.workflow";
            default -> throw new IllegalStateException();
        };

        graphics.drawString(font, fit(Component.translatable(titleKey), width), x, y, ACCENT, false);
        graphics.fill(x, y + 14, x + width, y + 15, BORDER);
        // The body starts 25 px under the title with 11-px lines, and lines past the bottom are
        // dropped.
        drawWrapped(graphics, Component.translatable(bodyKey), x, y + 25, width, TEXT, bottom, 11);
    }

    private void renderGene(GuiGraphics graphics, GeneModule gene, int x, int y, int width, int bottom) {
        graphics.drawString(font, fit(Component.translatable(gene.translationKey()), width), x, y, ACCENT, false);
        graphics.drawString(font, Component.translatable("encyclopedia.patientzero.gene.card_subtitle"),
                x, y + 13, MUTED, false);

        int cardGap = 6;
        // The second card takes the remainder, so an odd width loses no pixel; for width 301 the
        // cards are 147 and 148 px wide.
        int cardWidth = (width - cardGap) / 2;
        drawCostCard(graphics, x, y + 30, cardWidth,
                Component.translatable("encyclopedia.patientzero.stat.capacity"), gene.capacity());
        drawCostCard(graphics, x + cardWidth + cardGap, y + 30, width - cardWidth - cardGap,
                Component.translatable("encyclopedia.patientzero.stat.organic"), gene.organicCost());

        int descriptionY = y + 60;
        // The description may only reach bottom - 142, which keeps room for the stat heading and
        // rows beneath it.
        int afterDescription = drawWrapped(graphics, Component.translatable(gene.descriptionKey()), x, descriptionY,
                width, TEXT, bottom - 142, 10);
        // The stats start at least 42 px below the description's top, or 8 px after its last drawn
        // line, whichever is lower.
        int statsY = Math.max(descriptionY + 42, afterDescription + 8);
        graphics.drawString(font, Component.translatable("encyclopedia.patientzero.gene.changes"), x, statsY, MUTED, false);
        statsY += 13;

        // Six rows share the remaining height, each 18 to 22 px tall.
        int rowHeight = Math.max(18, Math.min(22, (bottom - statsY) / 6));
        // The maximum argument scales the bar, so a value of 50 or more here fills half the bar
        // width.
        drawDeltaRow(graphics, x, statsY, width, rowHeight, "encyclopedia.patientzero.stat.lethality",
                gene.lethality(), 50, signed(gene.lethality()));
        statsY += rowHeight;
        drawDeltaRow(graphics, x, statsY, width, rowHeight, "encyclopedia.patientzero.stat.transmission",
                gene.transmissibility(), 50, signed(gene.transmissibility()));
        statsY += rowHeight;
        drawDeltaRow(graphics, x, statsY, width, rowHeight, "encyclopedia.patientzero.stat.stability",
                gene.stability(), 50, signed(gene.stability()));
        statsY += rowHeight;
        drawDeltaRow(graphics, x, statsY, width, rowHeight, "encyclopedia.patientzero.stat.heat",
                gene.heatResistance(), 70, signed(gene.heatResistance()));
        statsY += rowHeight;
        drawDeltaRow(graphics, x, statsY, width, rowHeight, "encyclopedia.patientzero.stat.evasion",
                gene.immuneEvasion(), 40, signed(gene.immuneEvasion()));
        statsY += rowHeight;
        // Incubation is measured in ticks, scaled against 700 and labeled in seconds.
        drawDeltaRow(graphics, x, statsY, width, rowHeight, "encyclopedia.patientzero.stat.incubation",
                gene.incubationDelta(), 700, signedSeconds(gene.incubationDelta()));
    }

    private void drawCostCard(GuiGraphics graphics, int x, int y, int width, Component label, int value) {
        graphics.fill(x, y, x + width, y + 24, CARD_BACKGROUND);
        graphics.fill(x, y, x + width, y + 1, BORDER);
        graphics.drawString(font, fit(label, width - 26), x + 6, y + 5, MUTED, false);
        String text = Integer.toString(value);
        // The number is right-aligned 6 px from the card's edge; the label is trimmed to width -
        // 26 to leave room for it.
        graphics.drawString(font, text, x + width - 6 - font.width(text), y + 5, COST, false);
    }

    private void drawDeltaRow(GuiGraphics graphics, int x, int y, int width, int height, String labelKey,
            int value, int maximum, String displayValue) {
        // The row background stops 2 px short, leaving a gap before the next row.
        graphics.fill(x, y, x + width, y + height - 2, CARD_BACKGROUND);
        graphics.drawString(font, fit(Component.translatable(labelKey), width - 70), x + 6, y + 4, TEXT, false);
        int color = value > 0 ? CYAN : value < 0 ? NEGATIVE : ZERO;
        graphics.drawString(font, displayValue, x + width - 6 - font.width(displayValue), y + 4, color, false);

        int barLeft = x + 6;
        int barRight = x + width - 6;
        // Zero is at the bar's center, with positive values growing right and negative values
        // growing left.
        int center = (barLeft + barRight) / 2;
        int barY = y + height - 6;
        graphics.fill(barLeft, barY, barRight, barY + 2, 0xFF314045);
        graphics.fill(center, barY - 1, center + 1, barY + 3, ZERO);
        // The length is half the bar width times min(1, |value| / maximum); for a 200-px bar,
        // value 25 and maximum 50 that is 100 × 0.5 = 50 px. Math.max(1, maximum) guards against
        // dividing by zero.
        int length = Math.round((barRight - barLeft) * 0.5F * Math.min(1.0F, (float) Math.abs(value) / Math.max(1, maximum)));
        if (value > 0) {
            // The fill starts at center + 1, so it does not cover the 1-px center tick.
            graphics.fill(center + 1, barY, center + 1 + length, barY + 2, color);
        } else if (value < 0) {
            graphics.fill(center - length, barY, center, barY + 2, color);
        }
    }

    private int drawWrapped(GuiGraphics graphics, Component text, int x, int y, int width, int color, int bottom,
            int lineHeight) {
        for (FormattedCharSequence line : font.split(text, width)) {
            // Stops at the first line whose 9-px height would pass bottom, dropping the rest, and
            // returns the y after the last line drawn.
            if (y + 9 > bottom) {
                break;
            }
            graphics.drawString(font, line, x, y, color, false);
            y += lineHeight;
        }
        return y;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks are handled, and the close button is tested before the navigation
        // entries.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (inside(mouseX, mouseY, closeLeft, closeTop, 18, 18)) {
                onClose();
                return true;
            }
            for (NavEntry entry : navigation) {
                if (inside(mouseX, mouseY, entry.x(), entry.y(), entry.width(), entry.height())) {
                    section = entry.section();
                    // Section entries carry no gene, so the last selected gene is kept for a later
                    // return to the gene pages.
                    if (entry.gene() != null) {
                        selectedGene = entry.gene();
                    }
                    // The first matching rectangle takes the click; entries do not overlap because
                    // of the 1-px gaps.
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Up and down arrow keys cycle through the gene pages.
        if (section == Section.GENES && (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN)) {
            // Up moves back. floorMod wraps around, so going up from the first gene selects the
            // last one.
            int direction = keyCode == GLFW.GLFW_KEY_UP ? -1 : 1;
            GeneModule[] values = GeneModule.values();
            selectedGene = values[Math.floorMod(selectedGene.ordinal() + direction, values.length)];
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void onClose() {
        // With a null parent, setScreen(null) simply closes the screen.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means opening the encyclopedia does not pause a single-player game.
        return false;
    }

    private void updateGeometry() {
        // The width is clamped to 340..720 with a 12-px margin per side, then capped at width - 8;
        // a 300-px window gives max(340, 276) = 340, capped to 292.
        panelWidth = Math.min(720, Math.max(340, width - 24));
        panelHeight = Math.min(420, Math.max(300, height - 24));
        panelWidth = Math.min(panelWidth, width - 8);
        panelHeight = Math.min(panelHeight, height - 8);
        panelLeft = (width - panelWidth) / 2;
        panelTop = (height - panelHeight) / 2;
    }

    private int sidebarWidth() {
        // Two sidebar widths, switched at the same 520-px panel width as the subtitle.
        return panelWidth < 520 ? 128 : 194;
    }

    /**
     * Text that fits is returned unchanged; otherwise it is cut to fit together with "...", and
     * the result is a plain literal that loses the original styling.
     */
    private Component fit(Component text, int maxWidth) {
        String value = text.getString();
        if (font.width(value) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        // The Math.max(0, ...) keeps a negative width from being passed when maxWidth is narrower
        // than the ellipsis.
        return Component.literal(font.plainSubstrByWidth(value, Math.max(0, maxWidth - font.width(ellipsis))) + ellipsis);
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open bounds, so the right and bottom edges belong to the next rectangle.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private static String signed(int value) {
        // Negative numbers already carry a minus sign, and zero prints as "0" with no sign.
        return value > 0 ? "+" + value : Integer.toString(value);
    }

    private static String signedSeconds(int ticks) {
        if (ticks == 0) {
            return "0";
        }
        // At 20 ticks per second, 700 ticks becomes "+35.0"; Locale.ROOT keeps a dot as the
        // decimal separator whatever the user's locale.
        double seconds = ticks / 20.0D;
        String value = (ticks > 0 ? "+" : "") + String.format(Locale.ROOT, "%.1f", seconds);
        // The formatted number is passed as an argument to the translation, which supplies the
        // unit wording.
        return Component.translatable("encyclopedia.patientzero.seconds", value).getString();
    }

    /**
     * One clickable sidebar rectangle from the last frame, with the section it opens and the gene
     * it selects (null for section entries).
     */
    private record NavEntry(
            int x,
            int y,
            int width,
            int height,
            Section section,
            @Nullable GeneModule gene
    ) {}
}
