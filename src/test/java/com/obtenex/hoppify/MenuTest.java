/*
 * Tests the filter slots added to the hopper menu and the screen that edits them. A server menu
 * over a real hopper is linked to a client menu without one. A click on a filter slot on the
 * screen sends a payload through the loopback connection; the server edits the hopper's filter,
 * and the change syncs back to the client menu. Filter slots hold one-item markers only, so no
 * real item enters or leaves through them.
 */
package com.obtenex.hoppify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.hoppify.config.HoppifyConfig;
import com.obtenex.hoppify.inventory.FilterInventory;
import com.obtenex.hoppify.networking.ToggleFilterPayload;
import com.obtenex.hoppify.util.FilterableHopper;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11909;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1722;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2561;
import net.minecraft.class_2614;
import net.minecraft.class_332;
import net.minecraft.class_488;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A hopper's menu opened on the server, and the client's menu and hopper screen (400x300) beside it. */
class MenuTest {
    /**
     * The held stack of 5: an entry made from it counts 1, and the cursor keeps all 5.
     */
    static final class_1799 STONE = new class_1799("stone", 5);
    class_2614 hopper;
    FilterInventory filter;
    class_1657 player;
    class_1722 server;
    class_1722 client;
    class_488 screen;

    @BeforeEach
    void open() throws Exception {
        TestGame.start();
        TestGame.defaults();
        hopper = new class_2614(new class_2338(0, 0, 0), class_2377.state(class_2350.field_11033, true));
        filter = ((FilterableHopper) hopper).hoppify$getFilterInventory();
        player = new class_1657();
        // Sync id 1 over the player's inventory and the hopper: 41 regular slots come first, then
        // the nine filter slots at 41 to 49.
        server = new class_1722(1, player.inventory, hopper);
        // The payload receiver works on the player's open menu; replacing it below sends payloads
        // elsewhere.
        player.field_7512 = server;
        client = new class_1722(1, new class_1657().inventory);
        // Gives the server menu the client copy it syncs changes back into.
        server.client = client;
        ClientPlayNetworking.connect(new MinecraftServer(), player);
        screen = new class_488(client, null, new class_2561("Hopper"));
        screen.init(400, 300);
    }

    /** Clicks the middle of a filter slot on the screen, holding the stack. */
    void click(int filterSlot, class_1799 held) {
        client.setCursor(held);
        // Filter slot n is menu index 41 + n; the screen offsets 112 and 83, plus 8, put the click
        // in the slot's middle.
        class_1735 slot = client.method_7611(41 + filterSlot);
        screen.method_25402(new class_11909(112 + slot.x + 8, 83 + slot.y + 8), false);
    }

    @Test
    void hopperMenuGetsNineFilterSlots() {
        assertEquals(50, server.field_7761.size());
        // Slot 41 is backed by this hopper's own filter, and slot 49 is index 8 in it.
        assertSame(filter, server.method_7611(41).field_7871);
        assertEquals(8, server.method_7611(49).method_34266());
        // A menu over a plain five-slot inventory still gets filter slots, but with a filter of
        // its own.
        class_1722 other = new class_1722(2, player.inventory, new class_1277(5));
        assertTrue(other.method_7611(49).field_7871 instanceof FilterInventory);
        assertNotSame(filter, other.method_7611(49).field_7871);
        HoppifyConfig.allowFilters = false;
        assertEquals(41, new class_1722(3, player.inventory, hopper).field_7761.size());
    }

    @Test
    void filterSlotsNeverTakeRealItems() {
        // The slot refuses the stack; a shift-move from it returns empty, and a pickup click
        // leaves the entry at 1 and the cursor empty.
        assertFalse(server.method_7611(41).method_7680(STONE));
        filter.method_5447(0, new class_1799("stone", 1));
        assertTrue(server.method_7601(player, 41).method_7960());
        server.method_7593(41, 0, class_1713.PICKUP, player);
        assertEquals(1, filter.method_5438(0).method_7947());
        assertTrue(server.method_34255().method_7960());
    }

    @Test
    void clickOnAFilterSlotEditsTheServersFilter() {
        // The first click puts a one-stone marker on both server and client; the same click again
        // clears it.
        click(0, STONE);
        assertEquals("1 stone", client.method_7611(41).getStack().toString());
        assertEquals("1 stone", filter.method_5438(0).toString());
        assertEquals(5, client.method_34255().method_7947());
        click(0, STONE);
        assertTrue(filter.method_5438(0).method_7960());
        assertTrue(client.method_7611(41).getStack().method_7960(), "synced back");

        click(0, STONE);
        click(2, STONE);
        // An empty slot prints as "0 air"; clicking slot 2 with an empty hand clears it, emptying
        // the whole filter.
        assertEquals("0 air 1 stone", filter.method_5438(0) + " " + filter.method_5438(2));
        click(2, class_1799.field_8037);
        assertTrue(filter.method_5442());

        // Indexes 50 and -1 lie outside the menu, and the last payload targets a menu that is not
        // a hopper menu though its slot 0 is over the filter; the filter stays empty through all
        // three.
        ClientPlayNetworking.send(new ToggleFilterPayload(50, STONE));
        ClientPlayNetworking.send(new ToggleFilterPayload(-1, STONE));
        player.field_7512 = new class_1703(null, 2) {
            {
                method_7621(new class_1735(filter, 0, 0, 0));
            }

            @Override
            public class_1799 method_7601(class_1657 player, int index) {
                return class_1799.field_8037;
            }
        };
        ClientPlayNetworking.send(new ToggleFilterPayload(0, STONE));
        assertTrue(filter.method_5442());
    }

    @Test
    void payloadCodecWritesIndexThenStack() {
        class_9129 buf = new class_9129();
        ToggleFilterPayload.CODEC.encode(buf, new ToggleFilterPayload(3, STONE));
        // The index goes first as an int, then the stack in the game's stack codec; an empty stack
        // decodes as empty.
        assertEquals(3, buf.readInt());
        assertEquals("5 stone", class_1799.field_49268.decode(buf).toString());
        ToggleFilterPayload.CODEC.encode(buf, new ToggleFilterPayload(0, class_1799.field_8037));
        assertTrue(ToggleFilterPayload.CODEC.decode(buf).stack().method_7960());
    }

    /** Draws the screen; returns the pixel left of the background's top-left corner, and after a click on it
     * and one left of it, whether the held stone is still held (a click outside the window drops it). */
    String drawAndClickBeside() {
        class_332 context = new class_332(400, 300);
        screen.render(context, 0, 0, 0);
        // (47,83) is empty and (48,83) is the filter panel's first pixel; a click at x 50 lands on
        // the panel and keeps the stone, and one at x 47 is outside and drops it.
        assertEquals(0, context.image.getRGB(47, 83), "nothing further left");
        String result = Integer.toHexString(context.image.getRGB(48, 83));
        client.setCursor(STONE);
        screen.method_25402(new class_11909(50, 90), false);
        result += " " + !client.method_34255().method_7960();
        screen.method_25402(new class_11909(47, 90), false);
        return result + " " + !client.method_34255().method_7960();
    }

    @Test
    void screenDrawsTheFilterPanelLeftOfTheBackground() {
        assertEquals("ffffffff true false", drawAndClickBeside());
        HoppifyConfig.allowFilters = false;
        // With filters off nothing is drawn at x 48, and the click at x 50 falls outside the
        // window, so the stone drops.
        assertEquals("0 false false", drawAndClickBeside());
    }
}
