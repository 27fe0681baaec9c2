/*
 * Adds the operator-only /timeoverhaul info command, which prints the current mode, UTC offset,
 * visual offset and custom speed to whoever ran it.
 */
package com.jalnetor.timeoverhaul.commands;

import com.jalnetor.timeoverhaul.config.TimeOverhaulConfig;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;

public class TimeOverhaulCommands {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("timeoverhaul")
                .requires(source -> source.func_197034_c(2)) // Requires permission level 2 (op)
                .then(Commands.func_197057_a("info")
                        .executes(ctx -> {
                            // Values are read from the config each time the command runs, so the
                            // output reflects the settings at that moment rather than at startup.
                            String status = TimeOverhaulConfig.COMMON.useRealTime.get() ? "Real-Time Mode" : "Custom Speed Mode";
                            // Printed as a bare number of hours, so -5 shows as "-5" and +1 shows
                            // as "1", with no plus sign.
                            int utc = TimeOverhaulConfig.COMMON.customUTCOffset.get();
                            int speed = TimeOverhaulConfig.COMMON.customTimeSpeed.get();

                            // The § codes colour the header gold and give each later line a grey
                            // label with a white value.
                            ctx.getSource().func_197030_a(new StringTextComponent("§6[TimeOverhaul Info]"), false);
                            ctx.getSource().func_197030_a(new StringTextComponent("§7 Mode: §f" + status), false);
                            ctx.getSource().func_197030_a(new StringTextComponent("§7 UTC Offset: §f" + utc), false);
                            int visualOffset = TimeOverhaulConfig.COMMON.realTimeVisualOffset.get();
                            ctx.getSource().func_197030_a(new StringTextComponent("§7 Visual Offset: §f" + visualOffset + " ticks"), false);
                            ctx.getSource().func_197030_a(new StringTextComponent("§7 Custom Speed: §f" + speed + " ticks/day"), false);
                            // Returning 1 tells Brigadier the command succeeded once.
                            return 1;
                        })
                )
        );
    }
}
