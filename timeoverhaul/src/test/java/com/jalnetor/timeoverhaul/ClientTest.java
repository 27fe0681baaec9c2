/*
 * Boots a client once with sleeping enabled, then uses host commands to check when the HUD clock
 * first appears and that a bed click is left to the block. Both tests share one host, so state
 * left by one test carries into the next.
 */
package com.jalnetor.timeoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A client with its integrated server; sleeping is allowed. */
class ClientTest extends GameTest {
    @BeforeAll
    static void load() throws Exception {
        start(true, "[general]", "disableSleeping = false");
    }

    @Test
    void clockIsDrawnAboveTheHotbarAfterTheSyncInterval() {
        // Ninety-nine ticks from start draw nothing, and the clock appears on the hundredth.
        assertFalse(run("tick 99").contains("drew"));
        // Read on both sides of the tick, since the minute may roll over in between; either text
        // passes.
        String before = clock("hh:mm a");
        String frame = run("tick 1");
        String after = clock("hh:mm a");
        assertTrue(frame.endsWith("drew \"" + before + "\" at 189.0, 191.0 in YELLOW\n")
                || frame.endsWith("drew \"" + after + "\" at 189.0, 191.0 in YELLOW\n"), frame);
    }

    @Test
    void bedsPassThroughWhenSleepingIsAllowed() {
        // With disableSleeping false, the click is not cancelled and no spawn point is set.
        assertEquals("not cancelled: the block's own action runs\nspawn point: none\n", run("use 1 64 1 bed"));
    }
}
