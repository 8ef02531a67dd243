// Stand-in for Minecraft's ServerLevel: holds entities and ticks them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }

    /**
     * Ticks entities only and takes no argument, unlike Minecraft, whose tick takes a time-left
     * supplier.
     */
    public void tick() {
        List.copyOf(entities).forEach(Entity::tick);
        entities.removeIf(entity -> !entity.isAlive());
    }
}
