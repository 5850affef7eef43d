/*
 * Gives each packet type a toBytes contract and writeHeader, which stamps six bytes: marker 0x2A,
 * the channel i, a zero word, and the length after the header. A 20-byte array gets 14.
 */
package unnamed;

import calrarel.CalraRel;

public abstract class Packet {
	static {
		CalraRel.classLoaded("dr");
	}

	protected static void writeHeader(byte[] b, int i) {
		CodecUtil.putByte(b, 0, 0x2A);
		CodecUtil.putByte(b, 1, i);
		CodecUtil.putShort(b, 2, 0);
		CodecUtil.putShort(b, 4, b.length - 6);
	}

	public abstract byte[] toBytes();

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dr");
	}

	public static void staticSuperCleaningRoutine() {}
}
