/*
 * Boots a dedicated server once with a custom time speed, per-world syncing and a 24-hour clock,
 * plus a sync interval of 0 and missing HUD keys. It then checks that bad or missing values are
 * written back as defaults, how elapsed milliseconds become ticks, which worlds are synced and
 * handed to an override provider, and the action-bar clock format. 8640000 ticks a day over
 * 86400000 ms a day is 0.1 tick per millisecond, so the expected time is elapsed milliseconds
 * divided by ten.
 */
package com.jalnetor.timeoverhaul;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalnetor.timeoverhaul.api.TimeOverhaulAPI;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.server.ServerWorld;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A server at a custom speed of a tenth of a tick a millisecond, syncing the overworld only; some values left out or out of range. */
class CustomTest extends GameTest {
    /**
     * Wall-clock times around start-up, used as the outer and inner start points for the
     * elapsed-time bounds.
     */
    static long loadStart, loadEnd;
    static String timeAtStart;
    /**
     * Worlds the recording provider was handed; a set, so repeat calls over many ticks collapse.
     */
    static final Set<ServerWorld> asked = new HashSet<>();

    @BeforeAll
    static void load() throws Exception {
        loadStart = System.currentTimeMillis();
        // syncIntervalTicks = 0 is out of range and showClockHUD is absent, so both must come back
        // as defaults in the file.
        start(false, "[general]", "useRealTime = false", "syncAllDimensions = false", "syncIntervalTicks = 0",
                "[custom]", "customTimeSpeed = 8640000", "[hud]", "use24HourFormat = true");
        loadEnd = System.currentTimeMillis();
        // Read before the provider below exists, so it shows the mod's own start-up sync.
        timeAtStart = run("time");
        // Always empty, so time still comes from the custom speed; the provider only records which
        // worlds are asked.
        TimeOverhaulAPI.registerTimeOverrideProvider(world -> {
            asked.add(world);
            return Optional.empty();
        });
    }

    @Test
    void valuesOutOfRangeOrMissingGoBackToDefaults() throws Exception {
        String file = new String(Files.readAllBytes(config), "UTF-8");
        // useRealTime = false shows that a valid value is kept while the others are replaced.
        assertTrue(file.contains("syncIntervalTicks = 100") && file.contains("useRealTime = false") && file.contains("showClockHUD = true"), file);
    }

    @Test
    void worldWithin120TicksKeepsTheDaylightCycle() {
        // Little time has passed at start-up, so the target is within 120 ticks of 0 (800 ms gives
        // 80 ticks). The overworld is therefore not set and keeps its daylight cycle.
        assertTrue(timeAtStart.startsWith("minecraft:overworld 0\n") && timeAtStart.endsWith("doDaylightCycle true\n"), timeAtStart);
    }

    @Test
    void customSpeedSetsTheElapsedTicks() {
        ServerWorld overworld = host.server.worlds.get(0);
        // Moved far from the target so the next sync has to set it.
        overworld.func_241114_a_(20000);
        long before = System.currentTimeMillis();
        run("tick 300");
        long after = System.currentTimeMillis();
        long time = overworld.func_72820_D();
        // For example, 30000 ms from loadEnd to the start of ticking gives at least 3000, and
        // 31000 ms from loadStart to its end gives at most 3100.
        assertTrue(time >= (before - loadEnd) / 10 && time <= (after - loadStart) / 10, time + "");
    }

    @Test
    void onlyListedDimensionsAreSyncedWorldByWorld() {
        ServerWorld nether = host.server.worlds.get(1);
        // The nether is not listed in syncedDimensions, so it only runs vanilla time: at most 300
        // ticks past 20000, or unchanged if its cycle is off.
        nether.func_241114_a_(20000);
        run("tick 300");
        assertTrue(nether.func_72820_D() >= 20000 && nether.func_72820_D() <= 20300, nether.func_72820_D() + "");
        // In per-world mode the provider is handed each real world and never null.
        assertTrue(asked.containsAll(host.server.worlds) && !asked.contains(null), asked + "");
    }

    @Test
    void clockIn24HourForm() {
        String before = clock("HH:mm");
        String bed = run("use 1 64 1 bed");
        // Same before-and-after reading as the HUD tests, here in 24-hour form on the action bar.
        assertTrue(bed.endsWith("action bar: " + before + " in YELLOW\n") || bed.endsWith("action bar: " + clock("HH:mm") + " in YELLOW\n"), bed);
    }
}
