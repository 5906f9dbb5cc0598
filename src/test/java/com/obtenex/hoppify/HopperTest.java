/*
 * Tests the hopper's filter and speed settings in a small world. A hopper at the origin pulls from
 * the chest above it and from item entities lying there, and pushes north into a chest or another
 * hopper. Each test sets filter slots, stacks and settings, runs world.tick() or the game's own
 * extract call, and checks item counts. Settings are static, so every test starts from
 * TestGame.defaults() and from the single launch shared by the run.
 */
package com.obtenex.hoppify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.hoppify.config.HoppifyConfig;
import com.obtenex.hoppify.inventory.FilterInventory;
import com.obtenex.hoppify.util.FilterableHopper;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2591;
import net.minecraft.class_2614;
import net.minecraft.class_2621;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A hopper facing north into a chest, under another chest, with items lying above it. */
class HopperTest {
    /**
     * ABOVE is both the chest's position and where item entities are dropped, so one tick draws on
     * both sources.
     */
    static final class_2338 POS = new class_2338(0, 0, 0);
    static final class_2338 ABOVE = new class_2338(0, 1, 0);
    class_1937 world;
    class_2614 hopper;
    class_2621 above;
    class_2621 front;

    /**
     * Launches the game only on the first call, then resets settings a previous test may have
     * changed, then builds a server world with an enabled hopper.
     */
    @BeforeEach
    void world() throws Exception {
        TestGame.start();
        TestGame.defaults();
        build(false, true);
    }

    /**
     * client chooses a client-side world and enabled sets the hopper's enabled flag; all three
     * blocks are new objects, so earlier stacks and filter entries are gone.
     */
    void build(boolean client, boolean enabled) {
        world = new class_1937(client);
        hopper = new class_2614(POS, class_2377.state(class_2350.NORTH, enabled));
        above = new class_2621(class_2591.CHEST, ABOVE, null);
        front = new class_2621(class_2591.CHEST, new class_2338(0, 0, -1), null);
        world.place(hopper);
        world.place(above);
        world.place(front);
    }

    static class_1799 stack(String item, int count) {
        return new class_1799(item, count);
    }

