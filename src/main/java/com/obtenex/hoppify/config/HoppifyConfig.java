/*
 * Keeps the mod's settings in public static fields that other code reads directly, and syncs them
 * with a key=value text file under serverconfig in the game directory. load reads the file line by
 * line and overwrites only the keys it recognises, so a key missing from the file keeps its
 * current value. If the file does not exist, load calls save, which writes a new file from the
 * current values. save always rewrites the whole file, including its comments and section headers.
 */
package com.obtenex.hoppify.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoppifyConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("HoppifyConfig");
    /**
     * Resolved once, when the class loads, to <gameDir>/serverconfig/hoppify-settings.cfg.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getGameDir().resolve("serverconfig").resolve("hoppify-settings.cfg");

    public static boolean allowFilters = true;
    public static boolean enableHopperSpeedChange = false;
    /**
     * Default 8; values read by load are clamped to 1..200.
     */
    public static int hopperTransferCooldown = 8;
    /**
     * Default 1; values read by load are clamped to 1..64.
     */
    public static int hopperTransferAmount = 1;

    public static void load() {
        if (Files.exists(CONFIG_FILE)) {
            try {
                for (String line : Files.readAllLines(CONFIG_FILE)) {
                    line = line.trim();
                    // Lines starting with # or [ are skipped, so section headers carry no meaning
                    // and a key is matched under any section.
                    if (line.isEmpty() || line.startsWith("#") || line.startsWith("[")) continue;

                    // The limit of 2 keeps any further '=' in the value, e.g. a=b=c gives key a
                    // and value b=c; a line with no '=' is skipped.
                    String[] parts = line.split("=", 2);
                    if (parts.length < 2) continue;

                    String key = parts[0].trim();
                    String value = parts[1].trim();

                    // A key that matches no case is ignored, and a key that appears more than once
                    // keeps its last value.
                    switch (key) {
                        // Boolean.parseBoolean gives false for anything but a case-insensitive
                        // true, so a misspelt value turns the option off.
                        case "allowFilters" -> allowFilters = Boolean.parseBoolean(value);
                        case "enableHopperSpeedChange" -> enableHopperSpeedChange = Boolean.parseBoolean(value);
                        case "hopperTransferCooldown" -> {
                            try {
                                // A non-numeric value throws before the assignment and is ignored,
                                // which leaves the previous value; a number is clamped, e.g. 500
                                // becomes 200 and 0 becomes 1.
                                hopperTransferCooldown = Integer.parseInt(value);
                                hopperTransferCooldown = Math.max(1, Math.min(200, hopperTransferCooldown));
                            } catch (NumberFormatException ignored) {}
                        }
                        case "hopperTransferAmount" -> {
                            try {
                                hopperTransferAmount = Integer.parseInt(value);
                                hopperTransferAmount = Math.max(1, Math.min(64, hopperTransferAmount));
                            } catch (NumberFormatException ignored) {}
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Failed to load Hoppify config!", e);
            }
        } else {
            save();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_FILE)) {
                writer.write("# ----------------------------------------\n");
                writer.write("# Hoppify - Settings\n");
                writer.write("# Made by ExampleDev\n");
                writer.write("# ----------------------------------------\n\n");

                writer.write("[General]\n");
                writer.write("allowFilters=" + allowFilters + "\n\n");

                writer.write("[Hopper Performance]\n");
                writer.write("# Master toggle for custom hopper speed and transfer amount.\n");
                writer.write("enableHopperSpeedChange=" + enableHopperSpeedChange + "\n");
                writer.write("# Set the speed of the hopper (Vanilla is 8). Lower is faster.\n");
                writer.write("hopperTransferCooldown=" + hopperTransferCooldown + "\n");
                writer.write("# How many items to transfer per cooldown period (1-64).\n");
                writer.write("hopperTransferAmount=" + hopperTransferAmount + "\n");
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save Hoppify config!", e);
        }
    }
}
