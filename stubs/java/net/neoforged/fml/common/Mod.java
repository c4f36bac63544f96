// Stand-in for NeoForge 21.1's net.neoforged.fml.common.Mod: only what PatientZero and the host call.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
