// Stand-in for the game's packet byte buffer: what is written is read back in the same order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_9129 {
    private final ByteBuffer buffer = ByteBuffer.allocate(4096);
    private int readerIndex;

    public void writeInt(int value) {
        buffer.putInt(value);
    }

    public int readInt() {
        readerIndex += 4;
        return buffer.getInt(readerIndex - 4);
    }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        buffer.put(bytes);
    }

    public String readString() {
        int length = readInt();
        readerIndex += length;
        return new String(buffer.array(), readerIndex - length, length, StandardCharsets.UTF_8);
    }
}
