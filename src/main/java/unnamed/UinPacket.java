/*
 * Frames a uin-addressed request as family 0x15, command 2. The inner block is a word 1, its
 * length, a little-endian length, the uin as a dword, the request type, the sequence and the
 * payload.
 */
package unnamed;

import calrarel.CalraRel;

public final class UinPacket extends FramedPacket {
	private int sequence, requestType;
	private String uin;

	static {
		CalraRel.classLoaded("dt");
	}

	private UinPacket(long requestId, int sequence, String uin, int requestType, byte[] optionalData, byte[] payload) {
		super(0x15, 2, 0, requestId, optionalData, payload);
		this.sequence = sequence;
		this.uin = uin;
		this.requestType = requestType;
	}

	/**
	 * Through the FramedPacket constructor, requestId 2 gives (2 & 0x7FFF0000) + 2 = 2, and the
	 * other constructor's 0 also gives 2.
	 */
	public UinPacket(String uin, byte[] optionalData, byte[] payload) {
		this(2, 2, uin, 2000, optionalData, payload);
	}

	public UinPacket(String uin, int requestType, byte[] optionalData, byte[] payload) {
		this(0, -1, uin, requestType, optionalData, payload);
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final byte[] toBytes() {
		CodecUtil writer;
		(writer = new CodecUtil()).reserve(0x10);
		// The optional block sits right after the 16 reserved bytes, at the same offset
		// FramedPacket.toBytes uses.
		if (this.optionalData.length > 0) {
			writer.writeWord(this.optionalData.length);
			writer.writeBytes(this.optionalData);
		}
		// For a 12-byte payload the two length words are 22 and 20.
		writer.writeWord(0x01);
		writer.writeWord(10 + this.payload.length);
		writer.writeWordLE(8 + this.payload.length);
		// The uin must parse as a long, or NumberFormatException is thrown.
		writer.writeDwordLE(Long.parseLong(uin));
		writer.writeWordLE(requestType);
		writer.writeWordLE(sequence);
		writer.writeBytes(this.payload);
		byte[] b;
		writeHeader(b = writer.toBytes(), 2);
		// The family, command, flags and request id words at offsets 6 to 15 are written over the
		// reserved area after the header.
		this.writeFixedFields(b);
		return b;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dt");
	}

	public static void staticSuperCleaningRoutine() {}
}
