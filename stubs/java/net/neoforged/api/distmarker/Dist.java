// Stand-in for NeoForge 21.1's net.neoforged.api.distmarker.Dist: only what PatientZero and the host call.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT }
