/*
 * Starts the test game, then checks that the settings file exists and that a new hopper, cast to
 * FilterableHopper, has a nine-slot filter inventory.
 */
package com.obtenex.hoppify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.hoppify.util.FilterableHopper;

import java.nio.file.Files;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2614;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loaderRunsTheInitializerAndHoppersGetAFilter() throws Exception {
        TestGame.start();
        assertTrue(Files.exists(TestGame.SETTINGS));
        class_2614 hopper = new class_2614(new class_2338(0, 0, 0), class_2377.state(class_2350.field_11033, true));
        // The cast throws ClassCastException unless the hopper class implements FilterableHopper.
        assertEquals(9, ((FilterableHopper) hopper).hoppify$getFilterInventory().method_5439());
    }
}
