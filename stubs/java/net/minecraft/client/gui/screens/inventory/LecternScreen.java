// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.inventory.LecternScreen: only what PatientZero and the host call.
package net.minecraft.client.gui.screens.inventory;

// The book screen of a lectern's open menu; the stand-in has no lectern, so it is given the book.
public class LecternScreen extends BookViewScreen {
    public LecternScreen(BookAccess bookAccess) { super(bookAccess); }
}
