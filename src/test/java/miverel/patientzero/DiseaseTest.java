/*
 * Checks how infection, immunity and disease survival behave across DiseaseManager, the carriers
 * and item stacks. The cases cover doses, vaccines, antivirals, spread between mobs, respawn,
 * saving, meat, cooking, protective gear, refusal rules and decontamination. Random outcomes are
 * handled in two ways: bounded retry loops that stop at the first success, or counts over many
 * trials. The static helpers strain, holding and infect build strains, tag stacks and place an
 * infection directly; DevicesTest uses them too. Tests that change Config values set them back at
 * the end.
 */
package miverel.patientzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.Antibody;
import miverel.patientzero.disease.DiseaseCarrier;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.disease.ExposureRoute;
import miverel.patientzero.disease.InfectionInstance;
import miverel.patientzero.disease.ProtectionHelper;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.Out;

class DiseaseTest {
    private final Scene scene = Scene.start();

    /**
     * Wraps VirusStrain.create, collecting the varargs genes into a list; targets are entity type
     * ids such as "minecraft:cow".
     */
    static VirusStrain strain(List<String> targets, List<String> markers, GeneModule... genes) {
        return VirusStrain.create(targets, markers, List.of(genes));
    }

    /**
     * Writes the strain onto the given stack and returns that same stack, so a tagged item can be
     * passed straight to scene.hold.
     */
    static ItemStack holding(ItemStack stack, VirusStrain strain) {
        StackData.writeStrain(stack, strain);
        return stack;
    }

    /** Infects the entity as a laboratory accident would, without the roll. */
    static void infect(LivingEntity entity, VirusStrain strain) {
        // The infection is stamped with the current game time, so it starts at the beginning of
        // its course; tests that need a late stage build an InfectionInstance with an earlier time
        // instead.
        DiseaseManager.carrier(entity).infections().add(new InfectionInstance(strain, entity.level().getGameTime()));
    }

    @Test
    void aDoseInfectsOnlyWhatItsStrainTargets() {
        VirusStrain strain = strain(List.of("minecraft:cow"), List.of("ruminant"), GeneModule.LATENCY);
        LivingEntity pig = scene.spawn(EntityType.PIG, 1.5, 0);
        scene.hold(holding(new ItemStack(ModItems.VIRUS_DOSE.get(), 20), strain));
        // The pig is not among the strain's targets, so the dose is refused and all 20 stay in
        // hand.
        scene.useOn(pig);
        assertEquals(20, scene.held().getCount(), "a refused dose is kept");
        LivingEntity cow = scene.spawn(EntityType.COW, -1.5, 0);
        // Infection by dose is a roll, so the test tries up to 10 times and stops at the first
        // success.
        for (int attempt = 0; attempt < 10 && DiseaseManager.strains(cow).isEmpty(); attempt++) scene.useOn(cow);
        assertEquals(List.of(strain.id()), DiseaseManager.strains(cow).stream().map(VirusStrain::id).toList());
        assertTrue(scene.held().getCount() < 20);
        assertTrue(Out.lines().stream().anyMatch(line -> line.contains("patientzero:injection")));
    }

    @Test
    void theVaccineGivesAntibodiesThatCutTheChanceOfInfection() {
        VirusStrain strain = strain(List.of("minecraft:cow"), List.of(), GeneModule.LATENCY);
        LivingEntity cow = scene.spawn(EntityType.COW, 1.5, 0);
        scene.hold(holding(new ItemStack(ModItems.VACCINE_SYRINGE.get()), strain));
        scene.useOn(cow);
        // A vaccine gives antibodies of strength 88 for that strain id.
        assertEquals(88, DiseaseManager.carrier(cow).antibodies().get(strain.id()).strength());
        assertTrue(scene.held().isEmpty());
        // Starts an infection 100,000 ticks in the past, far along its course; the loop then
        // advances 100 ticks at a time, at most 5,000 ticks, until the cow is clear.
        DiseaseManager.carrier(cow).infections().add(new InfectionInstance(strain, -100_000L));
        for (int tick = 0; tick < 5_000 && !DiseaseManager.strains(cow).isEmpty(); tick += 100) scene.game.tick(100);
        assertTrue(DiseaseManager.strains(cow).isEmpty(), "the vaccinated cow recovered");
        // Natural recovery elsewhere leaves strength 32, so a value still at 88 shows that
        // recovery did not overwrite the stronger entry.
        assertEquals(88, DiseaseManager.carrier(cow).antibodies().get(strain.id()).strength(), "recovery keeps the vaccine's antibodies");
        int vaccinated = 0;
        int plain = 0;
        // 200 trials alternate between the groups: even trials are vaccinated and odd ones plain,
        // 100 each. Vaccinated cows must be infected fewer than 50 times and plain ones more than
        // 80.
        for (int trial = 0; trial < 200; trial++) {
            LivingEntity subject = scene.spawn(EntityType.COW, 3, 3);
            // Innate immunity is zeroed so the difference between the two groups comes from the
            // vaccine alone.
            DiseaseManager.carrier(subject).setInnateImmunity(0);
            if (trial % 2 == 0) {
                DiseaseManager.vaccinate(subject, strain);
                if (DiseaseManager.tryInfect(subject, strain, ExposureRoute.DIRECT)) vaccinated++;
            } else if (DiseaseManager.tryInfect(subject, strain, ExposureRoute.DIRECT)) {
                plain++;
            }
        }
        assertTrue(vaccinated < 50 && plain > 80, vaccinated + " vaccinated against " + plain + " plain");
    }

