// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.inventory.BookViewScreen: only what PatientZero and the host call.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;

public class BookViewScreen extends Screen {
    /**
     * The book access is ignored, so no pages are kept or shown, unlike Minecraft.
     */
    public BookViewScreen(BookAccess bookAccess) { super(Component.empty()); }

    public record BookAccess(List<Component> pages) {
        public static BookAccess fromItem(ItemStack stack) {
            WrittenBookContent content = stack.get(DataComponents.WRITTEN_BOOK_CONTENT);
            return content == null ? null : new BookAccess(content.getPages(false));
        }
    }
}
