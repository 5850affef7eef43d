/*
 * Builds a channel-1 login packet in one of three forms: empty, cookie-based or uin-and-password.
 * Every form starts with a dword 1 after the reserved header. The cookie form, and a uin
 * containing '@' after its first character, also get the client-information TLVs and a closing
 * 0x8003 TLV.
 */
package unnamed;

import calrarel.CalraRel;

public final class LoginRequest extends Packet {
	private byte[] cookie = null;
	private String uin = null, password = null;

	static {
		CalraRel.classLoaded("do");
	}

	public LoginRequest() {}

	public LoginRequest(byte[] cookie) {
		this.cookie = new byte[cookie.length];
		System.arraycopy(cookie, 0, this.cookie, 0, cookie.length);
	}

	public LoginRequest(String uin, String password) {
		this.uin = uin;
		this.password = password;
	}

	/**
	 * The constructors never set both cookie and uin, so type 1 means neither is set, 3 means uin,
	 * and 2 means cookie.
	 */
	public final int getRequestType() {
		if (null == cookie && null == uin) {
			return 1;
		} else if (null != uin) {
			return 3;
		} else {
			return 2;
		}
	}

	/**
	 * With emailLogin an empty 0x4C TLV comes first, and 0x9E, 0x9F to 0xA1, 0x94 and 0xAC are
	 * left out.
	 */
	public static void writeClientInfo(CodecUtil writer, boolean emailLogin) {
		if (emailLogin) {
			writer.writeTlv(0x4C, null);
		}
		writer.writeTlvWord(0xA2, 5);
		writer.writeTlvWord(0xA3, 5);
		writer.writeTlvWord(0xA4, 0);
		writer.writeTlvWord(0xA5, 6130);
		writer.writeTlv(0x03, "ICQ Client".getBytes());
		writer.writeTlvWord(0x17, 20);
		writer.writeTlvWord(0x18, 52);
		writer.writeTlvWord(0x19, 0);
		writer.writeTlvWord(0x1A, 3003);
		writer.writeTlvWord(0x16, 266);
		writer.writeTlv(0x14, new byte[]{0, 0, 0x04, 0x3D});
		writer.writeTlv(0x0F, "en".getBytes());
		writer.writeTlv(0x0E, "us".getBytes());
		if (!emailLogin) {
			writer.writeTlvWord(0x9E, 2);
		}
		if (!emailLogin) {
			writer.writeTlvWord(0x9F, 0);
			writer.writeTlvWord(0xA0, 0);
			writer.writeTlvWord(0xA1, 2223);
			writer.writeTlvByte(0x0094, 0);
		}
		writer.writeTlvByte(0x004A, 1);
		if (!emailLogin) {
			writer.writeTlvByte(0x00AC, 0);
		}
	}

	public final byte[] toBytes() {
		CodecUtil writer;
		(writer = new CodecUtil()).reserve(6);
		writer.writeDword(1);
		if (getRequestType() == 2) {
			writer.writeTlv(6, cookie);
		} else if (getRequestType() == 3) {
			if (-1 != this.uin.indexOf('@')) {
				writer.writeTlv(0x56, null);
			}
			writer.writeTlv(0x01, StringUtil.encodeString(uin));
			writer.writeTlv(0x02, CodecUtil.prefixLength(StringUtil.encodeString(password)));
		} else {
			// The empty form carries only the dword 1 and this TLV.
			writer.writeTlvDword(0x8003, 0x00100000);
		}
		if (getRequestType() == 2) {
			writeClientInfo(writer, false);
			writer.writeTlvDword(0x8003, 0x00100000);
		} else if (getRequestType() == 3 && 0 < uin.indexOf('@')) {
			writeClientInfo(writer, true);
			writer.writeTlvDword(0x8003, 0x00100000);
		}
		byte[] b;
		writeHeader(b = writer.toBytes(), 0x01);
		return b;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("do");
	}

	public static void staticSuperCleaningRoutine() {}
}
