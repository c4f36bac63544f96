// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.Vec3: only what PatientZero and the host call.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
