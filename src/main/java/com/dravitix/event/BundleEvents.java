package com.dravitix.event;

import com.dravitix.DraviTix;
import com.dravitix.registry.ModItems;
import com.dravitix.util.BundleHelper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Creative tab entry, tooltips, the magnet equip toggle and bundle magnetism.
 * (capacity, fullness and display behaviour live in
 * {@link com.dravitix.mixin.BundleItemMixin}.)
 */
@EventBusSubscriber(modid = DraviTix.MOD_ID)
public final class BundleEvents {

    /** Maximum distance (blocks) at which an active magnet pulls items toward the player. */
    private static final double MAGNET_RANGE = 6.0;
    /** Peak pull speed (blocks/tick); the pull fades to zero at the edge of {@link #MAGNET_RANGE}. */
    private static final double PULL_STRENGTH = 0.45;

    private BundleEvents() {
    }

    /** Add the magnet upgrade to the Tools & Utilities creative tab. */
    @SubscribeEvent
    public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.MAGNET_UPGRADE.get());
        }
    }

    /** Show the upgraded capacity and magnet state on bundles that carry data. */
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!BundleHelper.isBundle(stack)) {
            return;
        }
        int capacity = BundleHelper.getCapacity(stack);
        // Only call attention to a non-default capacity; a vanilla bundle stays quiet.
        if (capacity != BundleHelper.VANILLA_CAPACITY) {
            event.getToolTip().add(
                    Component.translatable("tooltip.dravitix.capacity", capacity));
        }
        if (BundleHelper.hasMagnetUpgrade(stack)) {
            boolean active = BundleHelper.isMagnetActive(stack);
            event.getToolTip().add(Component.translatable(active
                    ? "tooltip.dravitix.magnet_on"
                    : "tooltip.dravitix.magnet_off"));
        }
    }

    /**
     * Toggle a magnet-equipped bundle's magnetism when it is used without sneaking
     * and without aiming at a block. Aiming at a block or sneaking leaves the
     * vanilla use untouched; otherwise the use is cancelled and the toggle happens
     * on the server.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (!BundleHelper.hasMagnetUpgrade(stack) || player.isShiftKeyDown()) {
            return;
        }
        // Ray-cast at block reach with partial tick 0 and fluids ignored. When a block is hit, the
        // use is left alone so block interaction and vanilla behaviour still apply.
        HitResult hit = player.pick(player.blockInteractionRange(), 0.0F, false);
        if (hit.getType() == HitResult.Type.BLOCK) {
            return;
        }

        // Only the server flips the component and announces it. The cancellation below runs on
        // both sides, so the client does not run the vanilla bundle use either.
        if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            boolean active = BundleHelper.toggleMagnet(stack);
            serverPlayer.sendSystemMessage(Component.translatable(
                            active ? "message.dravitix.magnet_enabled"
                                    : "message.dravitix.magnet_disabled"),
                    true); // true = action-bar text (no chat spam for a quick toggle)
            // A null player plays the sound to everyone nearby, including the user.
            player.level().playSound(
                    null,
                    player.blockPosition(),
                    active ? SoundEvents.AMETHYST_BLOCK_CHIME : SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.PLAYERS,
                    0.5F,
                    active ? 1.4F : 0.8F);
        }
        // Both sides report SUCCESS, so the use counts as handled whether or not the toggle ran
        // here.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Pull loose item entities toward any player carrying an <em>active
     * magnet-equipped bundle</em>. We only do work every other tick to keep the
     * server cheap; magnetism rarely needs sub-tick precision.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Motion is only changed on the server; clients learn of it through the hurtMarked sync
        // below.
        if (player.level().isClientSide() || !(player.level() instanceof ServerLevel level)) {
            return;
        }
        // The parity check halves the work per player. With a range of 6 the visible pull stays
        // smooth.
        if (player.tickCount % 2 != 0) {
            return;
        }

        // Use the first single, active magnet bundle anywhere in the player's inventory.
        ItemStack magnetBundle = findActiveMagnetBundle(player);
        if (magnetBundle.isEmpty()) {
            return;
        }

        // inflate grows the box by MAGNET_RANGE on every side, so corners reach farther than 6
        // blocks. The clamp in the pull formula gives those entities zero force.
        AABB area = player.getBoundingBox().inflate(MAGNET_RANGE);
        // Items still on pickup delay are skipped, so a stack the player just threw is not pulled
        // straight back.
        List<ItemEntity> items = level.getEntitiesOfClass(
                ItemEntity.class, area, e -> e.isAlive() && !e.hasPickUpDelay() && !e.getItem().isEmpty());

        for (ItemEntity entity : items) {
            ItemStack drop = entity.getItem();
            if (!canVacuum(drop)) {
                continue;
            }

            // Aim slightly above the player's feet.
            Vec3 target = player.position().add(0, 0.6, 0);
            Vec3 toTarget = target.subtract(entity.position());
            double distance = toTarget.length();

            // At almost zero distance the direction cannot be normalised, so the drop is inserted
            // directly.
            if (distance < 0.05) {
                tryVacuum(magnetBundle, entity);
                continue;
            }
            // The pull falls off linearly with distance. At 3 blocks it is 0.45 * (1 - 3/6) =
            // 0.225 blocks/tick, and at 6 or more blocks it is 0.
            double pull = PULL_STRENGTH * (1.0 - Math.min(distance, MAGNET_RANGE) / MAGNET_RANGE);
            Vec3 force = toTarget.normalize().scale(pull);
            entity.setDeltaMovement(entity.getDeltaMovement().add(force));
            // This flags the entity so its new velocity is sent to clients.
            entity.hurtMarked = true;

            // Close enough: put the drop straight into the bundle.
            if (distance < 1.25) {
                tryVacuum(magnetBundle, entity);
            }
        }
    }

    /** First inventory stack (count == 1) with the magnet active. */
    private static ItemStack findActiveMagnetBundle(Player player) {
        // Every container slot is scanned in index order, and the first match wins.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack slot = player.getInventory().getItem(i);
            // Stacked bundles are skipped. A stack of several bundles shares one component, so
            // inserting would add the items to every bundle in it.
            if (BundleHelper.isMagnetActive(slot) && slot.getCount() == 1) {
                return slot;
            }
        }
        return ItemStack.EMPTY;
    }

    private static boolean canVacuum(ItemStack drop) {
        // This defers to vanilla's rule for which items a bundle may hold.
        return !drop.isEmpty() && BundleContents.canItemBeInBundle(drop);
    }

    /**
     * Insert as much of the entity's stack as fits into the bundle; discard the
     * entity once its stack is empty. Nothing changes if nothing fit.
     */
    private static void tryVacuum(ItemStack bundle, ItemEntity entity) {
        ItemStack drop = entity.getItem();
        int before = drop.getCount();
        BundleHelper.tryInsertIntoBundle(bundle, drop);
        // The check relies on the insert shrinking drop by the amount it took. An unchanged count
        // means nothing fit, and the entity is left as it was.
        if (drop.getCount() < before) {
            if (drop.isEmpty()) {
                entity.discard();
            }
            entity.setItem(drop);
        }
    }
}