    /**
     * Sums one item's count over every slot; it also works on the filter, where each entry counts
     * as one.
     */
    static int count(class_1263 inventory, String item) {
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).item().equals(item)) count += inventory.method_5438(i).method_7947();
        }
        return count;
    }

    FilterInventory filter() {
        return ((FilterableHopper) hopper).hoppify$getFilterInventory();
    }

    /** One tick with dirt and stone in the chest above and on the ground; returns "stone dirt" taken in. */
    String intake(boolean whitelist, boolean listStone) {
        // A fresh world per call, so the four calls in filterDecidesWhatComesIn share no stacks.
        build(false, true);
        filter().setWhitelist(whitelist);
        if (listStone) filter().method_5447(0, stack("stone", 1));
        // This gravel is pushed into the front chest on the same tick and checked below, whatever
        // the filter says.
        hopper.method_5447(0, stack("gravel", 1));
        above.method_5447(0, stack("dirt", 1));
        above.method_5447(1, stack("stone", 1));
        world.entities.add(new class_1542(ABOVE, stack("stone", 1)));
        world.entities.add(new class_1542(ABOVE, stack("dirt", 1)));
        // With the default transfer amount of 1, the tick takes one item from the chest and one
        // from the ground, so each case below ends with two items.
        world.tick();
        assertEquals(1, count(front, "gravel"), "what the hopper pushes out is not filtered");
        return count(hopper, "stone") + " " + count(hopper, "dirt");
    }

    @Test
    void filterDecidesWhatComesIn() {
        // Whitelisted stone: stone from the chest (passing the dirt in slot 0) and from the
        // ground, "2 0". Blacklist: dirt from both. An empty whitelist lets everything in, as with
        // filters off: dirt from the chest's slot 0, so the stone came from the ground.
        assertEquals("2 0", intake(true, true));
        assertEquals("0 2", intake(false, true));
        assertEquals("1 1", intake(true, false));
        HoppifyConfig.allowFilters = false;
        assertEquals("1 1", intake(true, true));
    }

    @Test
    void pushIntoAnotherHopperHonoursItsFilter() {
        // Placed at the front chest's position, this hopper becomes the push target; its filter
        // passes only stone, so the dirt in slot 0 stays behind.
        class_2614 next = new class_2614(front.pos, class_2377.state(class_2350.NORTH, true));
        world.place(next);
        ((FilterableHopper) next).hoppify$getFilterInventory().method_5447(0, stack("stone", 1));
        hopper.method_5447(0, stack("dirt", 1));
        hopper.method_5447(1, stack("stone", 1));
        world.tick();
        assertEquals("1 0", count(next, "stone") + " " + count(next, "dirt"));
    }

    @Test
    void gameExtractHonoursTheFilter() {
        filter().method_5447(0, stack("stone", 1));
        above.method_5447(0, stack("dirt", 1));
        above.method_5447(1, stack("stone", 1));
        // The game's own extract call is filtered too: it returns true having taken the stone, and
        // the dirt stays in the chest.
        assertTrue(class_2614.method_11241(world, hopper));
        assertEquals("1 0", count(hopper, "stone") + " " + count(hopper, "dirt"));
        assertEquals(1, count(above, "dirt"));
    }

    @Test
    void stepMovesUpToTheTransferAmount() {
        // With amount 4, each of the three moves carries 4 in one tick: stone 10 to 6 with 4 in
        // front, chest dirt 10 to 6, and the sand entity 10 to 6.
        HoppifyConfig.hopperTransferAmount = 4;
        hopper.method_5447(0, stack("stone", 10));
        above.method_5447(0, stack("dirt", 10));
        class_1542 ground = new class_1542(ABOVE, stack("sand", 10));
        world.entities.add(ground);
        world.tick();
        assertEquals(4, count(front, "stone"));
        assertEquals(6, count(above, "dirt"));
        assertEquals("6 4 4", count(hopper, "stone") + " " + count(hopper, "dirt") + " " + count(hopper, "sand"));
        assertEquals(6, ground.method_6983().method_7947());
    }

    @Test
    void gameExtractPutsBackWhatTheHopperCannotTake() {
        HoppifyConfig.hopperTransferAmount = 4;
        // Slots 0 to 3 are full and slot 4 has room for 2 dirt, so of the 4 allowed only 2 leave
        // the chest (10 to 8), and the hopper's dirt reaches 64.
        for (int i = 0; i < 4; i++) hopper.method_5447(i, stack("stone", 64));
        hopper.method_5447(4, stack("dirt", 62));
        above.method_5447(0, stack("dirt", 10));
        assertTrue(class_2614.method_11241(world, hopper));
        assertEquals(8, count(above, "dirt"));
        assertEquals(64, count(hopper, "dirt"));
    }

    /** Ticks until the hopper has taken a second item from the chest above; returns the ticks between. */
    int ticksBetweenMoves() {
        above.method_5447(0, stack("dirt", 64));
        int ticks = 0;
        // Stops once two dirt have left, or after 20 ticks; with a cooldown of 8 the moves come on
        // ticks 1 and 9, and 9 - 1 gives 8.
        while (count(above, "dirt") > 62 && ticks < 20) {
            world.tick();
            ticks++;
        }
        return ticks - 1;
    }

    @Test
    void cooldownFollowsTheSpeedSetting() {
        assertEquals(8, ticksBetweenMoves());
        build(false, true);
        // These settings carry over to the hopper rebuilt below; only the next test's defaults()
        // resets them.
        HoppifyConfig.enableHopperSpeedChange = true;
        HoppifyConfig.hopperTransferCooldown = 2;
        assertEquals(2, ticksBetweenMoves());

        build(false, true);
        class_11372 saved = new class_11372();
        saved.method_71465("TransferCooldown", 8);
        hopper.method_11014(new class_11368(saved.data));
        above.method_5447(0, stack("dirt", 64));
        // The stored 8 is above the setting of 2: nothing moves on the first two ticks, and the
        // dirt arrives on the third.
        world.tick();
        world.tick();
        assertEquals(0, count(hopper, "dirt"));
        world.tick();
        assertEquals(1, count(hopper, "dirt"), "a stored cooldown of 8 is lowered to 2");
    }

    @Test
    void disabledHopperAndClientWorldMoveNothing() {
        for (boolean client : new boolean[] {false, true}) {
            // First a server world with a disabled hopper, then a client world with an enabled
            // one; in neither does the dirt move.
            build(client, client);
            above.method_5447(0, stack("dirt", 1));
            world.tick();
            assertEquals(1, count(above, "dirt"));
        }
    }

    @Test
    void filterIsSavedAndLoadedWithTheHopper() {
        filter().method_5447(0, stack("stone", 1));
        filter().method_5447(2, stack("dirt", 1));
        filter().setWhitelist(false);
        class_11372 saved = new class_11372();
        hopper.method_11007(saved);
        build(false, true);
        hopper.method_11014(new class_11368(saved.data));
        assertEquals("stone air dirt", filter().method_5438(0).item() + " " + filter().method_5438(1).item() + " " + filter().method_5438(2).item());
        assertFalse(filter().isWhitelist());

        class_11372 edited = new class_11372();
        // A hand-edited list: an entry with no Slot, one at Slot 9 past slots 0 to 8, and gravel
        // at Slot 1. The sum of 1 shows only the gravel loads, the stone and dirt from before are
        // cleared, and the absent whitelist key gives a whitelist.
        class_11372.class_11374 list = edited.method_71476("HoppifyFilter");
        list.method_71480().method_71468("Item", class_1799.field_24671, stack("sand", 1));
        class_11372 outOfRange = list.method_71480();
        outOfRange.method_71465("Slot", 9);
        outOfRange.method_71468("Item", class_1799.field_24671, stack("sand", 1));
        class_11372 kept = list.method_71480();
        kept.method_71465("Slot", 1);
        kept.method_71468("Item", class_1799.field_24671, stack("gravel", 1));
        hopper.method_11014(new class_11368(edited.data));
        assertEquals(1, count(filter(), "gravel"));
        assertEquals(1, count(filter(), "gravel") + count(filter(), "stone") + count(filter(), "dirt") + count(filter(), "sand"));
        assertTrue(filter().isWhitelist());
    }

    @Test
    void editingTheFilterMarksTheHopperToBeSaved() {
        filter().method_5447(0, stack("stone", 1));
        // A filter edit marks the hopper's position as changed in the world, so the block is
        // saved.
        assertTrue(world.changed.contains(POS));
    }
}
