/*
 * Tests the encyclopedia's custom screen: it opens when the item is used, its sidebar and keys
 * move between pages, and it replaces the vanilla book view. The helper shown renders the screen
 * into a GuiGraphics subclass that records every string drawn. Those recorded strings let the
 * tests check page contents without looking at pixels. Navigation is driven by clicks at computed
 * sidebar positions and by GLFW key codes.
 */
package miverel.patientzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import miverel.patientzero.client.EncyclopediaScreen;
import miverel.patientzero.item.LabEncyclopediaItem;
import miverel.patientzero.registry.ModItems;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.LecternScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EncyclopediaTest {
    private final Scene scene = Scene.start();

    /** Renders the screen and returns the lines of text drawn on it. */
    private List<String> shown(Screen screen) {
        List<String> lines = new ArrayList<>();
        // The subclass overrides drawString to record each text as a plain string, then calls
        // super so rendering continues unchanged.
        screen.render(new GuiGraphics(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), 640, 360) {
            @Override
            public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
                StringBuilder line = new StringBuilder();
                // appendCodePoint returns the builder, never null, so the visitor always returns
                // true and the whole text is collected.
                text.accept((index, style, codePoint) -> line.appendCodePoint(codePoint) != null);
                lines.add(line.toString());
                return super.drawString(font, text, x, y, color, shadow);
            }
        }, 0, 0, 0.0F);
        return lines;
    }

    @Test
    void usingTheEncyclopediaOpensItsScreenWithWorkingNavigation() {
        scene.hold(new ItemStack(ModItems.LAB_ENCYCLOPEDIA.get()));
        scene.use();
        Screen screen = scene.minecraft.screen;
        assertInstanceOf(EncyclopediaScreen.class, screen);
        List<String> overview = shown(screen);
        assertTrue(overview.contains("Airborne Capsid"), overview.toString());
        // No raw "patientzero." translation key may be visible, so every label on the page must
        // resolve.
        assertTrue(overview.stream().noneMatch(line -> line.contains("patientzero.")), overview.toString());
        // On a 640x360 window the sidebar's entries are 15 pixels tall from y 62: five sections,
        // the genes header, then the genes.
        screen.mouseClicked(30, 155, 0);
        List<String> genePage = shown(screen);
        // A gene's name stands once in the sidebar and once more as the page title.
        assertEquals(2, Collections.frequency(genePage, "Airborne Capsid"), genePage.toString());
        assertTrue(genePage.contains("What it changes"));
        screen.keyPressed(GLFW.GLFW_KEY_DOWN, 0, 0);
        assertEquals(2, Collections.frequency(shown(screen), "Rapid Replication"), "the down arrow turns to the next gene");
        // y 80 gives (80 - 62) / 15 = 1.2, the second entry.
        screen.mouseClicked(30, 80, 0);
        assertTrue(!shown(screen).contains("What it changes"), "the Disease section replaces the gene page");
        screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Escape closes the screen completely, leaving none open.
        assertNull(scene.minecraft.screen);
    }

    @Test
    void holdingTheEncyclopediaSwapsInItsScreenForTheVanillaBook() {
        ItemStack book = new ItemStack(ModItems.LAB_ENCYCLOPEDIA.get());
        scene.hold(book);
        // Opening a plain BookViewScreen while holding the encyclopedia must end up showing the
        // custom screen instead.
        scene.minecraft.setScreen(new BookViewScreen(BookViewScreen.BookAccess.fromItem(book)));
        assertInstanceOf(EncyclopediaScreen.class, scene.minecraft.screen);
        // The book item's written content and LabEncyclopediaItem.pages() must both hold 28 pages.
        assertEquals(28, book.get(DataComponents.WRITTEN_BOOK_CONTENT).pages().size());
        assertEquals(28, LabEncyclopediaItem.pages().size());
        // The lectern view is left as it is, so the replacement does not apply to a book on a
        // lectern.
        scene.minecraft.setScreen(new LecternScreen(BookViewScreen.BookAccess.fromItem(book)));
        assertInstanceOf(LecternScreen.class, scene.minecraft.screen, "a lectern's book still opens");
    }
}
