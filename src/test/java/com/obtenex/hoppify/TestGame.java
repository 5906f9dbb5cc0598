package com.obtenex.hoppify;

import com.obtenex.hoppify.config.HoppifyConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.HostLoader;

/** Starts the mod once per test run in a fresh game folder, as the loader stand-in does. */
final class TestGame {
    static final Path SETTINGS = FabricLoader.getInstance().getGameDir().resolve("serverconfig/hoppify-settings.cfg");
    static String firstSettings;

    static synchronized void start() throws Exception {
        if (firstSettings != null) return;
        if (Files.exists(SETTINGS.getParent())) {
            try (Stream<Path> files = Files.walk(SETTINGS.getParent())) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        HostLoader.launch();
        firstSettings = Files.readString(SETTINGS);
    }

    /** The defaults, for tests that change settings. */
    static void defaults() {
        HoppifyConfig.allowFilters = true;
        HoppifyConfig.enableHopperSpeedChange = false;
        HoppifyConfig.hopperTransferCooldown = 8;
        HoppifyConfig.hopperTransferAmount = 1;
    }
}
