/*
 * Entry point of the mod: the constructor registers the COMMON config and hooks the clock HUD
 * (client only), sleep handling and command registration onto Forge's event buses. The
 * common-setup step later picks one TimeReplacer tick handler and logs the loaded settings. The
 * config is registered in the constructor because setup reads its values, which are only available
 * once the config has loaded.
 */
package com.jalnetor.timeoverhaul.common;

import com.jalnetor.timeoverhaul.client.ClientEventHandler;
import com.jalnetor.timeoverhaul.commands.TimeOverhaulCommands;
import com.jalnetor.timeoverhaul.config.TimeOverhaulConfig;
import com.jalnetor.timeoverhaul.handler.SleepHandler;
import com.jalnetor.timeoverhaul.handler.TimeReplacer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TimeOverhaul.modid)
public class TimeOverhaul {
    public static final String modid = "timeoverhaul";
    public static final String VERSION = "1 Beta";
    public static final Logger LOGGER = LogManager.getLogger();

    public TimeOverhaul() {
        // setup is a lifecycle listener, so it goes on the mod event bus, while the game events
        // below go on MinecraftForge.EVENT_BUS.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TimeOverhaulConfig.COMMON_SPEC);

        // Keeps ClientEventHandler, whose static field holds the Minecraft client, from being
        // loaded on a dedicated server, where that client class does not exist.
        if (FMLEnvironment.dist.isClient()) {
            // Registering the class rather than an instance subscribes its static @SubscribeEvent
            // methods.
            MinecraftForge.EVENT_BUS.register(ClientEventHandler.class); // Register HUD rendering for client-side
        }

        MinecraftForge.EVENT_BUS.register(new SleepHandler()); // Handle sleeping logic
        MinecraftForge.EVENT_BUS.addListener(this::onCommandRegister); // Register /timeoverhaul command
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork defers this block to run on the main thread rather than on the parallel
        // setup worker.
        event.enqueueWork(() -> {
            // Read once here, after the config has loaded, so only one of the two tick handlers is
            // ever registered; changing syncAllDimensions takes effect only after a restart.
            if (TimeOverhaulConfig.COMMON.syncAllDimensions.get()) {
                MinecraftForge.EVENT_BUS.register(new TimeReplacer.ServerTickHandler());
            } else {
                MinecraftForge.EVENT_BUS.register(new TimeReplacer.WorldTickHandler());
            }

            // These lines record the values as they were read at setup, so later edits to the
            // config are not reflected in the log.
            LOGGER.info("TimeOverhaul Setup:");
            LOGGER.info("  Sync Mode: {}", TimeOverhaulConfig.COMMON.useRealTime.get() ? "Real Time" : "Custom Speed");
            LOGGER.info("  UTC Offset: {}", TimeOverhaulConfig.COMMON.customUTCOffset.get());
            LOGGER.info("  Visual Offset: {} ticks", TimeOverhaulConfig.COMMON.realTimeVisualOffset.get());
            LOGGER.info("  Custom Speed: {} ticks/day", TimeOverhaulConfig.COMMON.customTimeSpeed.get());
            LOGGER.info("  Logger Enabled: {}", TimeOverhaulConfig.COMMON.enableLogger.get());
            LOGGER.info("  Synced Dimensions: {}", TimeOverhaulConfig.COMMON.syncedDimensions.get());
        });
    }

    private void onCommandRegister(RegisterCommandsEvent event) {
        TimeOverhaulCommands.register(event.getDispatcher());
    }
}
