// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodData: only what PatientZero and the host call (no exhaustion or starving).
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        saturationLevel = Math.min(saturationLevel + food.saturation(), foodLevel);
    }

    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }

    public void readAdditionalSaveData(CompoundTag tag) {
        if (!tag.contains("foodLevel")) return;
        foodLevel = tag.getInt("foodLevel");
        saturationLevel = (float) tag.getDouble("foodSaturationLevel");
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("foodLevel", foodLevel);
        // Stored as a double here; the game uses a float.
        tag.putDouble("foodSaturationLevel", saturationLevel);
    }
}
