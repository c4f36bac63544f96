// Stand-in for NeoForge 21.1's net.neoforged.fml.event.IModBusEvent: only what PatientZero and the host call.
package net.neoforged.fml.event;

public interface IModBusEvent {}
