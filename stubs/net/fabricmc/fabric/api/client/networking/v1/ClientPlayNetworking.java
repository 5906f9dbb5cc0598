// Stand-in for the loader API's client networking over a loopback connection to the server that
// connect() names: a payload is encoded with its registered codec and decoded on the server side.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static ServerPlayNetworking.Context connection;

    public static void connect(MinecraftServer server, class_1657 player) {
        connection = new ServerPlayNetworking.Context(server, player);
    }

    public static <T extends class_8710> void send(T payload) {
        @SuppressWarnings("unchecked")
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<class_9129, T> codec = PayloadTypeRegistry.playC2S().codec(id);
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        ServerPlayNetworking.receive(id, codec.decode(buf), connection);
    }
}
