/*
 * Runs one contact-list change against the server as a step machine driven by replies. start sends
 * command 17 (except in mode 3) and then a first request chosen by mode: 8 for modes 1 and 5, 10
 * for 2 and 7, 9 for 3 and 4. handleResponse reads each family-19 command-14 reply, maps its
 * result code to an error, and otherwise sends the next request and moves `step` on. isComplete
 * and isFailed then read `step`: 3 means done and -1 means failed. Every request goes through
 * sendRequest with family 0x13 and the session's next request id.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class ContactListSyncTask extends SessionTask {
	private long lastActivity = System.currentTimeMillis();
	private int step;
	private int mode, errorCode, itemId, newItemId;

	private ContactGroup group, targetGroup;
	private ListContact contact;

	static {
		CalraRel.classLoaded("dn");
	}

	/**
	 * The contact must be a ServerContact, or the cast throws; its group is looked up in the store
	 * now.
	 */
	public ContactListSyncTask(LocalStore store, ListContact contact, int mode) {
		this.mode = mode;
		this.contact = contact;
		itemId = ((ServerContact) this.contact).getItemId();
		group = (store.findGroup(this.contact));
	}

	public ContactListSyncTask(ContactGroup group, int mode) {
		this.mode = mode;
		contact = null;
		this.group = group;
	}

	/**
	 * Moves a contact from group to targetGroup with mode 4, or with mode 7 when the source group
	 * is named "Not In List".
	 */
	public ContactListSyncTask(ListContact contact, ContactGroup group, ContactGroup targetGroup) {
		this.contact = contact;
		itemId = ((ServerContact) this.contact).getItemId();
		this.group = group;
		this.targetGroup = targetGroup;
		mode = 4;
		if (this.group != null && "Not In List".equals(this.group.name)) mode = 7;
	}

	/**
	 * A null contact sends the group payload with step 11; otherwise the group is looked up again
	 * and a new item id is taken from the store, with the awaiting-auth flag set only in mode 5.
	 */
	private void sendContactRequest() {
		byte[] request;
		if (contact == null) {
			request = buildGroupPayload(group);
			step = 11;
		} else {
			group = super.session.getStore().findGroup(contact);
			newItemId = super.session.getStore().nextItemId();
			request = buildContactPayload(contact, newItemId, group.groupId, mode == 5);
			step = 18;
		}
		sendRequest(8, request);
	}

	private void sendRequest(int command, byte[] payload) {
		send(new FramedPacket(0x13, command, super.session.nextRequestId(), payload));
	}

	public final void start() {
		if (3 != mode) sendInit();
		switch (mode) {
			case 1:
			case 5:
				sendContactRequest();
				return;
			case 2:
			case 7:
				{
					byte[] payload;
					if (contact != null) {
						payload = buildContactPayload(contact, itemId, group.groupId, false);
						step = 7;
					} else {
						payload = buildGroupPayload(group);
						step = 9;
					}
					sendRequest(10, payload);
				}
				return;
			case 3:
				{
					byte[] payload = (contact != null ? buildContactPayload(contact, itemId, contact.getGroupId(), false) : buildGroupPayload(group));
					sendRequest(9, payload);
					step = 1;
				}
				return;
			case 4:
				sendRequest(9, buildContactPayload(contact, itemId, group.groupId, false));
				step = 4;
				break;
			default:
		}
	}

	private void sendInit() {
		sendRequest(17, new byte[0]);
	}

	private void sendFinish() {
		sendRequest(18, new byte[0]);
	}

	/**
	 * The attribute block holds a length of size*2+4, tag 200, length size*2 and one id word per
	 * group; for 3 groups that is 10, 200, 6 and then the three ids.
	 */
	private void sendContactList() {
		CodecUtil writer = new CodecUtil();
		Vector groups;
		int size = (groups = super.session.getStore().groups).size();
		writer.writeString("");
		writer.writeWord(0);
		writer.writeWord(0);
		writer.writeWord(1);
		writer.writeWord((size << 1) + 4);
		writer.writeWord(200);
		writer.writeWord(size << 1);
		for (int i = 0; i < size; i++) {
			writer.writeWord(((ContactGroup) groups.elementAt(i)).groupId);
		}
		sendRequest(9, writer.toBytes());
	}

	private void sendGroup(ContactGroup group) {
		sendRequest(9, buildGroupPayload(group));
	}

	/**
	 * A command-10 reply is claimed only when its name matches this task's contact; group tasks,
	 * whose contact is null, never claim one. Packets that are not FramedPacket, or are of another
	 * family, return false.
	 */
	public final boolean handleResponse(Packet packet) {
		boolean result = false;
		if (packet instanceof FramedPacket) {
			FramedPacket response = (FramedPacket) packet;
			if (19 != response.getFamily()) return false;
			if (10 == response.getCommand()) {
				PacketReader reader;
				int length = (reader = response.getPayloadReader()).readWord();
				String name = StringUtil.decodeString(reader.readBytes(length), 0, length);
				result = contact != null && name.equals(contact.getName());
			} else if (14 == response.getCommand()) {
				int resultCode;
				// Only codes 2, 3, 10, 12 and 13 set errorCode; any other code leaves it at 0 and
				// falls through to the step switch.
				switch (resultCode = response.getPayloadReader().readWord()) {
					case 2: errorCode = 154; break;
					case 3: errorCode = 155; break;
					case 10: errorCode = 156; break;
					case 12: errorCode = 157; break;
					case 13: errorCode = 158; break;
				}
				// Code 10 first maps to 156 above and is then reset here, so mode 7 and mode 2
				// treat it as success; in mode 7 the contact is rehomed to targetGroup and added
				// to the store.
				if (10 == resultCode && 7 == mode) {
					errorCode = 0;
					step = 3;
					this.contact.setGroup(targetGroup);
					contact.setDirty(false);
					super.session.getStore().add(contact);
					result = true;
				} else if (10 == resultCode && 2 == mode) {
					errorCode = 0;
					step = 3;
					result = true;
				} else if (errorCode != 0) {
					super.session.getStore().report(new ParseException(errorCode, 0, (byte) 0));
					step = -1;
					result = true;
				} else {
					switch (step) {
						case 1:
							step = 3;
							break;
						// Mode 4 goes through steps 4, 5, 6, 13 and 3: after the update it sends
						// command 10 for the old entry, then 8 in targetGroup with a new item id,
						// then stores the id and updates targetGroup, and finally sends 18.
						case 4:
							sendRequest(0x0A, buildContactPayload(contact, itemId, group.groupId, false));
							step = 5;
							break;
						case 5:
							newItemId = super.session.getStore().nextItemId();
							sendRequest(0x08, buildContactPayload(contact, newItemId, targetGroup.groupId, contact.awaitingAuth));
							step = 6;
							break;
						case 6:
							((ServerContact) contact).setItemId(newItemId);
							sendGroup(targetGroup);
							step = 13;
							break;
						case 7:
							sendGroup(group);
							step = 13;
							break;
						case 9:
							sendContactList();
							step = 13;
							break;
						case 11:
							if (0 < super.session.getStore().groups.size()) {
								sendContactList();
								step = 13;
							}
							else {
								sendFinish();
								step = 3;
							}
							break;
						case 13: {
							sendFinish();
							step = 3;
						}
						break;
						case 18:
							if (resultCode == 0) {
								boolean ask = mode == 5 && contact.awaitingAuth;
								((ServerContact) contact).setItemId(newItemId);
								sendGroup(group);
								contact.setSyncState((byte) 2, mode == 5);
								if (ask) super.session.getStore().requestAuthorization(contact);
								step = 3;
							}
							// Command 18 is sent for any result code. A nonzero code that maps to
							// no error, in mode 1, restarts the add as mode 5 with a fresh 17 and
							// 8.
							sendFinish();
							// retry the add in mode 5 when the plain add was rejected
							if (resultCode != 0 && mode == 1) {
								mode = 5;
								sendInit();
								sendContactRequest();
							}
							break;
						default:
					}
					lastActivity = System.currentTimeMillis();
					result = true;
				}
			}
		}
		// A claimed reply with an error still closes the exchange with 18, except in mode 3.
		if (result && errorCode != 0) {
			if (3 != mode) sendFinish();
			lastActivity = System.currentTimeMillis();
		}
		return result;
	}

	public final boolean isComplete() {
		if (step == 3) return true;
		else return false;
	}

	/**
	 * Failure sticks once set. It is also set after 10 seconds without activity, or by any nonzero
	 * errorCode; lastActivity is refreshed only in the step switch and on the error-closing path.
	 */
	public final boolean isFailed() {
		if (step == -1) return true;
		if (lastActivity + 10000 < System.currentTimeMillis() || errorCode != 0) {
			step = -1;
		}
		if (step == -1) return true;
		else return false;
	}

	/**
	 * The TLV block is built on its own so its byte length can be written before it; modes 2 and 7
	 * leave out the 0x0131 nickname entry, and awaitingAuth adds an empty 0x66 TLV.
	 */
	private byte[] buildContactPayload(ListContact contact, int itemId, int groupId, boolean awaitingAuth) {
		CodecUtil writer = new CodecUtil();
		writer.writeString(contact.getName());
		writer.writeWord(groupId);
		writer.writeWord(itemId);
		writer.writeWord(0);
		CodecUtil tlvs = new CodecUtil();
		if (2 != mode && 7 != mode) {
			tlvs.writeWord(0x0131);
			tlvs.writeString(contact.getNickname());
		}
		if (awaitingAuth) {
			tlvs.writeTlv(0x66, null);
		}
		writer.writeWord(tlvs.length());
		writer.writeBytes(tlvs.toBytes());
		return writer.toBytes();
	}

	/**
	 * Writes the group name, its id, item id 0 and type 1, then a member-id block, or a single 0
	 * word when the group is empty; 2 members give 8, 200, 4 and then both item ids.
	 */
	private static byte[] buildGroupPayload(ContactGroup group) {
		CodecUtil writer;
		(writer = new CodecUtil()).writeString(group.name);
		writer.writeWord(group.groupId);
		writer.writeWord(0);
		writer.writeWord(1);
		Vector members;
		int size;
		if (0 != (size = (members = group.members).size())) {
			writer.writeWord((size << 1) + 4);
			writer.writeWord(200);
			writer.writeWord(size << 1);
			for (int i = 0; i < size; i++) writer.writeWord(((ServerContact) members.elementAt(i)).getItemId());
		} else writer.writeWord(0);
		return writer.toBytes();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dn");
	}

	public static void staticSuperCleaningRoutine() {}
}
