package unnamed;

import calrarel.CalraRel;

public final class IncomingPacket extends FramedPacket {
	private int status;

	static {
		CalraRel.classLoaded("dq");
	}

	private IncomingPacket(long stamp, int subtype, int status, byte[] optionalData, byte[] payload) {
		super(0x15, 3, subtype, stamp, optionalData, payload);
		this.status = status;
	}

	public final int getStatus() {return status;}

	public final byte[] toBytes() {
		return null;
	}

	public static Packet parseIncoming(byte[] b) {
		long stamp;
		int subtype;
		PacketReader reader;
		reader = new PacketReader(b, 4);
		subtype = reader.readUnsignedShort();
		stamp = reader.readUnsignedInt();
		byte[] optionalData;
		if ((subtype & 0x8000) != 0) {optionalData = reader.readBytes(reader.readUnsignedShort());}
		else optionalData = EMPTY_BYTES;
		reader.skip(4);
		int length = reader.readShortLE() - 8;
		String.valueOf(reader.readIntLE());
		int status = reader.readShortLE();
		reader.readShortLE();
		byte[] payload = reader.readBytes(length);
		Packet o;
		o = new IncomingPacket(stamp, subtype, status, optionalData, payload);
		return o;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dq");
	}

	public static void staticSuperCleaningRoutine() {}
}
