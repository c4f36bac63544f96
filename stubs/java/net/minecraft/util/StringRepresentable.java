// Stand-in for Minecraft 1.21.1's net.minecraft.util.StringRepresentable: only what PatientZero and the host call.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
