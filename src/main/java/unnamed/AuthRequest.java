package unnamed;

import calrarel.CalraRel;

public final class AuthRequest extends Packet {
	public String uin, password;
	private int sessionId;
	public byte[] cookie;
	private String reconnectAddress;

	static {
		CalraRel.classLoaded("dp");
	}

	public AuthRequest(String uin, String password, byte[] cookie) {
		this.uin = uin;
		this.password = password;
		this.cookie = new byte[cookie.length];
		System.arraycopy(cookie, 0, this.cookie, 0, cookie.length);
		this.sessionId = -1;
		this.reconnectAddress = null;
	}

	public AuthRequest(int sessionId, String reconnectAddress) {
		this.uin = null;
		this.password = null;
		this.cookie = null;
		this.sessionId = sessionId;
		this.reconnectAddress = reconnectAddress;
	}

	public AuthRequest() {
		this.uin = this.password = null;
		this.cookie = null;
		this.sessionId = -1;
		this.reconnectAddress = null;
	}

	public final int getRequestType() {
		if (null != uin)
			return 1;
		if (sessionId >= 0)
			return 2;
		return 3;
	}

	public final int getSessionId() {
		if (getRequestType() == 2)
			return sessionId;
		return -1;
	}

	public final byte[] toBytes() {
		CodecUtil writer;
		(writer = new CodecUtil()).reserve(6);
		if (getRequestType() == 1) {
			writer.writeTlv(1, StringUtil.encodeString(uin));
			writer.writeTlv(5, StringUtil.encodeString(password));
			writer.writeTlv(6, cookie);
		}
		else if (getRequestType() == 2) {
			writer.writeTlv(1, StringUtil.encodeString(uin));
			writer.writeTlv(4, StringUtil.encodeString(reconnectAddress));
			writer.writeTlvShort(8, sessionId);
		}
		byte[] b;
		writeHeader(b = writer.toBytes(), 4);
		return b;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dp");
	}

	public static void staticSuperCleaningRoutine() {}
}
