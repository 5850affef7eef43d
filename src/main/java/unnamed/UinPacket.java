package unnamed;

import calrarel.CalraRel;

public final class UinPacket extends FramedPacket {
	private int serviceType, statusFlags;
	private String uinString;

	static {
		CalraRel.classLoaded("dt");
	}

	private UinPacket(long stamp, int serviceType, String uinString, int statusFlags, byte[] optionalData, byte[] payload) {
		super(0x15, 2, 0, stamp, optionalData, payload);
		this.serviceType = serviceType;
		this.uinString = uinString;
		this.statusFlags = statusFlags;
	}

	public UinPacket(String uin, byte[] optionalData, byte[] payload) {
		this(2, 2, uin, 2000, optionalData, payload);
	}

	public UinPacket(String uin, int statusFlags, byte[] optionalData, byte[] payload) {
		this(0, -1, uin, statusFlags, optionalData, payload);
	}

	public final void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public final byte[] toBytes() {
		CodecUtil writer;
		(writer = new CodecUtil()).reserve(0x10);
		if (this.optionalData.length > 0) {
			writer.writeShort(this.optionalData.length);
			writer.writeBytes(this.optionalData);
		}
		writer.writeShort(0x01);
		writer.writeShort(10 + this.payload.length);
		writer.writeShortLE(8 + this.payload.length);
		writer.writeIntLE(Long.parseLong(uinString));
		writer.writeShortLE(statusFlags);
		writer.writeShortLE(serviceType);
		writer.writeBytes(this.payload);
		byte[] b;
		writeHeader(b = writer.toBytes(), 2);
		this.writeFixedFields(b);
		return b;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dt");
	}

	public static void staticSuperCleaningRoutine() {}
}
