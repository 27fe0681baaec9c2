/*
 * Declares every TimeOverhaul setting in one Forge COMMON spec and exposes the typed handles
 * through COMMON, on which other classes call get() to read the current value. The entries fall
 * into the sections general, realtime, custom, dimensions and hud. Each section is opened by push
 * and closed by pop; a missing pop would nest the following entries inside the previous section
 * and change their config paths.
 */
package com.jalnetor.timeoverhaul.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class TimeOverhaulConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // Order matters: the Common constructor must define every entry on the builder before
        // build() runs, since the spec holds only what was defined by then.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    public static class Common {
        public final ForgeConfigSpec.BooleanValue syncAllDimensions;
        public final ForgeConfigSpec.BooleanValue useRealTime;
        public final ForgeConfigSpec.IntValue realTimeVisualOffset;
        public final ForgeConfigSpec.IntValue syncIntervalTicks;
        public final ForgeConfigSpec.BooleanValue disableSleeping;
        public final ForgeConfigSpec.BooleanValue enableLogger;
        public final ForgeConfigSpec.IntValue customUTCOffset;
        public final ForgeConfigSpec.IntValue customTimeSpeed;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> syncedDimensions;
        public final ForgeConfigSpec.BooleanValue showClockHUD;

        public final ForgeConfigSpec.BooleanValue use24HourFormat;
        public Common(ForgeConfigSpec.Builder builder) {
            // Opens the general section, which is closed by the pop after enableLogger.
            builder.comment("Time Overhaul Configuration").push("general");

            syncAllDimensions = builder
                    .comment("Sync time in all dimensions? If false, only the player's current dimension is synced.")
                    .define("syncAllDimensions", true);

            useRealTime = builder
                    .comment("Use real-world time (true) or a custom time speed (false)?")
                    .define("useRealTime", true);

            syncIntervalTicks = builder
                    .comment("Number of ticks between each sync check. 100 ticks = 5 seconds.")
                    .defineInRange("syncIntervalTicks", 100, 1, Integer.MAX_VALUE);

            disableSleeping = builder
                    .comment("Disable sleeping? Players can still set spawn but won't skip night.")
                    .define("disableSleeping", true);

            enableLogger = builder
                    .comment("Enable or disable logging of time synchronization.")
                    .define("enableLogger", false);

            builder.pop();

            builder.push("realtime");

            customUTCOffset = builder
                    .comment("UTC offset in hours. Example: -5 for EST, +1 for CET. Used only if useRealTime is true.")
                    .defineInRange("customUTCOffset", 0, -12, 14);

            realTimeVisualOffset = builder
                    .comment("Extra offset in ticks to adjust the visual appearance of the sun/moon. Useful to align sun with real time (e.g., 6000 = noon, 0 = sunrise).")
                    .defineInRange("realTimeVisualOffset", 6000, 0, 24000);

            builder.pop();

            builder.push("custom");
            customTimeSpeed = builder
                    .comment("How many Minecraft ticks represent a full real-world day. Used only if useRealTime is false.")
                    .defineInRange("customTimeSpeed", 24000, 1, Integer.MAX_VALUE);
            builder.pop();

            builder.push("dimensions");
            syncedDimensions = builder
                    .comment("List of dimension IDs to sync time with (e.g. minecraft:overworld, rftools:dim123).")
                    .defineList("syncedDimensions", () -> Arrays.asList("minecraft:overworld"), o -> o instanceof String);
            builder.pop();

            builder.push("hud");

            showClockHUD = builder
                    .comment("Show a real-world time clock on screen (HUD).")
                    .define("showClockHUD", true);

            use24HourFormat = builder
                    .comment("Use 24-hour clock format? If false, uses 12-hour (AM/PM).")
                    .define("use24HourFormat", false);

            builder.pop();

        }
    }
}
