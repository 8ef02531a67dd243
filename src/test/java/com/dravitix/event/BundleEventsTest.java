/*
 * Drives the mod's event handlers through the NeoForge event bus against a small level and player:
 * creative tab contents, bundle tooltips, the right-click magnet toggle and the magnet pull over
 * ticks. Each test gets a fresh level, player and empty capacity-64 bundle, with the upgrade
 * fitted but off, in inventory slot 5, and the player at (0, 64, 0). Ticking the level ticks every
 * entity, and the player's tick posts PlayerTickEvent.Post.
 */
package com.dravitix.event;

import static com.dravitix.Bundles.bundle;
import static com.dravitix.Bundles.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravitix.registry.ModItems;
import com.dravitix.util.BundleHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BundleEventsTest {

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    /**
     * JUnit makes a new instance per test method, so this bundle and its magnet state never carry
     * over between tests.
     */
    private final ItemStack magnetBundle = bundle(64, Items.STONE, 0);

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @BeforeEach
    void placePlayer() {
        player.setPos(new Vec3(0, 64, 0));
        level.addFreshEntity(player);
        // Switching the magnet off still fits the upgrade, so every test starts with an upgraded
        // bundle that is off.
        BundleHelper.setMagnetActive(magnetBundle, false);
        player.getInventory().setItem(5, magnetBundle);
    }

    private PlayerInteractEvent.RightClickItem rightClick() {
        // post returns the same event after all listeners have run, so callers read its cancel
        // state and result from it.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, magnetBundle));
    }

    /**
     * Drops sit at y 64 and z 0, in line with the player, so x alone sets the distance, 3 blocks
     * either side here.
     */
    private ItemEntity drop(double x, ItemStack stack) {
        ItemEntity drop = new ItemEntity(level, x, 64, 0, stack);
        level.addFreshEntity(drop);
        return drop;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    @Test
    void magnetUpgradeGoesToTheToolsTabOnly() {
        // Both events go through ModLoader.postEvent rather than NeoForge.EVENT_BUS; only the
        // tools tab may receive the upgrade item.
        BuildCreativeModeTabContentsEvent tools = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);
        BuildCreativeModeTabContentsEvent combat = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT);
        ModLoader.postEvent(tools);
        ModLoader.postEvent(combat);
        assertEquals(List.of(ModItems.MAGNET_UPGRADE.get()), tools.getEntries());
        assertEquals(List.of(), combat.getEntries());
    }

    @Test
    void tooltipShowsARaisedCapacityAndTheMagnetState() {
        // A capacity of 127 and a fitted magnet that is off each add one line; a bundle straight
        // from Items.BUNDLE adds none.
        ItemStack big = bundle(127, Items.STONE, 0);
        BundleHelper.setMagnetActive(big, false);
        List<Component> lines = NeoForge.EVENT_BUS.post(new ItemTooltipEvent(big)).getToolTip();
        assertEquals(List.of("Capacity: 127", "Magnet: Off"), lines.stream().map(Component::getString).toList());
        assertEquals(List.of(), NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(Items.BUNDLE))).getToolTip());
    }

    @Test
    void rightClickInTheAirTogglesTheMagnet() {
        // The first use turns the magnet on and the second turns it off; each cancels the use with
        // SUCCESS, sends an action-bar message and plays a sound, the chime on enable and the
        // click on disable.
        PlayerInteractEvent.RightClickItem on = rightClick();
        assertTrue(on.isCanceled());
        assertEquals(InteractionResult.SUCCESS, on.getCancellationResult());
        assertTrue(BundleHelper.isMagnetActive(magnetBundle));
        rightClick();
        assertFalse(BundleHelper.isMagnetActive(magnetBundle));
        assertEquals(List.of("Bundle magnet enabled", "Bundle magnet disabled"),
                player.actionBar.stream().map(Component::getString).toList());
        assertEquals(List.of(SoundEvents.AMETHYST_BLOCK_CHIME, SoundEvents.UI_BUTTON_CLICK.value()), level.sounds);
    }

    @Test
    void sneakingOrAimingAtABlockLeavesTheUseAlone() {
        player.setShiftKeyDown(true);
        assertFalse(rightClick().isCanceled());
        player.setShiftKeyDown(false);
        // This block is hit by the look ray: eyes at y 65.62 floor to 65, and z 3 lies within the
        // 4.5 reach going south.
        level.solidBlocks.add(new BlockPos(0, 65, 3));
        PlayerInteractEvent.RightClickItem aimed = rightClick();
        assertFalse(aimed.isCanceled());
        assertNull(aimed.getCancellationResult());
        // Neither refused use may toggle the magnet.
        assertFalse(BundleHelper.isMagnetActive(magnetBundle));
    }

    @Test
    void activeMagnetPullsDropsWithoutPickupDelayIntoTheBundle() {
        BundleHelper.setMagnetActive(magnetBundle, true);
        ItemEntity pulled = drop(3, new ItemStack(Items.STONE, 16));
        ItemEntity delayed = drop(-3, new ItemStack(Items.DIRT, 16));
        // After 20 ticks this delay is down to 20, still above zero, so the dirt must stay exactly
        // where it fell.
        delayed.setPickUpDelay(40);
        tick(20);
        // Twenty ticks must be enough to pull stone from 3 blocks away into the bundle and remove
        // its entity.
        assertEquals(16, count(magnetBundle, Items.STONE));
        assertFalse(pulled.isAlive());
        assertEquals(new Vec3(-3, 64, 0), delayed.position());
    }

    @Test
    void magnetThatIsOffMovesNothing() {
        ItemEntity idle = drop(3, new ItemStack(Items.STONE, 16));
        tick(20);
        // With the magnet off the drop keeps its spawn position and the bundle stays empty.
        assertEquals(new Vec3(3, 64, 0), idle.position());
        assertEquals(0, count(magnetBundle, Items.STONE));
    }
}
