/*
 * Runs server-side infection logic for living entities on a per-entity DiseaseCarrier attachment
 * that holds infections, antibodies and an innate immunity score. The entity-facing methods fetch
 * that state through carrier(), which rolls innate immunity the first time it is still negative.
 * tryInfect admits a new strain only after checks for duplicates, capacity, conflicts and species
 * targeting, followed by a random roll. tick runs on a staggered interval and moves each infection
 * through spreading, symptoms and recovery, and each recovery leaves an antibody that lowers later
 * tryInfect chances. vaccinate, applyAntiviral and decontaminate change the same carrier state
 * directly.
 */
package miverel.patientzero.disease;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import miverel.patientzero.Config;
import miverel.patientzero.data.InfectionSnapshot;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.genetics.GenomeCatalog;
import miverel.patientzero.genetics.GenomeDefinition;
import miverel.patientzero.registry.ModAttachments;
import miverel.patientzero.registry.ModSounds;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public final class DiseaseManager {
    /**
     * Game ticks per day, used to turn configured day counts into absolute game-time expiries.
     */
    private static final long DAY = 24_000L;

    private DiseaseManager() {
    }

    /**
     * Rolls innate immunity before returning the carrier, so callers always see a value clamped to
     * zero or above.
     */
    public static DiseaseCarrier carrier(LivingEntity entity) {
        DiseaseCarrier carrier = entity.getData(ModAttachments.DISEASES);
        ensureImmunity(entity, carrier);
        return carrier;
    }

    public static List<VirusStrain> strains(LivingEntity entity) {
        return carrier(entity).infections().stream().map(InfectionInstance::strain).toList();
    }

    /**
     * Gives one snapshot per infection with ticks elapsed since infectedAt (floored at 0), the
     * current immunity- and treatment-stretched phase length, and the treatment level.
     */
    public static List<InfectionSnapshot> diagnostics(LivingEntity entity) {
        DiseaseCarrier carrier = carrier(entity);
        long now = entity.level().getGameTime();
        return carrier.infections().stream()
                .map(infection -> new InfectionSnapshot(infection.strain(), Math.max(0L, now - infection.infectedAt()),
                        effectivePhaseLength(infection.strain(), carrier, infection), infection.treatment()))
                .toList();
    }

    /**
     * Returns true only when a new infection is recorded; every rejection leaves the carrier
     * unchanged, except that an expired antibody for this strain may be dropped.
     */
    public static boolean tryInfect(LivingEntity target, VirusStrain strain, ExposureRoute route) {
        if (target.level().isClientSide || !target.isAlive()) {
            return false;
        }
        if (target instanceof Player && !Config.INFECT_PLAYERS.get()) {
            return false;
        }
        DiseaseCarrier carrier = carrier(target);
        // A carrier holds at most one infection per strain id.
        if (carrier.infections().stream().anyMatch(infection -> infection.strain().id().equals(strain.id()))) {
            return false;
        }
        if (carrier.infections().size() >= Config.MAX_INFECTIONS.get()) {
            return false;
        }

        // Any held infection with conflict 0.66 or more blocks entry outright, and each one from
        // 0.40 up to 0.66 multiplies the chance by 0.45, so two of those give 0.2025.
        double conflictMultiplier = 1.0;
        for (InfectionInstance infection : carrier.infections()) {
            double conflict = infection.strain().conflictWith(strain);
            if (conflict >= 0.66D) {
                return false;
            }
            if (conflict >= 0.40D) {
                conflictMultiplier *= 0.45D;
            }
        }

        long now = target.level().getGameTime();
        // Expired antibodies are removed here as well as in tick, so a stale one never lowers the
        // chance between tick intervals.
        Antibody antibody = carrier.antibodies().get(strain.id());
        if (antibody != null && antibody.expiresAt() <= now) {
            carrier.antibodies().remove(strain.id());
            antibody = null;
        }

        // The registry key chooses both the genome and the strain's targeting score; a score of
        // zero or below means the strain cannot infect that species.
        String species = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();
        GenomeDefinition genome = GenomeCatalog.get(species);
        double targeting = strain.targetScore(species, genome);
        if (targeting <= 0.0D) {
            return false;
        }

        // Airborne exposure scales the configured chance with transmissibility, so
        // transmissibility 55 gives the config value times 1.55.
        double baseChance = switch (route) {
            case DIRECT -> 0.92D;
            case FOOD -> 0.68D;
            case LABORATORY -> 0.42D;
            case AIRBORNE -> Config.BASE_TRANSMISSION_CHANCE.get() * (0.55D + strain.transmissibility() / 55.0D);
        };
        // Each innate immunity point removes 0.6%, so immunity 50 gives a factor of 0.70.
        double innateMultiplier = 1.0D - carrier.innateImmunity() * 0.006D;
        // Antibody strength above the strain's evasion cuts the chance by that many percent, with
        // a floor of 0.08; a vaccine at 88 against evasion 20 gives 0.32, and evasion at or above
        // strength gives 1.0.
        double antibodyMultiplier = antibody == null ? 1.0D
                : Math.max(0.08D, 1.0D - Math.max(0, antibody.strength() - strain.immuneEvasion()) / 100.0D);
        double chance = baseChance
                * targeting
                * innateMultiplier
                * antibodyMultiplier
                * conflictMultiplier
                * ProtectionHelper.exposureMultiplier(target, route);
        // The clamp keeps every attempt that passed the checks between 0.5% and 97%; for example,
        // direct contact with immunity 50, full targeting and nothing else gives 0.92 × 0.70 =
        // 0.644.
        if (target.getRandom().nextDouble() >= Mth.clamp(chance, 0.005D, 0.97D)) {
            return false;
        }
        // A new infection starts untreated at the current game time.
        carrier.infections().add(new InfectionInstance(strain, now));
        return true;
    }

    /**
     * Puts a strength-88 antibody on the carrier that lasts the configured vaccine days and
     * replaces any antibody already held for the strain, whatever its strength.
     */
    public static void vaccinate(LivingEntity entity, VirusStrain strain) {
        DiseaseCarrier carrier = carrier(entity);
        long expiresAt = entity.level().getGameTime() + Config.VACCINE_DAYS.get() * DAY;
        carrier.antibodies().put(strain.id(), new Antibody(88, expiresAt));
    }

    /**
     * Adds 35 treatment to every infection, which also pushes its start time later; returns false
     * when there is nothing to treat.
     */
    public static boolean applyAntiviral(LivingEntity entity) {
        DiseaseCarrier carrier = carrier(entity);
        if (carrier.infections().isEmpty()) {
            return false;
        }
        long now = entity.level().getGameTime();
        carrier.infections().forEach(infection -> infection.applyTreatment(35, now));
        return true;
    }

    /**
     * Resistance is stability plus 35 for an environmental shell, and susceptibility is 100 minus
     * that, clamped. A strain with stability 40 and no shell has susceptibility 60, so it is
     * destroyed while still within its phase and otherwise treated by 24.
     */
    public static DecontaminationResult decontaminate(LivingEntity entity) {
        DiseaseCarrier carrier = carrier(entity);
        long now = entity.level().getGameTime();
        int destroyed = 0;
        int suppressed = 0;
        int resistant = 0;
        Iterator<InfectionInstance> iterator = carrier.infections().iterator();
        while (iterator.hasNext()) {
            InfectionInstance infection = iterator.next();
            VirusStrain strain = infection.strain();
            int resistance = strain.stability()
                    + (strain.has(GeneModule.ENVIRONMENTAL_SHELL) ? 35 : 0);
            int susceptibility = Mth.clamp(100 - resistance, 0, 100);
            long elapsed = Math.max(0L, now - infection.infectedAt());
            int phase = effectivePhaseLength(strain, carrier, infection);
            if (elapsed < phase && susceptibility >= 45) {
                iterator.remove();
                destroyed++;
                continue;
            }
            if (susceptibility >= 25) {
                infection.applyTreatment(12 + susceptibility / 5, now);
                suppressed++;
                continue;
            }
            resistant++;
        }
        return new DecontaminationResult(destroyed, suppressed, resistant);
    }

    /**
     * Uses the same test as decontaminate's destroy branch (resistance 55 or less means
     * susceptibility 45 or more), but it ignores whether the infection has passed its phase.
     */
    public static boolean isDecontaminationVulnerable(VirusStrain strain) {
        int resistance = strain.stability() + (strain.has(GeneModule.ENVIRONMENTAL_SHELL) ? 35 : 0);
        return resistance <= 55;
    }

    public static void tick(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        int interval = Config.TRANSMISSION_INTERVAL.get();
        // Offsetting by entity id spreads entities with equal tick counts across different ticks,
        // so each entity does this work once per interval.
        if (entity.tickCount % interval != Math.floorMod(entity.getId(), interval)) {
            return;
        }

        DiseaseCarrier carrier = carrier(entity);
        long now = level.getGameTime();
        // Antibody expiry is pruned on every interval, even for carriers with no infections.
        carrier.antibodies().entrySet().removeIf(entry -> entry.getValue().expiresAt() <= now);
        if (carrier.infections().isEmpty()) {
            return;
        }

        List<InfectionInstance> recovered = new ArrayList<>();
        // Walks a copy and collects recoveries for removal after the loop, so the carrier list is
        // never changed mid-iteration.
        for (InfectionInstance infection : List.copyOf(carrier.infections())) {
            VirusStrain strain = infection.strain();
            long elapsed = Math.max(0L, now - infection.infectedAt());
            int phase = effectivePhaseLength(strain, carrier, infection);
            // Measured in phases, an infection becomes contagious at half a phase, shows symptoms
            // at one phase, and can recover from four phases on.
            if (elapsed >= phase / 2L) {
                spread(level, entity, strain);
            }
            if (elapsed >= phase) {
                // Stage 1 covers one to two phases, stage 2 covers two to three, and stage 3 holds
                // from three phases on; with phase 1000 and elapsed 2500 the stage is 1 + 1 = 2.
                int stage = Math.min(3, 1 + (int) ((elapsed - phase) / Math.max(1, phase)));
                applySymptoms(level, entity, strain, stage, infection.treatment());
            }
            // Recovery is rolled again on each interval once four phases have passed.
            if (elapsed >= phase * 4L && recoveryRoll(entity, carrier, infection)) {
                recovered.add(infection);
            }
        }
        if (!recovered.isEmpty()) {
            carrier.infections().removeAll(recovered);
            // Recovery grants a strength-32 antibody that lasts the configured number of natural
            // antibody days, unless a stronger one, such as a vaccine's, is already held.
            long expiry = now + Config.NATURAL_ANTIBODY_DAYS.get() * DAY;
            recovered.forEach(infection -> carrier.antibodies().merge(infection.strain().id(), new Antibody(32, expiry),
                    (held, natural) -> held.strength() > natural.strength() ? held : natural));
        }
    }

    /**
     * Returns the strain with the highest lethality, or null when the entity carries no
     * infections.
     */
    public static VirusStrain dominantStrain(LivingEntity entity) {
        return carrier(entity).infections().stream().map(InfectionInstance::strain)
                .max(Comparator.comparingInt(VirusStrain::lethality)).orElse(null);
    }

    /**
     * A negative value marks immunity as not yet rolled. The roll 5 + nextInt(max(1, maximum − 4))
     * spans 5 to maximum before the species bias is added, and the clamp then keeps it within 0 to
     * maximum.
     */
    private static void ensureImmunity(LivingEntity entity, DiseaseCarrier carrier) {
        if (carrier.innateImmunity() >= 0) {
            return;
        }
        String species = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
        int maximum = Config.MAX_INNATE_IMMUNITY.get();
        int rolled = 5 + entity.getRandom().nextInt(Math.max(1, maximum - 4));
        rolled += GenomeCatalog.get(species).immunityBias();
        carrier.setInnateImmunity(Mth.clamp(rolled, 0, maximum));
    }

    /**
     * Immunity 50 gives a factor of 1.25 and treatment 75 gives 1.5, so 2000 incubation ticks
     * become 3750; the phase is never shorter than 200 ticks.
     */
    private static int effectivePhaseLength(VirusStrain strain, DiseaseCarrier carrier, InfectionInstance infection) {
        double immunityDelay = 1.0D + carrier.innateImmunity() / 200.0D;
        double treatmentDelay = 1.0D + infection.treatment() / 150.0D;
        return Math.max(200, (int) (strain.incubationTicks() * immunityDelay * treatmentDelay));
    }

    /**
     * For example, immunity 50, treatment 35 and lethality 60 give 0.34 + 0.30 + 0.21 − 0.24 =
     * 0.61 per roll, clamped to the range 0.08 to 0.94.
     */
    private static boolean recoveryRoll(LivingEntity entity, DiseaseCarrier carrier, InfectionInstance infection) {
        double chance = 0.34D
                + carrier.innateImmunity() * 0.006D
                + infection.treatment() * 0.006D
                - infection.strain().lethality() * 0.004D;
        return entity.getRandom().nextDouble() < Mth.clamp(chance, 0.08D, 0.94D);
    }

    /**
     * The configured radius is scaled by 0.75 + transmissibility/150, so transmissibility 75 gives
     * 1.25 times the radius; each other living entity in the box gets a full airborne tryInfect,
     * protection included.
     */
    private static void spread(ServerLevel level, LivingEntity source, VirusStrain strain) {
        if (strain.transmissibility() <= 0) return;
        double radius = Config.TRANSMISSION_RADIUS.get() * (0.75D + strain.transmissibility() / 150.0D);
        AABB bounds = source.getBoundingBox().inflate(radius);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, bounds,
                entity -> entity != source && entity.isAlive())) {
            tryInfect(target, strain, ExposureRoute.AIRBORNE);
        }
    }

    /**
     * Treatment of 70 or more lowers the amplifier by one, and since the amplifier is stage − 2 −
     * penalty, only untreated stage 3 raises weakness and slowness above level I.
     */
    private static void applySymptoms(ServerLevel level, LivingEntity entity, VirusStrain strain, int stage, int treatment) {
        int intensityPenalty = treatment >= 70 ? 1 : 0;
        int amplifier = Math.max(0, stage - 2 - intensityPenalty);
        entity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 140, amplifier, false, false));
        if (stage >= 2) {
            entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 140, amplifier, false, false));
            if (strain.has(GeneModule.NEUROTROPISM)) {
                entity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 180, 0, false, false));
            }
            if (strain.has(GeneModule.ENTERIC_TROPISM)) {
                entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 180, amplifier, false, false));
            }
        }
        // Damage needs stage 3 and lethality above 42, is rolled with chance lethality/180, and
        // deals lethality/35 − treatment/70 with a floor of 1; lethality 70 with treatment 35
        // deals 1.5.
        if (stage >= 3 && strain.lethality() > 42
                && entity.getRandom().nextFloat() < strain.lethality() / 180.0F) {
            float damage = Math.max(1.0F, strain.lethality() / 35.0F - treatment / 70.0F);
            entity.hurt(entity.damageSources().magic(), damage);
        }
        // Coughing or sneezing sounds and cloud particles can play at any stage for respiratory or
        // airborne-capsid strains, with a 62% chance if respiratory and 42% otherwise.
        if ((strain.has(GeneModule.RESPIRATORY_TROPISM) || strain.has(GeneModule.AIRBORNE_CAPSID))
                && entity.getRandom().nextFloat() < (strain.has(GeneModule.RESPIRATORY_TROPISM) ? 0.62F : 0.42F)) {
            level.playSound(null, entity.blockPosition(),
                    entity.getRandom().nextBoolean() ? ModSounds.COUGH.get() : ModSounds.SNEEZE.get(),
                    SoundSource.NEUTRAL, 1.0F, 0.88F + entity.getRandom().nextFloat() * 0.22F);
            level.sendParticles(ParticleTypes.CLOUD, entity.getX(), entity.getEyeY() - 0.12D, entity.getZ(),
                    5, 0.22D, 0.08D, 0.22D, 0.025D);
        }
    }

    /**
     * Holds decontaminate's counts; changedAnything is false when every infection resisted or
     * there were none.
     */
    public record DecontaminationResult(int destroyed, int suppressed, int resistant) {
        public boolean changedAnything() {
            return destroyed > 0 || suppressed > 0;
        }
    }
}
