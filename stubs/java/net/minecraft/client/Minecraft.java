// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: only what PatientZero and the host call.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jetbrains.annotations.Nullable;

// The client: the host (standin.Game) fills in the level, player and game mode when it joins a world.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    @Nullable public ClientLevel level;
    @Nullable public LocalPlayer player;
    @Nullable public MultiPlayerGameMode gameMode;
    @Nullable public Screen screen;
    // Host: the GUI-scaled window size (a 1280x720 window at GUI scale 2).
    public int guiWidth = 640;
    public int guiHeight = 360;

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(@Nullable Screen newScreen) {
        Screen old = screen;
        if (old != null && newScreen != old) old.removed();
        if (newScreen != null && newScreen != old) {
            // NeoForge lets listeners swap or cancel the screen before it opens.
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, newScreen));
            if (event.isCanceled()) return;
            newScreen = event.getNewScreen();
            if (newScreen == old) return;
        }
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, guiWidth, guiHeight);
    }
}
