// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.inventory.BookViewScreen: only what PatientZero and the host call.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;
import org.jetbrains.annotations.Nullable;

public class BookViewScreen extends Screen {
    private final BookAccess bookAccess;
    private int currentPage;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.empty());
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() { return bookAccess; }

    public int getCurrentPage() { return currentPage; }

    @Override
    protected void init() {
        int left = (width - 192) / 2;
        addRenderableWidget(Button.builder(Component.literal("<"), button -> setPage(currentPage - 1)).bounds(left + 40, 160, 20, 14).build());
        addRenderableWidget(Button.builder(Component.literal(">"), button -> setPage(currentPage + 1)).bounds(left + 132, 160, 20, 14).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose()).bounds(width / 2 - 100, 196, 200, 20).build());
    }

    private void setPage(int page) { currentPage = Math.max(0, Math.min(bookAccess.getPageCount() - 1, page)); }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int left = (width - 192) / 2;
        graphics.fill(left + 20, 2, left + 172, 182, 0xFFF3EBD2);
        Component indicator = Component.translatable("book.pageIndicator", currentPage + 1, Math.max(bookAccess.getPageCount(), 1));
        graphics.drawString(font, indicator, left + 148 - font.width(indicator), 16, 0x000000, false);
        if (bookAccess.getPageCount() == 0) return;
        int y = 32;
        for (FormattedCharSequence line : font.split(bookAccess.getPage(currentPage), 114)) {
            if (y > 150) break;
            graphics.drawString(font, line, left + 36, y, 0x000000, false);
            y += font.lineHeight;
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 266/267: page up/down.
        if (keyCode == 266 || keyCode == 267) {
            setPage(currentPage + (keyCode == 266 ? -1 : 1));
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    public record BookAccess(List<Component> pages) {
        public int getPageCount() { return pages.size(); }

        public Component getPage(int page) { return pages.get(page); }

        @Nullable
        public static BookAccess fromItem(ItemStack stack) {
            WrittenBookContent content = stack.get(DataComponents.WRITTEN_BOOK_CONTENT);
            return content == null ? null : new BookAccess(content.getPages(false));
        }
    }
}
