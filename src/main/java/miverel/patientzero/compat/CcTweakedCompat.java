/*
 * Exposes lab machines and status scanners to CC:Tweaked computers as generic peripherals, turning
 * game state into plain maps and lists that the Lua side receives as tables. register installs two
 * sources whose @LuaFunction methods take the block entity as their first argument, so each method
 * applies to any block entity of that type. Lab methods mostly forward to LabMachineBlockEntity,
 * while scanner methods read the scanned subject, if any, and build nested maps through the
 * private helpers below. Map keys use snake_case, and LinkedHashMap keeps them in insertion order.
 * The selecting, starting and scanner calls are flagged mainThread so they run on the server
 * thread.
 */
package miverel.patientzero.compat;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.GenericPeripheral;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miverel.patientzero.PatientZeroMod;
import miverel.patientzero.data.InfectionSnapshot;
import miverel.patientzero.device.StatusScannerBlockEntity;
import miverel.patientzero.disease.Antibody;
import miverel.patientzero.disease.DiseaseCarrier;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.lab.LabMachineBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CcTweakedCompat {
    private CcTweakedCompat() {}

    /**
     * Registers both generic sources with CC:Tweaked and logs that they are on; until this runs,
     * none of the Lua methods below reach a computer.
     */
    public static void register() {
        ComputerCraftAPI.registerGenericSource(new LabPeripheral());
        ComputerCraftAPI.registerGenericSource(new StatusScannerPeripheral());
        PatientZeroMod.LOGGER.info("CC:Tweaked laboratory and status scanner peripherals enabled");
    }

    /**
     * Source named patientzero:laboratory. Its read methods carry no mainThread flag, while its
     * three write methods run on the server thread.
     */
    public static final class LabPeripheral implements GenericPeripheral {
        @Override
        public String id() {
            return "patientzero:laboratory";
        }

        @LuaFunction
        public final String getMachineType(LabMachineBlockEntity machine) {
            return machine.kind().id();
        }

        @LuaFunction
        public final List<String> listResearch(LabMachineBlockEntity machine) {
            return machine.researchList();
        }

        @LuaFunction
        public final List<String> listAvailableGenes(LabMachineBlockEntity machine) {
            // Gene modules are reported by id only, in the order availableModules returns them.
            return machine.availableModules().stream().map(GeneModule::id).toList();
        }

        @LuaFunction
        public final Map<String, Object> getDesign(LabMachineBlockEntity machine) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("targets", machine.selectedTargets().stream().toList());
            result.put("genes", machine.selectedModules().stream().map(GeneModule::id).toList());
            result.put("capacity_used", machine.capacityUsed());
            result.put("organic_cost", machine.organicCost());
            return result;
        }

        /**
         * Runs on the server thread because it changes the machine; the boolean is whatever
         * setTargetSelected reports, passed unchanged to Lua.
         */
        @LuaFunction(mainThread = true)
        public final boolean selectTarget(LabMachineBlockEntity machine, String species, boolean selected) {
            return machine.setTargetSelected(species, selected);
        }

        @LuaFunction(mainThread = true)
        public final boolean selectGene(LabMachineBlockEntity machine, String gene, boolean selected) {
            return machine.setModuleSelected(gene, selected);
        }

        /**
         * Only asks the machine to start; whether it does is decided by requestStart and reported
         * as its boolean result.
         */
        @LuaFunction(mainThread = true)
        public final boolean start(LabMachineBlockEntity machine) {
            return machine.requestStart();
        }
    }

    /**
     * Source named patientzero:status_scanner. Each method runs on the server thread because each
     * one reads the live entity held as the scanner's subject.
     */
    public static final class StatusScannerPeripheral implements GenericPeripheral {
        @Override
        public String id() {
            return "patientzero:status_scanner";
        }

        @LuaFunction(mainThread = true)
        public final boolean hasSubject(StatusScannerBlockEntity scanner) {
            return scanner.subject().isPresent();
        }

        /**
         * With no subject, returns a one-key map with present set to false instead of nil, so Lua
         * callers can test the present field in both cases.
         */
        @LuaFunction(mainThread = true)
        public final Map<String, Object> getSubject(StatusScannerBlockEntity scanner) {
            return scanner.subject().map(CcTweakedCompat::subjectData).orElseGet(() -> {
                Map<String, Object> empty = new LinkedHashMap<>();
                empty.put("present", false);
                return empty;
            });
        }

        /**
         * Returns an empty list when nothing is scanned; otherwise returns one infection map per
         * diagnostic from DiseaseManager.
         */
        @LuaFunction(mainThread = true)
        public final List<Map<String, Object>> getInfections(StatusScannerBlockEntity scanner) {
            return scanner.subject().map(entity -> DiseaseManager.diagnostics(entity).stream()
                    .map(CcTweakedCompat::infectionData).toList()).orElseGet(List::of);
        }

        @LuaFunction(mainThread = true)
        public final List<Map<String, Object>> getAntibodies(StatusScannerBlockEntity scanner) {
            return scanner.subject().map(CcTweakedCompat::antibodyData).orElseGet(List::of);
        }
    }

    /**
     * Builds the full subject report with present set to true. The keys baby, food_level and
     * saturation appear only for ageable mobs and players, so Lua code should check for them
     * before use. Infections and antibodies are embedded here as well as being offered through the
     * separate methods.
     */
    private static Map<String, Object> subjectData(LivingEntity entity) {
        DiseaseCarrier carrier = DiseaseManager.carrier(entity);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("present", true);
        result.put("uuid", entity.getUUID().toString());
        result.put("name", entity.getDisplayName().getString());
        result.put("entity_type", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
        result.put("alive", entity.isAlive());
        result.put("health", entity.getHealth());
        result.put("max_health", entity.getMaxHealth());
        result.put("absorption", entity.getAbsorptionAmount());
        result.put("armor", entity.getArmorValue());
        result.put("air_supply", entity.getAirSupply());
        result.put("max_air_supply", entity.getMaxAirSupply());
        result.put("fire_ticks", entity.getRemainingFireTicks());
        result.put("frozen_ticks", entity.getTicksFrozen());
        result.put("age_ticks", entity.tickCount);
        result.put("innate_immunity", carrier.innateImmunity());
        result.put("position", positionData(entity));
        // Map.of gives a fixed three-key table for the velocity vector.
        result.put("motion", Map.of(
                "x", entity.getDeltaMovement().x,
                "y", entity.getDeltaMovement().y,
                "z", entity.getDeltaMovement().z));
        result.put("dimension", entity.level().dimension().location().toString());
        result.put("on_ground", entity.onGround());
        result.put("effects", entity.getActiveEffects().stream().map(CcTweakedCompat::effectData).toList());
        result.put("equipment", equipmentData(entity));
        result.put("infections", DiseaseManager.diagnostics(entity).stream()
                .map(CcTweakedCompat::infectionData).toList());
        result.put("antibodies", antibodyData(entity));
        if (entity instanceof AgeableMob ageable) {
            result.put("baby", ageable.isBaby());
        }
        if (entity instanceof Player player) {
            result.put("food_level", player.getFoodData().getFoodLevel());
            result.put("saturation", player.getFoodData().getSaturationLevel());
        }
        return result;
    }

    private static Map<String, Object> positionData(LivingEntity entity) {
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("x", entity.getX());
        position.put("y", entity.getY());
        position.put("z", entity.getZ());
        position.put("block_x", entity.blockPosition().getX());
        position.put("block_y", entity.blockPosition().getY());
        position.put("block_z", entity.blockPosition().getZ());
        return position;
    }

    /**
     * Walks every equipment slot and includes only occupied ones, keyed by the slot's name, so an
     * unequipped entity yields an empty map.
     */
    private static Map<String, Object> equipmentData(LivingEntity entity) {
        Map<String, Object> equipment = new LinkedHashMap<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                equipment.put(slot.getName(), Map.of(
                        "item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(),
                        "count", stack.getCount(),
                        "damage", stack.getDamageValue(),
                        "max_damage", stack.getMaxDamage()));
            }
        }
        return equipment;
    }

    private static Map<String, Object> effectData(MobEffectInstance effect) {
        Map<String, Object> result = new LinkedHashMap<>();
        // Effects whose holder has no registry key are reported with the id unknown instead of
        // failing.
        result.put("id", effect.getEffect().unwrapKey()
                .map(key -> key.location().toString()).orElse("unknown"));
        result.put("amplifier", effect.getAmplifier());
        result.put("duration_ticks", effect.getDuration());
        result.put("ambient", effect.isAmbient());
        result.put("visible", effect.isVisible());
        return result;
    }

    private static Map<String, Object> infectionData(InfectionSnapshot snapshot) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", snapshot.strain().id());
        result.put("name", snapshot.strain().name());
        // Stage indexes 0, 1 and 2 get their own names, and anything above falls to severe,
        // matching the names InfectionSnapshot uses; stage never exceeds 3.
        result.put("stage", switch (snapshot.stage()) {
            case 0 -> "incubation";
            case 1 -> "early";
            case 2 -> "developed";
            default -> "severe";
        });
        result.put("stage_index", snapshot.stage());
        result.put("progress_percent", snapshot.progressPercent());
        result.put("elapsed_ticks", snapshot.elapsedTicks());
        result.put("phase_ticks", snapshot.phaseTicks());
        result.put("contagious", snapshot.contagious());
        // The snapshot turns contagious at half a phase. With phaseTicks 100 and elapsedTicks 30
        // this gives 50 minus 30, or 20; past that point the clamp holds it at 0.
        result.put("ticks_until_contagious", Math.max(0L, snapshot.phaseTicks() / 2L - snapshot.elapsedTicks()));
        result.put("ticks_until_symptoms", snapshot.ticksUntilSymptoms());
        // Counts to four phases from the start. With phaseTicks 100 and elapsedTicks 250 this
        // gives 400 minus 250, or 150, clamped at 0.
        result.put("estimated_ticks_until_recovery_roll", Math.max(0L, snapshot.phaseTicks() * 4L - snapshot.elapsedTicks()));
        result.put("treatment", snapshot.treatment());
        result.put("lethality", snapshot.strain().lethality());
        result.put("transmissibility", snapshot.strain().transmissibility());
        result.put("stability", snapshot.strain().stability());
        result.put("heat_resistance", snapshot.strain().heatResistance());
        result.put("immune_evasion", snapshot.strain().immuneEvasion());
        result.put("base_incubation_ticks", snapshot.strain().incubationTicks());
        result.put("decontamination_vulnerable", DiseaseManager.isDecontaminationVulnerable(snapshot.strain()));
        result.put("targets", snapshot.strain().targetSpecies());
        result.put("target_markers", snapshot.strain().targetMarkers());
        result.put("genes", snapshot.strain().modules().stream().map(GeneModule::id).toList());
        result.put("symptoms", symptoms(snapshot));
        return result;
    }

    /**
     * Derives symptoms from stage and strain alone. Weakness is always listed and slowness appears
     * from stage 2 on. Nausea, hunger, and coughing with sneezing come from the matching gene
     * modules, and health_damage appears when lethality is above 42.
     */
    private static List<String> symptoms(InfectionSnapshot snapshot) {
        List<String> symptoms = new ArrayList<>();
        symptoms.add("weakness");
        if (snapshot.stage() >= 2) symptoms.add("slowness");
        if (snapshot.strain().has(GeneModule.NEUROTROPISM)) symptoms.add("nausea");
        if (snapshot.strain().has(GeneModule.ENTERIC_TROPISM)) symptoms.add("hunger");
        if (snapshot.strain().has(GeneModule.RESPIRATORY_TROPISM) || snapshot.strain().has(GeneModule.AIRBORNE_CAPSID)) {
            symptoms.add("coughing");
            symptoms.add("sneezing");
        }
        if (snapshot.strain().lethality() > 42) symptoms.add("health_damage");
        return symptoms;
    }

    /**
     * Reads the game time once so every entry's ticks_remaining is measured against the same tick.
     * An expired antibody shows 0 remaining but keeps its expires_at value.
     */
    private static List<Map<String, Object>> antibodyData(LivingEntity entity) {
        long now = entity.level().getGameTime();
        return DiseaseManager.carrier(entity).antibodies().entrySet().stream().map(entry -> {
            Antibody antibody = entry.getValue();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("strain_id", entry.getKey());
            result.put("strength", antibody.strength());
            result.put("expires_at", antibody.expiresAt());
            result.put("ticks_remaining", Math.max(0L, antibody.expiresAt() - now));
            return result;
        }).toList();
    }
}
