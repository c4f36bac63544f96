// Stand-in for NeoForge 21.1's net.neoforged.neoforge.common.ModConfigSpec: only what PatientZero and the host call.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

// No config file is read or written: every value answers its default until set (design 1.9).
public final class ModConfigSpec {
    private final List<String> paths;

    private ModConfigSpec(List<String> paths) { this.paths = List.copyOf(paths); }

    // The dotted paths of the values, e.g. "machines.extractorTime".
    public List<String> paths() { return paths; }

    public static final class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<String> paths = new ArrayList<>();

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(name, new IntValue(defaultValue)); }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(name, new DoubleValue(defaultValue)); }

        public ModConfigSpec build() { return new ModConfigSpec(paths); }

        private <V> V add(String name, V value) {
            paths.add(String.join(".", sections) + (sections.isEmpty() ? "" : ".") + name);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
        public T getDefault() { return defaultValue; }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue) { super(defaultValue); }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double defaultValue) { super(defaultValue); }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean defaultValue) { super(defaultValue); }
    }
}