    @Test
    void theAntiviralTreatsAnInfectedPlayerAndRefusesAHealthyOne() {
        scene.hold(new ItemStack(ModItems.ANTIVIRAL.get(), 2));
        // With no infection the antiviral is refused and both items remain.
        scene.use();
        assertEquals(2, scene.held().getCount(), "nothing to treat");
        infect(scene.player(), strain(List.of("minecraft:player"), List.of(), GeneModule.LATENCY));
        scene.use();
        assertEquals(1, scene.held().getCount());
        // One use on an infected player consumes one item and sets the infection's treatment to
        // 35.
        assertEquals(35, DiseaseManager.carrier(scene.player()).infections().getFirst().treatment());
    }

    @Test
    void anInfectionSpreadsSickensAndEndsInRecoveryWithAntibodies() {
        // With the chance at 1.0, each transmission attempt between neighbours succeeds, so the
        // pig is caught within the loop.
        Config.BASE_TRANSMISSION_CHANCE.set(1.0D);
        VirusStrain strain = strain(List.of("minecraft:cow", "minecraft:pig"), List.of("mammal"),
                GeneModule.AIRBORNE_CAPSID, GeneModule.RESPIRATORY_TROPISM);
        LivingEntity cow = scene.spawn(EntityType.COW, 8, 8);
        LivingEntity pig = scene.spawn(EntityType.PIG, 9, 8);
        // The zombie stands next to the cow but is not a target, so it must stay clear.
        LivingEntity zombie = scene.spawn(EntityType.ZOMBIE, 8, 9);
        DiseaseManager.carrier(cow).setInnateImmunity(0);
        infect(cow, strain);
        boolean sick = false;
        VirusStrain caught = null;
        // Advances in 100-tick steps for at most 20,000 ticks, ending as soon as the cow has no
        // strain left.
        for (int tick = 0; tick < 20_000 && !DiseaseManager.strains(cow).isEmpty(); tick += 100) {
            scene.game.tick(100);
            // Accumulated with |= because weakness only has to appear at some point; it may have
            // worn off by the time the loop ends.
            sick |= cow.hasEffect(MobEffects.WEAKNESS);
            if (pig.isAlive() && !DiseaseManager.strains(pig).isEmpty()) {
                caught = DiseaseManager.strains(pig).getFirst();
                // Taken away, so the pig cannot give the strain back to the cow after it recovers.
                pig.kill();
            }
        }
        assertTrue(sick, "symptoms once the incubation is over");
        assertEquals(strain, caught);
        assertTrue(DiseaseManager.strains(zombie).isEmpty(), "the strain cannot reach a zombie");
        assertTrue(DiseaseManager.strains(cow).isEmpty(), "the cow recovered");
        // Recovering without a vaccine leaves strength 32.
        assertEquals(32, DiseaseManager.carrier(cow).antibodies().get(strain.id()).strength());
        // Sets the chance back to 0.08 so other tests see that value.
        Config.BASE_TRANSMISSION_CHANCE.set(0.08D);
    }

