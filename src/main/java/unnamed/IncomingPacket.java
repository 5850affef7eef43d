/*
 * Reads replies of family 0x15, command 3, which carry a status word and a payload inside an inner
 * block. toBytes returns null, so this type is only parsed, never sent.
 */
package unnamed;

import calrarel.CalraRel;

public final class IncomingPacket extends FramedPacket {
	private int status;

	static {
		CalraRel.classLoaded("dq");
	}

	private IncomingPacket(long requestId, int flags, int status, byte[] optionalData, byte[] payload) {
		super(0x15, 3, flags, requestId, optionalData, payload);
		this.status = status;
	}

	public final int getStatus() {return status;}

	public final byte[] toBytes() {
		return null;
	}

	public static Packet parseIncoming(byte[] b) {
		long requestId;
		int flags;
		PacketReader reader;
		reader = new PacketReader(b, 4);
		flags = reader.readWord();
		requestId = reader.readDword();
		byte[] optionalData;
		// Optional data is present only when flag bit 0x8000 is set, and its length comes from a
		// word read just before it.
		if ((flags & 0x8000) != 0) {optionalData = reader.readBytes(reader.readWord());}
		else optionalData = EMPTY_BYTES;
		// The inner block is laid out as UinPacket.toBytes writes it: skipping 4 bytes passes its
		// two leading words, and the next length minus 8 is the payload size, so 20 gives a
		// 12-byte payload.
		reader.skip(4);
		int length = reader.readWordLE() - 8;
		// This dword is read only to move past it; its value is dropped.
		String.valueOf(reader.readDwordLE());
		int status = reader.readWordLE();
		reader.readWordLE();
		byte[] payload = reader.readBytes(length);
		Packet o;
		o = new IncomingPacket(requestId, flags, status, optionalData, payload);
		return o;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dq");
	}

	public static void staticSuperCleaningRoutine() {}
}
