/*
 * Boots a client with the sync log on, a UTC offset of 5, a visual offset of 24000 and the HUD
 * clock off. It then checks the logged start-up value, that ticks draw nothing, and that a bed
 * still cancels the click and sets spawn with no action-bar line.
 */
package com.jalnetor.timeoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A client with the clock off, the sync logged, a UTC offset and a visual offset of a whole day. */
class HudOffTest extends GameTest {
    static long before, after;

    @BeforeAll
    static void load() throws Exception {
        // Expected value taken before and after boot, since the tick can change while the boot
        // runs.
        before = realTime(5, 24000);
        start(true, "[general]", "enableLogger = true", "[realtime]", "customUTCOffset = 5", "realTimeVisualOffset = 24000",
                "[hud]", "showClockHUD = false");
        after = realTime(5, 24000);
    }

    @Test
    void visualOffsetWrapsAndTheSyncIsLogged() {
        // 24000 is a full day, so the modulo cancels it and the value is plain UTC+5 real time.
        assertTrue(started.contains("Synced time in minecraft:overworld to: " + before + "\n")
                || started.contains("Synced time in minecraft:overworld to: " + after + "\n"), started);
    }

    @Test
    void nothingIsDrawnWithTheClockOff() {
        // 100 ticks is past the point where ClientTest sees the clock drawn.
        assertFalse(run("tick 100").contains("drew"));
    }

    @Test
    void spawnIsSetWithoutAClock() {
        // Unlike ServerTest's bed, the output ends after the spawn point, with no action-bar
        // clock.
        assertEquals("cancelled, result SUCCESS\nspawn point: minecraft:overworld 1 64 1\n", run("use 1 64 1 bed"));
    }
}
