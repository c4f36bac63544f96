// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemCooldowns: only what PatientZero and the host call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    // Item -> tick at which its cooldown ends.
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return ends.getOrDefault(item, 0) > tickCount; }

    public void tick() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }

    public void addCooldown(Item item, int ticks) { ends.put(item, tickCount + ticks); }
}
