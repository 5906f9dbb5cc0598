/*
 * Server-side entry point. It loads HoppifyConfig, registers the client-to-server packets through
 * ModNetworking, and loads the config again whenever a data pack reload starts, so edited settings
 * apply after /reload without a restart.
 */
package com.obtenex.hoppify;

import com.obtenex.hoppify.config.HoppifyConfig;
import com.obtenex.hoppify.networking.ModNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hoppify implements ModInitializer {
	public static final String MOD_ID = "hoppify";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		HoppifyConfig.load();
		ModNetworking.registerC2SPackets();

		ServerLifecycleEvents.START_DATA_PACK_RELOAD.register((server, manager) -> {
			HoppifyConfig.load();
			LOGGER.info("Hoppify settings reloaded via /reload!");
		});

		LOGGER.info("Hoppify Initialized with custom settings!");
	}
}