    @Test
    void respawnKeepsImmunityAndAntibodiesButNotInfections() {
        // The carrier is captured before death, so it can be compared field by field with the
        // respawned player's carrier.
        DiseaseCarrier before = DiseaseManager.carrier(scene.player());
        infect(scene.player(), strain(List.of("minecraft:player"), List.of(), GeneModule.LATENCY));
        before.antibodies().put("old", new Antibody(32, 1_000_000L));
        scene.player().kill();
        DiseaseCarrier after = DiseaseManager.carrier(scene.game.respawn());
        assertEquals(before.innateImmunity(), after.innateImmunity());
        assertEquals(before.antibodies(), after.antibodies());
        assertTrue(after.infections().isEmpty());
    }

    @Test
    void infectionsSurviveSavingAndLoading() {
        VirusStrain strain = strain(List.of("minecraft:cow"), List.of(), GeneModule.LATENCY);
        LivingEntity cow = scene.spawn(EntityType.COW, 2, 2);
        infect(cow, strain);
        scene.game.saveAndReload();
        // After reloading, the cow is a new object, so it is found again by UUID within a box
        // around the origin.
        Entity loaded = scene.game.level().getEntitiesOfClass(LivingEntity.class, new AABB(-20, 0, -20, 20, 128, 20),
                entity -> entity.getUUID().equals(cow.getUUID())).getFirst();
        assertEquals(List.of(strain), DiseaseManager.strains((LivingEntity) loaded));
    }

    @Test
    void meatOfAnInfectedCreatureCarriesTheStrainIntoWhoeverEatsIt() {
        VirusStrain strain = strain(List.of("minecraft:cow", "minecraft:player"), List.of(), GeneModule.LATENCY);
        LivingEntity cow = scene.spawn(EntityType.COW, 5, 5);
        infect(cow, strain);
        cow.kill();
        // The beef dropped by the killed cow is taken from within 2 blocks of its body.
        ItemStack beef = scene.level.getEntitiesOfClass(ItemEntity.class, cow.getBoundingBox().inflate(2)).getFirst().getItem();
        assertEquals(strain, StackData.readContamination(beef).orElseThrow());
        DiseaseManager.carrier(scene.player()).setInnateImmunity(0);
        // Eating is a roll as well: up to 10 single pieces, each followed by 40 ticks, stopping
        // once the player carries the strain.
        for (int meal = 0; meal < 10 && DiseaseManager.strains(scene.player()).isEmpty(); meal++) {
            scene.hold(beef.copyWithCount(1));
            scene.use();
            scene.game.tick(40);
        }
        assertEquals(List.of(strain), DiseaseManager.strains(scene.player()));
    }

    @Test
    void onlyHeatResistantStrainsSurviveTheFurnace() {
        // A LATENCY-only strain must leave all 20 cooked pieces clean, while the heat-tolerant,
        // shelled strain must survive in more than 10 of them.
        assertEquals(0, cookedContaminated(strain(List.of("minecraft:cow"), List.of(), GeneModule.LATENCY)));
        assertTrue(cookedContaminated(strain(List.of("minecraft:cow"), List.of(), GeneModule.THERMAL_TOLERANCE,
                GeneModule.ENVIRONMENTAL_SHELL)) > 10, "heat resistance 93 survives most batches");
    }

