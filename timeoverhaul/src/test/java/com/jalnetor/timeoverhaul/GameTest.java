/*
 * Shared harness whose static state lives for the whole JVM of one test class. start writes the
 * given config lines into a fresh temporary game directory, sends System.out into a byte buffer
 * and boots the host on the compiled mod classes, keeping what the boot printed. run then executes
 * one host command and returns only its output, while realTime and clock compute the values tests
 * expect the mod to set and show.
 */
package com.jalnetor.timeoverhaul;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

/** Starts the mod through the host program, in a new game directory, once for the test class's JVM. */
abstract class GameTest {
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Path of the common config file, which tests read back to see what the mod wrote.
     */
    static Path config;
    static Host host;
    static String started;

    static void start(boolean client, String... configLines) throws Exception {
        config = Files.createTempDirectory("game").resolve("config/timeoverhaul-common.toml");
        // With no lines nothing is written, not even the config folder, so the mod starts with no
        // file.
        if (configLines.length > 0) {
            Files.createDirectories(config.getParent());
            Files.write(config, Arrays.asList(configLines));
        }
        // Every later print, from the mod and the host alike, lands in out, and autoflush pushes
        // each println through.
        System.setOut(new PrintStream(out, true));
        // The game directory is two levels above the file, which is the temp directory itself.
        host = new Host(config.getParent().getParent(), client, Collections.singletonList(Paths.get("target/classes")));
        // Output of the whole boot, setup log included; run resets the buffer, so this copy is the
        // only record.
        started = out.toString();
    }

    static String run(String line) {
        // Cleared so the result holds only this command's output.
        out.reset();
        host.exec(line);
        return out.toString();
    }

    static long realTime(int utcOffset, int visualOffset) {
        // Seconds of the day divided by 3.6 map 86400 seconds onto 24000 ticks. For example, 12:00
        // UTC with offsets 0 and 6000 gives 12000 + 6000 = 18000, and the modulo wraps anything
        // past a day. plusHours wraps around midnight.
        return (long) ((LocalTime.now(ZoneOffset.UTC).plusHours(utcOffset).toSecondOfDay() / 3.6 + visualOffset) % 24000);
    }

    static String clock(String pattern) {
        // The local clock in the JVM's default zone, not UTC.
        return LocalTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
