package unnamed;

import calrarel.CalraRel;

public class FramedPacket extends Packet {
	protected byte[] payload;
	protected byte[] optionalData;
	protected static byte[] EMPTY_BYTES;
	private int packetType;
	private int sequence;
	private int subtype;
	private long stamp;

	static {
		CalraRel.classLoaded("ds");
		EMPTY_BYTES = new byte[0];
	}

	public FramedPacket(int packetType, int sequence, int subtype, long stamp, byte[] optionalData, byte[] payload) {
		this.packetType = packetType;
		this.sequence = sequence;
		this.subtype = subtype;
		this.stamp = (-1 == stamp ? 0 : (stamp & 0x7FFF0000) + (sequence));
		this.optionalData = optionalData;
		this.payload = payload;
	}

	public FramedPacket(int packetType, int sequence, long stamp, byte[] payload) {
		this(packetType, sequence, 0, stamp, EMPTY_BYTES, payload);
	}

	public FramedPacket(int packetType, int sequence, byte[] payload) {
		this(packetType, sequence, 0, 0, EMPTY_BYTES, payload);
	}

	public FramedPacket(int packetType, int sequence) {
		this(packetType, sequence, 0, 0, EMPTY_BYTES, EMPTY_BYTES);
	}

	public FramedPacket(int packetType, int sequence, long stamp) {
		this(packetType, sequence, 0, stamp, EMPTY_BYTES, EMPTY_BYTES);
	}

	public final int getPacketType() {return packetType;}
	public final int getSequence() {return sequence;}
	public final int getSubtype() {return subtype;}

	public final PacketReader getPayloadReader() {
		return new PacketReader(payload, 0);
	}

	protected final void writeFixedFields(byte[] b) {
		CodecUtil.putShort(b, 6, this.packetType);
		CodecUtil.putShort(b, 8, this.sequence);
		CodecUtil.putShort(b, 10, this.optionalData.length > 0 ? 0x8000 : 0x0000);
		CodecUtil.putInt(b, 12, this.stamp);
	}

	public byte[] toBytes() {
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

	public static Packet parseFrame(int packetType, int sequence, byte[] data) {
		long stamp;
		int subtype, length;
		byte[] optional;
		length = data.length;
		subtype = CodecUtil.getShort(data, 4);
		stamp = CodecUtil.getInt(data, 6);
		int skipped = 0;
		// flag 0x8000: a length-prefixed optional block precedes the payload
		if ((subtype & 0x8000) != 0 && length >= 12) {
			int optionalLength = CodecUtil.getShort(data, 10);
			if (optionalLength < 0) optionalLength = 0;
			if (optionalLength > length - 12) optionalLength = length - 12;
			optional = new byte[optionalLength];
			System.arraycopy(data, 12, optional, 0, optionalLength);
			skipped = optionalLength + 2;
		} else optional = EMPTY_BYTES;
		byte[] body = new byte[Math.max(0, (length - 10) - skipped)];
		if (body.length > 0) System.arraycopy(data, (skipped + 10), body, 0, body.length);
		Packet o;
		o = new FramedPacket(packetType, sequence, subtype, stamp, optional, body);
		return o;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ds");
		EMPTY_BYTES = new byte[0];
	}

	public static void staticSuperCleaningRoutine() {}
}
