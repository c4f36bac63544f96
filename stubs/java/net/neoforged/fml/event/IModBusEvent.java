// Stand-in for NeoForge 21.1's net.neoforged.fml.event.IModBusEvent: only what PatientZero and the host call.
package net.neoforged.fml.event;

// Marker of the events that go through a mod's own bus.
public interface IModBusEvent {}
