package unnamed;

import calrarel.CalraRel;

public final class RemoteNotificationPacket
{

	private long timestamp;
	private long cookieHigh;
	private long cookieLow;
	private ServerContact contact;
	private String text;


	public static Guid keyBlock;

	static {
		CalraRel.classLoaded("du");
		keyBlock =
			new Guid(new byte[] {
				                  (byte) 0x3B, (byte) 0x60, (byte) 0xB3, (byte) 0xEF,
				                  (byte) 0xD8, (byte) 0x2A, (byte) 0x6C, (byte) 0x45,
				                  (byte) 0xA4, (byte) 0xE0, (byte) 0x9C, (byte) 0x5A,
				                  (byte) 0x5E, (byte) 0x67, (byte) 0xE8, (byte) 0x65
			                  });
	}


	/**
	 * Reads the message cookie (two numbers) used by the plain packet.
	 */
	public final void readCookie(final PacketReader reader) {

		cookieHigh = reader.readDword();
		cookieLow = reader.readDword();
	}


	/**
	 * Packet constructor.
	 *
	 * @param contact The contact the packet goes to.
	 * @param text    A text containing a remote notification.
	 */
	public RemoteNotificationPacket(final ServerContact contact, final String text) {

		this.contact = contact;
		this.text = text;
	}


	/**
	 * Method called to generate the packet.
	 *
	 * @return The generated packet.
	 */
	public final FramedPacket toPacket() {

		this.timestamp = System.currentTimeMillis();

		if (text.startsWith("<N>")) {

			int notificationType = 0;

			byte[] origin = StringUtil.encodeString(contact.getName());

			final CodecUtil writer = new CodecUtil();
			writer.writeDword(this.timestamp);
			writer.writeDword(0L);
			writer.writeWord(2);
			writer.writeByte(origin.length);
			writer.writeBytes(origin);

			// Nested block, carried in TLV 5.
			final CodecUtil notificationProto = new CodecUtil();

			notificationProto.writeWord(notificationType);

			notificationProto.writeDword(this.timestamp);
			notificationProto.writeDword(0L);

			notificationProto.writeBytes(Guid.DEFAULT.toBytes());

			notificationProto.writeTlvWord(10, 1);

			notificationProto.writeTlv(15, null);

			notificationProto.writeTlv(10001, buildNotificationPayload());

			writer.writeTlv(5, notificationProto.toBytes());
			writer.writeTlv(3, null);

			return new FramedPacket(4, 6, writer.toBytes());
		}
		else {

			final byte[] origin = StringUtil.encodeString(contact.getName());

			final CodecUtil writer = new CodecUtil();
			writer.writeDword(cookieHigh);
			writer.writeDword(cookieLow);
			writer.writeWord(2);
			writer.writeByte(origin.length);
			writer.writeBytes(origin);
			writer.writeWord(3);
			writer.writeBytes(buildNotificationPayload());

			return new FramedPacket(4, 11, writer.toBytes());
		}
	}

	private byte[] buildNotificationPayload() {

		final byte[] emptyArray = new byte[0];

		final byte[] identificationKeyBlock =
			StringUtil.encodeString("Script Plug-in: Remote Notification Arrive");

		final byte[] scriptName = identificationKeyBlock;

		final byte[] notificationText = StringUtil.encodeString(this.text);
		final CodecUtil textWriter = new CodecUtil();
		textWriter.writeDwordLE(notificationText.length);
		textWriter.writeBytes(notificationText);

		final byte[] textFrame = textWriter.toBytes();

		final Guid pluginGuid = keyBlock;

		final CodecUtil payload = new CodecUtil();
		payload.writeWordLE(22 + scriptName.length + 4 + 4 + 4 + 2 + 1);
		payload.writeBytes(pluginGuid.toBytes());
		payload.writeWordLE(8);
		payload.writeDwordLE(scriptName.length);
		payload.writeBytes(scriptName);
		payload.writeDword((0x01 << 8));
		payload.writeDword((0x00));
		payload.writeDword(0x00);
		payload.writeWord(0x00);
		payload.writeByte(0x00);
		payload.writeDwordLE(textFrame.length);
		payload.writeBytes(textFrame);

		final byte[] notificationPayload = payload.toBytes();

		final CodecUtil totalFrame = new CodecUtil();
		totalFrame.writeWordLE(27);
		totalFrame.writeWordLE(0x08);
		totalFrame.writeDword(0x00);
		totalFrame.writeDword(0x00);
		totalFrame.writeDword(0x00);
		totalFrame.writeDword(0x00);
		totalFrame.writeWordLE(0x00);
		totalFrame.writeByte(0x3);
		totalFrame.writeDword(0x0);
		totalFrame.writeWordLE(0xFFFE);
		totalFrame.writeWordLE(0x000E);
		totalFrame.writeWordLE(0xFFFE);
		totalFrame.writeDwordLE(0L);
		totalFrame.writeDwordLE(0L);
		totalFrame.writeDwordLE(0L);

		totalFrame.writeWordLE(0x1A);
		totalFrame.writeWordLE(0x00);
		totalFrame.writeWordLE(0x01);
		totalFrame.writeWordLE(emptyArray.length + 1);
		totalFrame.writeBytes(emptyArray);
		totalFrame.writeByte(0x00);
		totalFrame.writeBytes(notificationPayload);

		return totalFrame.toBytes();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("du");
		keyBlock =
			new Guid(new byte[] {
				                  (byte) 0x3B, (byte) 0x60, (byte) 0xB3, (byte) 0xEF,
				                  (byte) 0xD8, (byte) 0x2A, (byte) 0x6C, (byte) 0x45,
				                  (byte) 0xA4, (byte) 0xE0, (byte) 0x9C, (byte) 0x5A,
				                  (byte) 0x5E, (byte) 0x67, (byte) 0xE8, (byte) 0x65
			                  });
	}

	public static void staticSuperCleaningRoutine() {
	}
}
