/*
 * Shows the local system time as a yellow clock line on the client's text overlay, centred
 * horizontally near the bottom of the screen. onClientTick refreshes the shared static cachedClock
 * every syncIntervalTicks ticks, and onRenderOverlay only draws that cached string. The clock text
 * therefore changes at most once per interval, and it first appears only after one full interval
 * has passed.
 */
package com.jalnetor.timeoverhaul.client;

import com.jalnetor.timeoverhaul.common.TimeOverhaul;
import com.jalnetor.timeoverhaul.config.TimeOverhaulConfig;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TimeOverhaul.modid, value = Dist.CLIENT)
public class ClientEventHandler {
    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Counts END-phase ticks since the last refresh; it stops counting while showClockHUD is off
     * or mc.field_71439_g is null.
     */
    private static int tickCounter = 0;
    private static String cachedClock = "";

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (!TimeOverhaulConfig.COMMON.showClockHUD.get()) return;

        if (event.phase == TickEvent.Phase.END && mc.field_71439_g != null) {
            tickCounter++;
            // With the default of 100, the string is rebuilt on every 100th counted tick; the >=
            // test also fires at once if the interval is lowered below the current count.
            if (tickCounter >= TimeOverhaulConfig.COMMON.syncIntervalTicks.get()) {
                tickCounter = 0;
                cachedClock = getClockString();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Text event) {
        if (!TimeOverhaulConfig.COMMON.showClockHUD.get()) return;
        if (mc.field_71439_g == null) return;
        if (cachedClock.isEmpty()) return;

        String msg = TextFormatting.YELLOW + cachedClock;

        int screenWidth = mc.func_228018_at_().func_198107_o();
        int screenHeight = mc.func_228018_at_().func_198087_p();
        int x = screenWidth / 2 - mc.field_71466_p.func_78256_a(msg) / 2;
        int y = screenHeight - 49;  // Proper height above hotbar

        mc.field_71466_p.func_238405_a_(event.getMatrixStack(), msg, x, y, 0xFFFFFF);
    }

    private static String getClockString() {
        // Uses the machine's default time zone; customUTCOffset plays no part in the HUD clock.
        LocalTime now = LocalTime.now();
        DateTimeFormatter formatter = TimeOverhaulConfig.COMMON.use24HourFormat.get()
                ? DateTimeFormatter.ofPattern("HH:mm")
                : DateTimeFormatter.ofPattern("hh:mm a");
        return now.format(formatter);
    }
}
