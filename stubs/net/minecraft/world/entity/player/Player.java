// Stand-in for Minecraft's Player: an inventory, sneaking, a ray along its look (south) and a tick event.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends Entity {
    private static final Vec3 LOOK = new Vec3(0, 0, 1);
    private static final double EYE_HEIGHT = 1.62;
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    public Player(Level level) {
        super(level, 0.6, 1.8);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public double blockInteractionRange() {
        return 4.5;
    }

    /**
     * Casts south only, ignoring partialTick and fluids, unlike Minecraft, which casts along the
     * player's view.
     */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 eyes = position().add(0, EYE_HEIGHT, 0);
        for (double step = 0; step <= range; step += 0.05) {
            if (level().solidBlocks.contains(BlockPos.containing(eyes.add(LOOK.scale(step))))) {
                return new HitResult(HitResult.Type.BLOCK);
            }
        }
        return new HitResult(HitResult.Type.MISS);
    }

    @Override
    public void tick() {
        super.tick();
        // Posts only Post; NeoForge also posts Pre.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
