/*
 * Models a framed packet: family and command words, flags, a request id, an optional
 * length-prefixed block and a payload. toBytes lays these out after the six-byte header from
 * Packet. parseFrame reads the same fields from data that begins after that header, so its offsets
 * are six less than the ones toBytes writes. Subclasses reuse writeFixedFields and EMPTY_BYTES.
 */
package unnamed;

import calrarel.CalraRel;

public class FramedPacket extends Packet {
	protected byte[] payload;
	protected byte[] optionalData;
	protected static byte[] EMPTY_BYTES;
	private int family;
	private int command;
	private int flags;
	private long requestId;

	static {
		CalraRel.classLoaded("ds");
		EMPTY_BYTES = new byte[0];
	}

	public FramedPacket(int family, int command, int flags, long requestId, byte[] optionalData, byte[] payload) {
		this.family = family;
		this.command = command;
		this.flags = flags;
		// Keeps bits 16 to 30 of the given id and puts the command in the low part, so 0x00050007
		// with command 9 becomes 0x00050009; -1 becomes 0.
		this.requestId = (-1 == requestId ? 0 : (requestId & 0x7FFF0000) + (command));
		this.optionalData = optionalData;
		this.payload = payload;
	}

	public FramedPacket(int family, int command, long requestId, byte[] payload) {
		this(family, command, 0, requestId, EMPTY_BYTES, payload);
	}

	public FramedPacket(int family, int command, byte[] payload) {
		this(family, command, 0, 0, EMPTY_BYTES, payload);
	}

	public FramedPacket(int family, int command) {
		this(family, command, 0, 0, EMPTY_BYTES, EMPTY_BYTES);
	}

	public FramedPacket(int family, int command, long requestId) {
		this(family, command, 0, requestId, EMPTY_BYTES, EMPTY_BYTES);
	}

	public final int getFamily() {return family;}
	public final int getCommand() {return command;}
	public final int getFlags() {return flags;}

	public final PacketReader getPayloadReader() {
		return new PacketReader(payload, 0);
	}

	protected final void writeFixedFields(byte[] b) {
		CodecUtil.putShort(b, 6, this.family);
		CodecUtil.putShort(b, 8, this.command);
		// The flags word written here comes only from whether optional data exists; the stored
		// flags field is not written.
		CodecUtil.putShort(b, 10, this.optionalData.length > 0 ? 0x8000 : 0x0000);
		CodecUtil.putInt(b, 12, this.requestId);
	}

	public byte[] toBytes() {
		// Size is the 6-byte header, 10 fixed bytes, the payload, and the optional block plus its
		// 2-byte length; a 4-byte payload with no optional data gives 20 bytes.
		byte[] b;b = new byte[(10 + this.payload.length) +
			(optionalData.length <= 0 ? 0 : this.optionalData.length + 2) + 6];
		writeHeader(b, 2);
		writeFixedFields(b);
		int offset = 16;
		if (this.optionalData.length > 0) {
			CodecUtil.putShort(b, offset, this.optionalData.length);
			System.arraycopy(this.optionalData, 0, b, offset + 2, this.optionalData.length);
			offset += 2 + this.optionalData.length;
		}
		System.arraycopy(this.payload, 0, b, offset, this.payload.length);
		return b;
	}

	public static Packet parseFrame(int family, int command, byte[] data) {
		long requestId;
		int flags, length;
		byte[] optional;
		length = data.length;
		flags = CodecUtil.getShort(data, 4);
		requestId = CodecUtil.getInt(data, 6);
		int skipped = 0;
		// flag 0x8000: a length-prefixed optional block precedes the payload
		if ((flags & 0x8000) != 0 && length >= 12) {
			// The optional length is clamped to between 0 and the bytes after offset 12; with the
			// flag set but fewer than 12 bytes, no block is read.
			int optionalLength = CodecUtil.getShort(data, 10);
			if (optionalLength < 0) optionalLength = 0;
			if (optionalLength > length - 12) optionalLength = length - 12;
			optional = new byte[optionalLength];
			System.arraycopy(data, 12, optional, 0, optionalLength);
			skipped = optionalLength + 2;
		} else optional = EMPTY_BYTES;
		// Whatever follows the 10 fixed bytes and any optional block becomes the body, clamped to
		// zero length.
		byte[] body = new byte[Math.max(0, (length - 10) - skipped)];
		if (body.length > 0) System.arraycopy(data, (skipped + 10), body, 0, body.length);
		Packet o;
		o = new FramedPacket(family, command, flags, requestId, optional, body);
		return o;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ds");
		EMPTY_BYTES = new byte[0];
	}

	public static void staticSuperCleaningRoutine() {}
}
