// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: only what PatientZero and the host call.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    // The window is 1280x720 at GUI scale 2.
    public void setScreen(Screen next) {
        // Unlike the real client, this stub never calls removed() on the old screen and does not
        // replace null with a title screen.
        if (next != null) next = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, next)).getNewScreen();
        screen = next;
        if (next != null) next.init(this, 640, 360);
    }
}
