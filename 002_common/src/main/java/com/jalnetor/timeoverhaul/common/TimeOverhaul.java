package com.jalnetor.timeoverhaul.common;

import com.jalnetor.timeoverhaul.handler.TimeReplacer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("timeoverhaul")
public class TimeOverhaul {

    public static final String modid = "timeoverhaul";
    public static final String VERSION = "0.0.5 Beta";

    public static final Logger LOGGER = LogManager.getLogger();

    public TimeOverhaul()
    {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
		// Game events arrive on the Forge bus, unlike setup on the mod bus above.
		MinecraftForge.EVENT_BUS.register(new TimeReplacer());
    }

    private void setup(final FMLCommonSetupEvent event)
    {

    }

}
