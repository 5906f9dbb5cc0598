/*
 * Tests the settings file: written with its defaults on the first launch and read again on each
 * server reload.
 */
package com.obtenex.hoppify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.hoppify.config.HoppifyConfig;

import java.nio.file.Files;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsTest {
    /**
     * Settings are static; resetting them after each test keeps later tests on the defaults.
     */
    @AfterEach
    void restore() {
        TestGame.defaults();
    }

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        // firstSettings holds the file as written by the run's one launch, which started from an
        // emptied settings folder.
        TestGame.start();
        for (String line : new String[] {"allowFilters=true", "enableHopperSpeedChange=false", "hopperTransferCooldown=8", "hopperTransferAmount=1"}) {
            assertTrue(TestGame.firstSettings.lines().anyMatch(line::equals), line);
        }
    }

    @Test
    void reloadReadsTheFileSkippingWhatIsNotASettingAndClamping() throws Exception {
        TestGame.start();
        MinecraftServer server = new MinecraftServer();
        // Comment, section, blank and unknown-key lines are skipped; cooldown 0 is raised to 1,
        // amount 500 lowered to 64, and allowFilters=yes reads as false.
        Files.writeString(TestGame.SETTINGS, "# comment\n[General]\n\nunknownKey=3\nhopperTransferCooldown=0\nhopperTransferAmount=500\nallowFilters=yes\n");
        server.reload();
        assertEquals(1, HoppifyConfig.hopperTransferCooldown);
        assertEquals(64, HoppifyConfig.hopperTransferAmount);
        assertFalse(HoppifyConfig.allowFilters);

        // A value that is not a number keeps the earlier 64, and cooldown 200 is taken as it
        // stands.
        Files.writeString(TestGame.SETTINGS, "hopperTransferAmount=many\nhopperTransferCooldown=200\n");
        server.reload();
        assertEquals(64, HoppifyConfig.hopperTransferAmount);
        assertEquals(200, HoppifyConfig.hopperTransferCooldown);
        assertFalse(HoppifyConfig.allowFilters, "a key absent keeps its value");
    }
}