    /** Cooks 20 contaminated beef one at a time and counts the cooked pieces that are still contaminated. */
    private int cookedContaminated(VirusStrain strain) {
        BlockPos pos = scene.place(Items.FURNACE, new BlockPos(-6, 64, -6));
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) scene.level.getBlockEntity(pos);
        int contaminated = 0;
        // Each batch sets a fresh raw beef in slot 0 and coal in slot 1, then waits 220 ticks,
        // longer than the 200-tick vanilla cook. Slot 2 is emptied afterwards so every check sees
        // exactly one newly cooked piece.
        for (int batch = 0; batch < 20; batch++) {
            ItemStack beef = new ItemStack(Items.BEEF);
            StackData.writeContamination(beef, strain);
            furnace.setItem(0, beef);
            furnace.setItem(1, new ItemStack(Items.COAL));
            scene.game.tick(220);
            ItemStack cooked = furnace.getItem(2);
            assertTrue(cooked.is(Items.COOKED_BEEF));
            if (StackData.readContamination(cooked).isPresent()) contaminated++;
            furnace.setItem(2, ItemStack.EMPTY);
        }
        return contaminated;
    }

    @Test
    void protectiveGearLowersOnlyAirborneAndLaboratoryExposure() {
        for (ItemStack piece : List.of(new ItemStack(ModItems.HAZMAT_HOOD.get()), new ItemStack(ModItems.HAZMAT_JACKET.get()),
                new ItemStack(ModItems.HAZMAT_LEGGINGS.get()), new ItemStack(ModItems.HAZMAT_BOOTS.get()))) {
            // Holding and using each hazmat piece puts it on, as the armour slots checked below
            // show.
            scene.hold(piece);
            scene.use();
        }
        // The full set leaves 0.08 of airborne and laboratory exposure, while food exposure stays
        // at 1.0.
        assertEquals(0.08D, ProtectionHelper.exposureMultiplier(scene.player(), ExposureRoute.AIRBORNE), 1e-9);
        assertEquals(0.08D, ProtectionHelper.exposureMultiplier(scene.player(), ExposureRoute.LABORATORY), 1e-9);
        assertEquals(1.0D, ProtectionHelper.exposureMultiplier(scene.player(), ExposureRoute.FOOD), 1e-9);
        ItemStack mask = new ItemStack(ModItems.LAB_MASK.get());
        mask.setDamageValue(55);
        // Only the mask is worn; the other slots are emptied, so the 0.24 reduction comes from the
        // damaged mask alone.
        scene.player().setItemSlot(EquipmentSlot.HEAD, mask);
        scene.player().setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        scene.player().setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        scene.player().setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        assertEquals(1.0D - 0.24D, ProtectionHelper.exposureMultiplier(scene.player(), ExposureRoute.AIRBORNE), 1e-9,
                "a half-worn mask protects half as much");
    }

    @Test
    void infectionIsRefusedForAStrainAlreadyCarriedOrTooManyOrConflicting() {
        LivingEntity cow = scene.spawn(EntityType.COW, 1, 1);
        VirusStrain first = strain(List.of("minecraft:cow"), List.of("mammal"), GeneModule.LATENCY);
        infect(cow, first);
        assertFalse(DiseaseManager.tryInfect(cow, first, ExposureRoute.DIRECT), "already carried");
        // A freshly created strain with the same targets, markers and genes counts as a conflict
        // even though it is a separate object.
        assertFalse(DiseaseManager.tryInfect(cow, strain(List.of("minecraft:cow"), List.of("mammal"), GeneModule.LATENCY),
                ExposureRoute.DIRECT), "same markers and genes conflict");
        infect(cow, strain(List.of("minecraft:cow"), List.of("ruminant"), GeneModule.CYTOTOXIN));
        // The cow already carries two infections, the first strain and the cytotoxin one, so a
        // third is refused.
        assertFalse(DiseaseManager.tryInfect(cow, strain(List.of("minecraft:cow"), List.of("cellular"), GeneModule.NEUROTROPISM),
                ExposureRoute.DIRECT), "at most two infections");
        Config.INFECT_PLAYERS.set(false);
        // With player infection disabled, even the strain the cow holds is refused for the player;
        // the setting is switched back right after.
        assertFalse(DiseaseManager.tryInfect(scene.player(), first, ExposureRoute.DIRECT));
        Config.INFECT_PLAYERS.set(true);
    }

    @Test
    void decontaminationDestroysEarlySuppressesLateAndLeavesShelledStrains() {
        LivingEntity cow = scene.spawn(EntityType.COW, 1, 1);
        DiseaseCarrier carrier = DiseaseManager.carrier(cow);
        long now = scene.level.getGameTime();
        // Three infections: a new LATENCY one, a CYTOTOXIN one started 100,000 ticks ago, and a
        // new shelled one. The empty target lists do not matter because they are added directly.
        carrier.infections().add(new InfectionInstance(strain(List.of(), List.of("a"), GeneModule.LATENCY), now));
        carrier.infections().add(new InfectionInstance(strain(List.of(), List.of("b"), GeneModule.CYTOTOXIN), now - 100_000));
        carrier.infections().add(new InfectionInstance(strain(List.of(), List.of("c"), GeneModule.ENVIRONMENTAL_SHELL,
                GeneModule.LATENCY), now));
        DiseaseManager.DecontaminationResult result = DiseaseManager.decontaminate(cow);
        assertEquals(new DiseaseManager.DecontaminationResult(1, 1, 1), result);
        // One of the three is removed, leaving two on the carrier.
        assertEquals(2, carrier.infections().size());
    }
}
