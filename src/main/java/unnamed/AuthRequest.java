/*
 * Builds an outgoing packet in one of three forms, chosen by which constructor filled its fields:
 * a uin, address and cookie request, an error report carrying a code and an address, or an empty
 * request. getRequestType works the form out from those fields, and toBytes writes the matching
 * TLVs. It then stamps the shared six-byte header with channel 4.
 */
package unnamed;

import calrarel.CalraRel;

public final class AuthRequest extends Packet {
	public String uin, address;
	private int errorCode;
	public byte[] cookie;
	private String errorAddress;

	static {
		CalraRel.classLoaded("dp");
	}

	public AuthRequest(String uin, String address, byte[] cookie) {
		this.uin = uin;
		this.address = address;
		// The cookie is copied, so later changes to the caller's array do not reach the packet; a
		// null cookie throws here.
		this.cookie = new byte[cookie.length];
		System.arraycopy(cookie, 0, this.cookie, 0, cookie.length);
		this.errorCode = -1;
		this.errorAddress = null;
	}

	/**
	 * A negative errorCode passed here gives request type 3, not 2, because uin is null and the
	 * check in getRequestType needs errorCode >= 0.
	 */
	public AuthRequest(int errorCode, String errorAddress) {
		this.uin = null;
		this.address = null;
		this.cookie = null;
		this.errorCode = errorCode;
		this.errorAddress = errorAddress;
	}

	public AuthRequest() {
		this.uin = this.address = null;
		this.cookie = null;
		this.errorCode = -1;
		this.errorAddress = null;
	}

	/**
	 * A non-null uin wins over any error code and gives 1; otherwise an errorCode of 0 or more
	 * gives 2, and anything else gives 3.
	 */
	public final int getRequestType() {
		if (null != uin)
			return 1;
		if (errorCode >= 0)
			return 2;
		return 3;
	}

	/**
	 * Outside the error form this returns -1 even if errorCode holds another value.
	 */
	public final int getErrorCode() {
		if (getRequestType() == 2)
			return errorCode;
		return -1;
	}

	public final byte[] toBytes() {
		// reserve(6) leaves room at the front for the header that writeHeader fills once the total
		// length is known.
		CodecUtil writer;
		(writer = new CodecUtil()).reserve(6);
		if (getRequestType() == 1) {
			writer.writeTlv(1, StringUtil.encodeString(uin));
			writer.writeTlv(5, StringUtil.encodeString(address));
			writer.writeTlv(6, cookie);
		}
		else if (getRequestType() == 2) {
			writer.writeTlv(1, StringUtil.encodeString(uin));
			writer.writeTlv(4, StringUtil.encodeString(errorAddress));
			writer.writeTlvWord(8, errorCode);
		}
		byte[] b;
		// For type 3 no TLVs are written, so the result is only the header, with a length field of
		// 0.
		writeHeader(b = writer.toBytes(), 4);
		return b;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dp");
	}

	public static void staticSuperCleaningRoutine() {}
}
