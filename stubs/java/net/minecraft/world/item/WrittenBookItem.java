// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.WrittenBookItem: only what PatientZero and the host call.
package net.minecraft.world.item;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) { super(properties); }
}
