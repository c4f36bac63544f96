/*
 * Game-event handlers that connect disease logic to the world. They load the genome catalog when
 * the server starts and run DiseaseManager.tick after each living entity's tick. They also copy
 * disease state to a player's respawned body. Contamination moves in a loop: a dying infected
 * entity taints its raw meat drops through StackData, and finishing a contaminated item later
 * calls tryInfect by the food route.
 */
package miverel.patientzero.disease;

import java.util.Set;

import miverel.patientzero.data.StackData;
import miverel.patientzero.genetics.GenomeCatalog;
import miverel.patientzero.registry.ModAttachments;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "patientzero")
public final class DiseaseEvents {
    /**
     * Only these raw foods, matched by item type, pick up contamination from a dying carrier.
     */
    private static final Set<Item> RAW_MEAT = Set.of(
            Items.BEEF, Items.PORKCHOP, Items.MUTTON, Items.CHICKEN, Items.RABBIT,
            Items.COD, Items.SALMON, Items.TROPICAL_FISH, Items.PUFFERFISH
    );

    private DiseaseEvents() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        GenomeCatalog.loadAndCreateTemplate();
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        // Non-living entities are ignored.
        if (event.getEntity() instanceof LivingEntity entity) {
            DiseaseManager.tick(entity);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones are handled. A clone that is not from death, such as returning from
        // the End, leaves the new player's data to other mechanisms.
        if (event.isWasDeath() && event.getOriginal().hasData(ModAttachments.DISEASES)) {
            event.getEntity().setData(ModAttachments.DISEASES,
                    event.getOriginal().getData(ModAttachments.DISEASES).copyForRespawn());
        }
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // A null strain means the entity carries nothing to pass on, so its drops stay untouched.
        VirusStrain strain = DiseaseManager.dominantStrain(event.getEntity());
        if (strain == null) {
            return;
        }
        for (ItemEntity drop : event.getDrops()) {
            if (RAW_MEAT.contains(drop.getItem().getItem())) {
                // The drop's own stack is written in place, so the item entity carries the
                // contamination without being replaced.
                StackData.writeContamination(drop.getItem(), strain);
            }
        }
    }

    @SubscribeEvent
    public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
        // This applies to any finished use of an item that carries contamination, not just raw
        // meat.
        StackData.readContamination(event.getItem()).ifPresent(strain ->
                DiseaseManager.tryInfect(event.getEntity(), strain, ExposureRoute.FOOD));
    }
}
