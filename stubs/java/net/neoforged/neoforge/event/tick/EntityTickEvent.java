// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.tick.EntityTickEvent: only what PatientZero and the host call.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class EntityTickEvent extends EntityEvent {
    protected EntityTickEvent(Entity entity) { super(entity); }

    // Posted after the entity's own tick.
    public static class Post extends EntityTickEvent {
        public Post(Entity entity) { super(entity); }
    }
}
