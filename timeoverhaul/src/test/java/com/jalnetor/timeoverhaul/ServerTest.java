/*
 * Boots a dedicated server with no config file, so every value is a default. It checks the setup
 * log and written file, real-time sync of all worlds, the 120-tick tolerance, provider order, bed
 * handling and the operator-only info command. The two providers registered in load read the
 * static first and second fields, so a test steers overrides by setting them and must set them
 * back to null, since the host and these fields are shared by every test in the class.
 */
package com.jalnetor.timeoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.jalnetor.timeoverhaul.api.TimeOverhaulAPI;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A dedicated server with the default config. */
class ServerTest extends GameTest {
    static long startBefore, startAfter;
    static String timeAtStart;
    /**
     * Null gives an empty result, passing the question to the next provider or to real time.
     */
    static Long first, second;
    /**
     * Every world handed to the first provider.
     */
    static final List<ServerWorld> asked = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        // Bracketed around the boot because the target can move a tick while it runs.
        startBefore = realTime(0, 6000);
        start(false);
        startAfter = realTime(0, 6000);
        timeAtStart = run("time");
        // Registered only after timeAtStart is read, so the start-up sync used real time.
        TimeOverhaulAPI.registerTimeOverrideProvider(world -> {
            asked.add(world);
            return Optional.ofNullable(first);
        });
        // Asked only when the first provider returns empty.
        TimeOverhaulAPI.registerTimeOverrideProvider(world -> Optional.ofNullable(second));
    }

    static long overworld() {
        return host.server.worlds.get(0).func_72820_D();
    }

    @Test
    void loadsWithSetupLogAndServerTickHandler() {
        assertTrue(started.contains("[INFO] TimeOverhaul Setup:\n[INFO]   Sync Mode: Real Time\n[INFO]   UTC Offset: 0\n"
                + "[INFO]   Visual Offset: 6000 ticks\n[INFO]   Custom Speed: 24000 ticks/day\n[INFO]   Logger Enabled: false\n"
                + "[INFO]   Synced Dimensions: [minecraft:overworld]\n"), started);
        // Half a day from the target, so every world must move; for example, a target of 18000
        // gives 6000.
        long far = (realTime(0, 6000) + 12000) % 24000;
        host.server.worlds.forEach(world -> world.func_241114_a_(far));
        long before = realTime(0, 6000);
        run("tick 100");
        long after = realTime(0, 6000);
        for (ServerWorld world : host.server.worlds) {
            // Every world lands on the target, not only the overworld, because syncAllDimensions
            // defaults to true and the server tick handler is the one registered.
            assertTrue(Arrays.asList(before, after).contains(world.func_72820_D()));
        }
    }

    @Test
    void missingFileIsWrittenWithDefaultsAndComments() throws Exception {
        String file = new String(Files.readAllBytes(config), "UTF-8");
        for (String part : new String[] {"#Time Overhaul Configuration\n[general]", "syncAllDimensions = true", "syncIntervalTicks = 100",
                "[realtime]", "realTimeVisualOffset = 6000", "[custom]", "customTimeSpeed = 24000", "[dimensions]",
                "syncedDimensions = [\"minecraft:overworld\"]", "[hud]", "#Use 24-hour clock format? If false, uses 12-hour (AM/PM).\n\tuse24HourFormat = false"}) {
            // The fragments cover each section header, one default per section, and a comment
            // placed, tab-indented, before its key.
            assertTrue(file.contains(part), part);
        }
    }

    @Test
    void serverStartSetsRealTimeAndStopsTheDaylightCycle() {
        // A target under 120 would leave a fresh world at 0 alone, so the expected set would not
        // happen.
        assumeTrue(startBefore >= 120, "a world at 0 is within 120 ticks of the target");
        assertTrue(timeAtStart.contains("minecraft:overworld " + startBefore + "\n")
                || timeAtStart.contains("minecraft:overworld " + startAfter + "\n"), timeAtStart);
        // Setting the time turned the daylight cycle off.
        assertTrue(timeAtStart.endsWith("doDaylightCycle false\n"), timeAtStart);
    }

    @Test
    void worldWithin120TicksIsLeftAlone() {
        GameRules.BooleanValue daylight = host.server.func_200252_aR().func_223585_a(GameRules.field_223607_j);
        // Turned on so the test can see whether a sync turns it off again.
        daylight.func_223570_a(true, host.server);
        first = 1000L;
        // 781 plus 100 vanilla ticks is 881, which is 119 short of the override 1000. That is
        // inside the tolerance, so the world is left alone with the cycle still on.
        host.server.worlds.forEach(world -> world.func_241114_a_(1000 - 100 - 119));
        run("tick 100");
        assertEquals(1000 - 119, overworld());
        assertTrue(run("time").contains("doDaylightCycle true"));
        // 780 ticks on to 880, which is 120 short, so it is set to 1000 and the cycle is turned
        // off.
        host.server.worlds.forEach(world -> world.func_241114_a_(1000 - 100 - 120));
        run("tick 100");
        // Cleared before asserting so a failure does not leave the override in place for other
        // tests.
        first = null;
        assertEquals(1000, overworld());
        assertTrue(run("time").contains("doDaylightCycle false"));
    }

    @Test
    void firstProviderWithAValueWins() {
        second = 12000L;
        run("tick 100");
        // first is null, so the second provider's 12000 is used.
        assertEquals(12000, overworld());
        first = 5000L;
        run("tick 100");
        first = second = null;
        // With both set, the first registered provider wins.
        assertEquals(5000, overworld());
        // With all dimensions synced together, providers are handed null rather than a world.
        assertTrue(asked.stream().allMatch(world -> world == null));
    }

    @Test
    void bedKeepsThePlayerAwakeAndSetsSpawn() {
        String before = clock("hh:mm a");
        String bed = run("use 1 64 1 bed");
        String after = clock("hh:mm a");
        // The bed click is cancelled, sets spawn and shows the time on the action bar; the clock
        // is read before and after to allow for rollover.
        assertTrue(bed.startsWith("cancelled, result SUCCESS\nspawn point: minecraft:overworld 1 64 1\naction bar: "), bed);
        assertTrue(bed.endsWith(" in YELLOW\n") && (bed.contains(before) || bed.contains(after)), bed);
        // A non-bed block is left to its own action and keeps the spawn the bed set.
        assertEquals("not cancelled: the block's own action runs\nspawn point: minecraft:overworld 1 64 1\n", run("use 2 64 2 stone"));
    }

    @Test
    void infoAnswersOperatorsOnly() {
        // Without operator level the command's requirement hides it, so the dispatcher reports it
        // as unknown.
        assertEquals("Unknown or incomplete command: timeoverhaul info\n", run("/timeoverhaul info"));
        run("op 2");
        // Section-sign codes colour the text: 6 for the gold header, 7 for grey labels and f for
        // white values.
        assertEquals("\u00a76[TimeOverhaul Info]\n\u00a77 Mode: \u00a7fReal-Time Mode\n\u00a77 UTC Offset: \u00a7f0\n"
                + "\u00a77 Visual Offset: \u00a7f6000 ticks\n\u00a77 Custom Speed: \u00a7f24000 ticks/day\n", run("/timeoverhaul info"));
        // Back to level 0 so later tests run as a plain player.
        run("op 0");
    }
}
