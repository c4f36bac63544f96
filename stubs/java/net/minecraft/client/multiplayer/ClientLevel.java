// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientLevel: only what PatientZero and the host call.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    public void tick(BooleanSupplier hasTimeLeft) { tickBlockEntities(); }
}
