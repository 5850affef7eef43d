package unnamed;

import calrarel.CalraRel;

public final class RemoteNotificationPacket
{

	private long timestamp;
	private long sequence;
	private long ackNumber;
	private ServerContact session;
	private String content;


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
	 * Reads the sequence and acknowledgement numbers used by the plain packet.
	 */
	public final void readSequence(final PacketReader var_packetReader) {

		sequence = var_packetReader.readUnsignedInt();
		ackNumber = var_packetReader.readUnsignedInt();
	}


	/**
	 * Packet constructor.
	 *
	 * @param var_session         The session the packet belongs to.
	 * @param var_notificationText A text containing a remote notification.
	 */
	public RemoteNotificationPacket(final ServerContact var_session, final String var_notificationText) {

		this.session = var_session;
		this.content = var_notificationText;
	}


	/**
	 * Method called to generate the packet.
	 *
	 * @return The generated packet.
	 */
	public final FramedPacket computeScrollBar() {

		this.timestamp = System.currentTimeMillis();

		if (content.startsWith("<N>")) {

			int notificationIbb = 0;

			byte[] var_origin = StringUtil.encodeString(session.getName());

			final CodecUtil var_codecUtil = new CodecUtil();
			var_codecUtil.writeInt(this.timestamp);
			var_codecUtil.writeInt(0L);
			var_codecUtil.writeShort(2);
			var_codecUtil.writeByte(var_origin.length);
			var_codecUtil.writeBytes(var_origin);

			// Nested block, carried in TLV 5.
			final CodecUtil notificationProto = new CodecUtil();

			notificationProto.writeShort(notificationIbb);

			notificationProto.writeInt(this.timestamp);
			notificationProto.writeInt(0L);

			notificationProto.writeBytes(Guid.DEFAULT.toBytes());

			notificationProto.writeTlvShort(10, 1);

			notificationProto.writeTlv(15, null);

			notificationProto.writeTlv(10001, buildNotificationPayload());

			var_codecUtil.writeTlv(5, notificationProto.toBytes());
			var_codecUtil.writeTlv(3, null);

			return new FramedPacket(4, 6, var_codecUtil.toBytes());
		}
		else {

			final byte[] var_origin = StringUtil.encodeString(session.getName());

			final CodecUtil var_ncodecUtil = new CodecUtil();
			var_ncodecUtil.writeInt(sequence);
			var_ncodecUtil.writeInt(ackNumber);
			var_ncodecUtil.writeShort(2);
			var_ncodecUtil.writeByte(var_origin.length);
			var_ncodecUtil.writeBytes(var_origin);
			var_ncodecUtil.writeShort(3);
			var_ncodecUtil.writeBytes(buildNotificationPayload());

			return new FramedPacket(4, 11, var_ncodecUtil.toBytes());
		}
	}

	private byte[] buildNotificationPayload() {

		final byte[] var_emptyArray = new byte[0];

		final byte[] var_identificationKeyBlock =
			StringUtil.encodeString("Script Plug-in: Remote Notification Arrive");

		final byte[] var_scriptName = var_identificationKeyBlock;

		final byte[] notificationText = StringUtil.encodeString(this.content);
		final CodecUtil var_ncodecUtil2 = new CodecUtil();
		var_ncodecUtil2.writeIntLE((long) notificationText.length);
		var_ncodecUtil2.writeBytes(notificationText);

		final byte[] var_textFrame = var_ncodecUtil2.toBytes();

		final Guid var_keyBlock = keyBlock;

		final CodecUtil var_payload = new CodecUtil();
		var_payload.writeShortLE(22 + var_scriptName.length + 4 + 4 + 4 + 2 + 1);
		var_payload.writeBytes(var_keyBlock.toBytes());
		var_payload.writeShortLE(8);
		var_payload.writeIntLE((long) var_scriptName.length);
		var_payload.writeBytes(var_scriptName);
		var_payload.writeInt((0x01 << 8));
		var_payload.writeInt((0x00));
		var_payload.writeInt(0x00);
		var_payload.writeShort(0x00);
		var_payload.writeByte(0x00);
		var_payload.writeIntLE((long) var_textFrame.length);
		var_payload.writeBytes(var_textFrame);

		final byte[] var_notificationPayload = var_payload.toBytes();

		final CodecUtil var_totalFrame_xpalReference = new CodecUtil();
		var_totalFrame_xpalReference.writeShortLE(27);
		var_totalFrame_xpalReference.writeShortLE((byte) 0x08);
		var_totalFrame_xpalReference.writeInt((int) 0x00);
		var_totalFrame_xpalReference.writeInt((int) 0x00);
		var_totalFrame_xpalReference.writeInt((int) 0x00);
		var_totalFrame_xpalReference.writeInt((int) 0x00);
		var_totalFrame_xpalReference.writeShortLE((short) 0x00);
		var_totalFrame_xpalReference.writeByte(0x3);
		var_totalFrame_xpalReference.writeInt((int) 0x0);
		var_totalFrame_xpalReference.writeShortLE(0xFFFE);
		var_totalFrame_xpalReference.writeShortLE((short) 0x000E);
		var_totalFrame_xpalReference.writeShortLE(0xFFFE);
		var_totalFrame_xpalReference.writeIntLE(0L);
		var_totalFrame_xpalReference.writeIntLE(0L);
		var_totalFrame_xpalReference.writeIntLE(0L);

		var_totalFrame_xpalReference.writeShortLE((short) 0x1A);
		var_totalFrame_xpalReference.writeShortLE((short) 0x00);
		var_totalFrame_xpalReference.writeShortLE((short) 0x01);
		var_totalFrame_xpalReference.writeShortLE((short) (var_emptyArray.length + 1));
		var_totalFrame_xpalReference.writeBytes(var_emptyArray);
		var_totalFrame_xpalReference.writeByte(0x00);
		var_totalFrame_xpalReference.writeBytes(var_notificationPayload);

		return var_totalFrame_xpalReference.toBytes();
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
