/*
 * Sends one profile request built from the editor's values and collects the contacts that come
 * back. start writes each value present as a TLV after a leading 0x055F word and sends it as a
 * UinPacket addressed with the account key. handleResponse accepts IncomingPacket replies of type
 * 0xA401 or 0xAE01 and turns each into a Contact added to the editor; 0xAE01 also flushes the
 * editor and finishes. The task also counts as complete when the editor's session id changes, and
 * fails after 60 seconds without an accepted reply.
 */
package unnamed;

import calrarel.CalraRel;

public final class InfoUpdateTask extends SessionTask {
	private int state;
	private ContactEditor editor;
	private int sessionId;
	private long lastUpdateTime = System.currentTimeMillis();

	static {
		CalraRel.classLoaded("dm");
	}

	public InfoUpdateTask(ContactEditor editor) {
		this.editor = editor;
		sessionId = editor.getSessionId();
	}

	private boolean isSessionChanged() {
		if (sessionId != editor.getSessionId())
			return true;
		return false;
	}

	/**
	 * Only a null value is skipped; an empty string is still written.
	 */
	private void writeOptionalString(CodecUtil writer, int tag, int index) {
		String value;
		if (null != (value = editor.getValue(index)))
			writer.writeTlvStringLE(tag, value);
	}

	/**
	 * Writes a one-byte TLV: type, length 1 and then the value byte.
	 */
	private static void writeIntTlv(CodecUtil writer, int type, int value) {
		writer.writeWordLE(type);
		writer.writeWordLE(1);
		writer.writeByte(value);
	}

	public final void start() {
		CodecUtil writer;
		(writer = new CodecUtil()).writeWordLE(0x055F);
		int uin;
		// The uin entry is written only when value 0 parses to a nonzero number.
		if (0 != (uin = CodecUtil.parseIntOrDefault(editor.getValue(0), 0))) {
			writer.writeWordLE(0x0136);
			writer.writeWordLE(0x0004);
			writer.writeDwordLE(uin);
		}
		writeOptionalString(writer, 0x0154, 1);
		writeOptionalString(writer, 0x0140, 2);
		writeOptionalString(writer, 0x014A, 3);
		writeOptionalString(writer, 0x015E, 4);
		writeOptionalString(writer, 0x0190, 5);
		String[] parts;
		// A range such as "18-" splits into two parts, and a missing bound defaults to 0 for the
		// low end and 99 for the high end, giving 18 and 99; a value without exactly one '-' is
		// skipped.
		if (2 == (parts = CodecUtil.split(editor.getValue(8), '-')).length && (parts[0].length() > 0 || parts[1].length() > 0)) {
			writer.writeWordLE(0x0168);
			writer.writeWordLE(0x0004);
			writer.writeWordLE(CodecUtil.parseIntOrDefault(parts[0], 0));
			writer.writeWordLE(CodecUtil.parseIntOrDefault(parts[1], 99));
		}
		int gender;
		if (0 != (gender = CodecUtil.parseIntOrDefault(editor.getValue(6), 0))) {
			writeIntTlv(writer, 0x017C, gender);
		}
		if ("1".equals(editor.getValue(7))) {
			writeIntTlv(writer, 0x0230, 1);
		}
		send(new UinPacket(super.session.getStore().accountKey, new byte[0], writer.toBytes()));
		state = 1;
	}

	/**
	 * Replies after the editor's session has changed, and other packet types, are left unclaimed.
	 */
	public final boolean handleResponse(Packet packet) {
		if (this.isSessionChanged() || !(packet instanceof IncomingPacket)) return false;
		FramedPacket response = (IncomingPacket) packet;
		Contact contact = new Contact(super.session.getStore());
		PacketReader reader = (response.getPayloadReader());
		int replyType = reader.readWord();
		if (0xA401 == replyType) this.state = 2;
		else if (0xAE01 == replyType) this.state = 3;
		else return false;
		// Any result byte other than 10 flushes the editor and fails the task, but still claims
		// the reply.
		if (10 != reader.readByte()) {
			editor.flush();
			state = -1;
			return true;
		}
		reader.readWordLE();
		contact.key = String.valueOf(reader.readDwordLE());
		String[] values = new String[4];
		for (int i = 0; i < 4; i++) {
			int length = reader.readWordLE();
			values[i] = StringUtil.decodeString(reader.readBytes(length), 0, length);
		}
		contact.nick = values[0];
		contact.firstName = values[1];
		contact.lastName = values[2];
		contact.note = values[3];
		// A zero byte means authorization is required; the status word is kept as its decimal
		// text.
		contact.authRequired = 0 == reader.readByte();
		contact.status = Integer.toString(reader.readWordLE());
		contact.gender = (byte) reader.readByte();
		contact.age = reader.readWordLE();
		editor.addItem(contact);
		// Only the final reply carries a trailing dword, which is read and dropped.
		if (this.state == 3) {
			reader.readDwordLE();
			state = 4;
			editor.flush();
		}
		this.lastUpdateTime = System.currentTimeMillis();
		return true;
	}

	public final boolean isComplete() {
		if (4 == state || isSessionChanged()) return true;
		return false;
	}

	/**
	 * The timeout applies only while the task is incomplete.
	 */
	public final boolean isFailed() {
		if (!isComplete())
			if (lastUpdateTime + 60000 < System.currentTimeMillis()) {
				editor.flush();
				state = -1;
			}
		if (-1 == state)
			return true;
		return false;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dm");
	}

	public static void staticSuperCleaningRoutine() {}
}
