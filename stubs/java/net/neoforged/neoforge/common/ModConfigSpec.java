// Stand-in for NeoForge 21.1's net.neoforged.neoforge.common.ModConfigSpec: only what PatientZero and the host call.
package net.neoforged.neoforge.common;

// No config file is read or written: every value answers its default until set (design 1.9).
public final class ModConfigSpec {
    public static final class Builder {
        public Builder push(String section) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String name, boolean value) { return new BooleanValue(value); }
        public IntValue defineInRange(String name, int value, int min, int max) { return new IntValue(value); }
        public DoubleValue defineInRange(String name, double value, double min, double max) { return new DoubleValue(value); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;
        ConfigValue(T value) { this.value = value; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static final class IntValue extends ConfigValue<Integer> { IntValue(Integer value) { super(value); } }
    public static final class DoubleValue extends ConfigValue<Double> { DoubleValue(Double value) { super(value); } }
    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(Boolean value) { super(value); } }
}
