/*
 * Serializes a type byte, a big-endian int32 length and the payload through BinaryWriter;
 * deserialize reads back the same layout.
 */
package AlriFen;

/**
 * A typed block: type (u8), payload length (int32) and payload.
 */
class BlockBase {
    private int blockType;
    private byte[] payload = new byte[0];

    void setBlockType(int type) {
        blockType = type;
    }

    void setPayload(byte[] payload) {
        this.payload = payload;
    }

    byte[] getPayload() {
        return payload;
    }

    public byte[] serialize() {
        BinaryWriter w = new BinaryWriter();
        w.writeByte(blockType);
        w.writeInt32(payload.length);
        w.write(payload);
        return w.toByteArray();
    }

    public void deserialize(byte[] data) {
        BinaryWriter r = new BinaryWriter(data);
        // Masks to 0-255 because readByte is signed.
        blockType = r.readByte() & 0xFF;
        // If the length runs past the end of the data, ByteBuffer.get throws
        // BufferUnderflowException.
        payload = r.readBytes(r.readInt32());
    }
}
