// Stand-in for Minecraft's ItemEntity: a dropped stack that drifts by its motion and counts down its pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25, 0.25);
        setPos(new Vec3(x, y, z));
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public boolean hasPickUpDelay() {
        return pickupDelay > 0;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    /**
     * Moves by motion only, with no gravity, friction, merging or despawn, unlike Minecraft's item
     * entity.
     */
    @Override
    public void tick() {
        super.tick();
        setPos(position().add(getDeltaMovement()));
        if (pickupDelay > 0) {
            pickupDelay--;
        }
    }
}
