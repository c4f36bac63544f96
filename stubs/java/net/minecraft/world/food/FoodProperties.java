// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodProperties: only what PatientZero and the host call.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
    // 1.6 seconds, the game's default.
    public int eatDurationTicks() { return 32; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            saturationModifier = modifier;
            return this;
        }

        // Saturation is nutrition x modifier x 2, as the game computes it.
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F); }
    }
}
