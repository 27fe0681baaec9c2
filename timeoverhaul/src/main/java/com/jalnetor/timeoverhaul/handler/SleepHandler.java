package com.jalnetor.timeoverhaul.handler;

import com.jalnetor.timeoverhaul.config.TimeOverhaulConfig;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.block.BedBlock;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles player interaction with bed blocks to prevent normal sleeping behavior.
 */
public class SleepHandler {

    /**
     * Handles player interaction with bed blocks to prevent normal sleeping behavior.
     * - Cancels the native bed action if sleeping is disabled in config.
     * - Sets the player's spawn point at the bed.
     *
     * @param event The RightClickBlock event.
     */
    @SubscribeEvent
    public void onPlayerRightClick(PlayerInteractEvent.RightClickBlock event) {
        // With sleeping enabled, bed clicks pass through untouched and no spawn point or clock is
        // set or shown.
        if (!TimeOverhaulConfig.COMMON.disableSleeping.get()) return;

        World world = event.getWorld();
        if (world.func_201670_d()) return;

        BlockPos pos = event.getPos();
        BlockState state = world.func_180495_p(pos);
        if (!(state.func_177230_c() instanceof BedBlock)) return;

        // Cancel the result and prevent default sleeping behavior
        event.setCanceled(true);
        // Cancelling alone stops the bed action; the SUCCESS result reports the click as handled
        // rather than failed.
        event.setCancellationResult(ActionResultType.SUCCESS);

        // If the player is a server player, set their spawn point and show the HUD
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();


            player.func_242111_a(
                    player.field_70170_p.func_234923_W_(),
                    pos,
                    player.field_70177_z,
                    true,
                    true
            );

            // Show the HUD with the server time if enabled
            if (TimeOverhaulConfig.COMMON.showClockHUD.get()) {
                // The clock shows the server machine's local wall time, not game time and not the
                // UTC offset used by TimeReplacer.
                String clock = getClockString();
                player.func_146105_b(new StringTextComponent(clock).func_240699_a_(TextFormatting.YELLOW), true);
            }
        }
    }

    /**
     * At 14:05 this returns "14:05" in 24-hour mode or "02:05 PM" in 12-hour mode; the AM/PM text
     * follows the default locale.
     */
    private String getClockString() {
        LocalTime now = LocalTime.now();

        // Get the user's preference for time format
        DateTimeFormatter formatter = TimeOverhaulConfig.COMMON.use24HourFormat.get()
                ? DateTimeFormatter.ofPattern("HH:mm")     // 24-hour format
                : DateTimeFormatter.ofPattern("hh:mm a");  // 12-hour format with AM/PM

        return now.format(formatter);
    }
}
