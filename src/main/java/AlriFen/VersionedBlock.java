package AlriFen;

/**
 * Carries a version and a flag byte as the payload of a block of type 2. serialize writes a short
 * and a byte, and deserialize reads them back, masking flags to 0 to 255.
 */
class VersionedBlock extends BlockBase {
	private int version = 0;

	private int flags = 0;

	@Override
	public byte[] serialize() {
		BinaryWriter w = new BinaryWriter();
		w.writeShort(version);
		w.writeByte((byte) flags);
		setBlockType(2);
		setPayload(w.toByteArray());
		return super.serialize();
	}

	@Override
	public void deserialize(byte[] data) {
		super.deserialize(data);
		BinaryWriter r = new BinaryWriter(getPayload());
		version = r.readShort();
		flags = r.readByte() & 0xFF;
	}
}
