package com.jalnetor.timeoverhaul.api;

import com.jalnetor.timeoverhaul.handler.TimeReplacer;

public class TimeOverhaulAPI {
    /**
     * Allow mods to register a time override provider.
     */
    public static void registerTimeOverrideProvider(ITimeOverrideProvider provider) {
        // Only forwards to TimeReplacer; this class adds no checks of its own.
        TimeReplacer.registerTimeOverride(provider);
    }
}
