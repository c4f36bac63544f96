// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistrationInfo: only what PatientZero and the host call.
package net.minecraft.core;

public record RegistrationInfo() {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo();
}
