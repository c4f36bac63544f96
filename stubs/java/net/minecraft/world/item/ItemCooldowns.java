// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemCooldowns: only what PatientZero and the host call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return ends.getOrDefault(item, 0) > tickCount; }
    public void tick() { tickCount++; }
    public void addCooldown(Item item, int ticks) { ends.put(item, tickCount + ticks); }
}
