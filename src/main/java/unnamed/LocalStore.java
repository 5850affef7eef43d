package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import calrarel.CalraRel;

public final class LocalStore extends ContactListState {
    private String server, password;
    private Session session;
    private byte[] cookie;
    private Vector tasks = new Vector();
    private ParseException lastError;
    private Timer timer;
    private int privacyItemId;
    private int lastItemId;
    private Contact shown;

    public LocalStore() {
        this(Config.getProperty("icq-host") + ":" + Config.getProperty("icq-port"),
            Config.getProperty("icq-uin"), Config.getProperty("icq-password"));
    }

    public LocalStore(String server, String uin, String password) {
        this.server = server;
        this.name = this.accountKey = uin;
        this.password = password;
        this.ownContact = new ListContact(uin, null);
        this.images = ImageStrip.load("/icqstatuses.png");
        this.privacyStatus = (byte) Settings.getInt(93);
    }

    public final synchronized void connect() {
        if (isConnected()) return;
        cookie = null;
        open(server);
    }

    private void open(String address) {
        try {
            session = new Session(this, address);
            if (sessions.isEmpty()) sessions.addElement(session);
            else sessions.setElementAt(session, 0);
        } catch (Exception e) {
            sessions.removeAllElements();
            report(new ParseException(0, 0, (byte) 2));
        }
    }

    public final synchronized void disconnect() {
        if (session != null) {
            session.send(new AuthRequest());
            session.close();
        }
    }

    final synchronized void closed(Session s) {
        if (s != session) return;
        session = null;
        sessions.removeAllElements();
        tasks.removeAllElements();
        for (int i = 0; i < contacts.size(); i++) ((ListContact) contacts.elementAt(i)).invalidate();
        online = false;
        ownContact.imageId = 0;
        if (timer != null) timer.cancel();
        timer = null;
        changed();
    }

    final synchronized void receive(Session s, int channel, byte[] data) {
        if (s != session) return;
        if (channel == 1) {
            s.send(cookie == null ? new LoginRequest(accountKey, password) : new LoginRequest(cookie));
        } else if (channel == 4) {
            AuthRequest reply = parseAuth(data);
            if (reply == null) {
                s.close();
            } else if (reply.getRequestType() == 2) {
                s.close();
                report(new ParseException(reply.getErrorCode(), 0, (byte) 1));
            } else {
                cookie = reply.cookie;
                session = null;
                s.close();
                open(reply.address);
            }
        } else if (channel == 2) {
            int family = CodecUtil.getShort(data, 0), command = CodecUtil.getShort(data, 2);
            handle(family == 0x15 && command == 3 ? IncomingPacket.parseIncoming(data)
                : FramedPacket.parseFrame(family, command, data));
        }
    }

    // channel 4 from the login server: the cookie and the BOS address, or an error code
    private static AuthRequest parseAuth(byte[] data) {
        PacketReader r = new PacketReader(data, 0);
        String uin = null, address = null, url = "";
        byte[] cookie = null;
        int error = -1;
        while (r.hasMore()) {
            int type = r.readWord();
            byte[] v = r.readBytes(r.readWord());
            String s = StringUtil.decodeString(v, 0, v.length);
            if (type == 1) uin = s;
            else if (type == 4) url = s;
            else if (type == 5) address = s;
            else if (type == 6) cookie = v;
            else if (type == 8) error = CodecUtil.getShort(v, 0);
        }
        if (error >= 0) return new AuthRequest(error, url);
        if (cookie == null) return null;
        return new AuthRequest(uin, address, cookie);
    }

    public final void send(Packet p) {
        if (session != null) session.send(p);
    }

    private void sendSnac(int family, int command, byte[] data) {
        session.send(new FramedPacket(family, command, session.nextRequestId(), data));
    }

    private void handle(Packet p) {
        lastError = null;
        for (int i = 0; i < tasks.size(); i++) {
            if (((SessionTask) tasks.elementAt(i)).handleResponse(p)) {
                checkTasks();
                return;
            }
        }
        FramedPacket f = (FramedPacket) p;
        int family = f.getFamily(), command = f.getCommand();
        CodecUtil w = new CodecUtil();
        if (family == 1 && command == 3) {
            w.writeBytes(new byte[]{0, 1, 0, 3, 0, 4, 0, 1, 0, 0x13, 0, 4, 0, 0x15, 0, 1});
            sendSnac(1, 0x17, w.toBytes());
        } else if (family == 1 && command == 0x18) {
            sendSnac(1, 6, w.toBytes());
        } else if (family == 1 && command == 7) {
            w.writeWord(1);
            sendSnac(1, 8, w.toBytes());
            sendSnac(0x13, 5, new byte[6]);
        } else if (family == 0x13 && command == 6) {
            readList(f.getPayloadReader());
            online = true;
            if (privacyStatus != Settings.getInt(93)) setPrivacyStatus((byte) Settings.getInt(93));
            sendSnac(0x13, 7, w.toBytes());
            w.writeTlvDword(6, 0);
            sendSnac(1, 0x1E, w.toBytes());
            w = new CodecUtil();
            int[] families = {1, 4, 4, 1, 0x13, 4, 0x15, 1};
            for (int i = 0; i < families.length; i += 2) {
                w.writeWord(families[i]);
                w.writeWord(families[i + 1]);
                w.writeDword(0x0110047B);
            }
            sendSnac(1, 2, w.toBytes());
            ownContact.imageId = 1;
            if (timer != null) timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    checkTasks();
                }
            }, 2000, 2000);
            changed();
        } else if (family == 4 && (command == 7 || command == 0x0B)) {
            handleNotification(f);
        } else if (p instanceof IncomingPacket) {
            readInfo(f.getPayloadReader());
        } else if (family == 3 && (command == 0x0B || command == 0x0C)) {
            PacketReader r = f.getPayloadReader();
            int n = r.readByte();
            ListContact c = find(StringUtil.decodeString(r.readBytes(n), 0, n));
            if (c == null) return;
            if (command == 0x0B) c.imageId = 1;
            else c.invalidate();
            changed();
        }
    }

    // full-info request (0x04B2): its replies fill the contact shown last
    public final void requestInfo(Contact c) {
        shown = c;
        CodecUtil w = new CodecUtil();
        w.writeWordLE(0x04B2);
        w.writeDwordLE(Long.parseLong(c.key));
        send(new UinPacket(accountKey, new byte[0], w.toBytes()));
    }

    private void readInfo(PacketReader r) {
        int type = r.readWord();
        Contact c = shown;
        if (c == null || r.readByte() != 0x0A) return;
        if (type == 0xC800) {
            c.nick = readText(r);
            c.firstName = readText(r);
            c.lastName = readText(r);
            c.email = readText(r);
            c.city = readText(r);
            readText(r);
            c.phone = readText(r);
            readText(r);
            c.address = readText(r);
            readText(r);
            c.postalCode = readText(r);
            r.skip(3);
            c.authRequired = r.readByte() == 0;
        } else if (type == 0xDC00) {
            c.age = r.readWordLE();
            c.gender = (byte) r.readByte();
            c.website = readText(r);
            int year = r.readWordLE(), month = r.readByte();
            c.birthday = year == 0 ? null : r.readByte() + "." + month + "." + year;
        } else if (type == 0xD200) {
            for (int i = 0; i < 6; i++) readText(r);
            r.skip(2);
            c.organization = readText(r);
            c.department = readText(r);
            c.position = readText(r);
        } else if (type == 0xE600) {
            c.jobTitle = readText(r);
        } else if (type == 0xFA00) {
            // a search result stepped away from has lost its screen
            FormDisplay d = c.display;
            shown = null;
            c.render();
            if (d != null) d.repaint();
        }
    }

    private static String readText(PacketReader r) {
        int n = r.readWordLE();
        return StringUtil.decodeString(r.readBytes(n), 0, n);
    }

    // own info saved with one full-info set request (0x0C3A, LE TLVs as the search uses)
    public final void update(Contact c) {
        CodecUtil w = new CodecUtil();
        w.writeWordLE(0x0C3A);
        String[] values = {c.nick, c.firstName, c.lastName, c.email, c.city, c.organization, c.department, c.position, c.jobTitle};
        int[] tags = {0x0154, 0x0140, 0x014A, 0x015E, 0x0190, 0x01AE, 0x01B8, 0x01C2, 0x0258};
        for (int i = 0; i < tags.length; i++) w.writeTlvStringLE(tags[i], StringUtil.normalize(values[i]));
        w.writeWordLE(0x017C);
        w.writeWordLE(1);
        w.writeByte(c.gender);
        String[] date = CodecUtil.split(StringUtil.normalize(c.birthday), '.');
        w.writeWordLE(0x023A);
        w.writeWordLE(6);
        for (int i = 2; i >= 0; i--) w.writeWordLE(i < date.length ? CodecUtil.parseIntOrDefault(date[i], 0) : 0);
        send(new UinPacket(accountKey, new byte[0], w.toBytes()));
    }

    // incoming ICBM 4/7 (a message, maybe the <N> status request) and 4/0x0B (an answer)
    void handleNotification(FramedPacket p) {
        PacketReader r = p.getPayloadReader();
        r.skip(10);
        int n = r.readByte();
        String uin = StringUtil.decodeString(r.readBytes(n), 0, n);
        String text = null;
        if (p.getCommand() == 0x0B) {
            r.skip(2);
            text = readNotification(r);
            CalraRel.out.println(uin + ": " + text);
            if (Browser.display != null) {
                Browser.display.setCurrent(new Alert(getOrCreate(uin).getLabel(), text, null, AlertType.INFO));
            }
            return;
        }
        r.skip(2);
        for (int i = r.readWord(); i > 0; i--) {
            r.skip(2);
            r.skip(r.readWord());
        }
        while (r.hasMore() && text == null) {
            int type = r.readWord();
            PacketReader t = new PacketReader(r.readBytes(r.readWord()), 26);
            while (type == 5 && t.hasMore() && text == null) {
                type = t.readWord();
                int length = t.readWord();
                if (type == 0x2711) text = readNotification(t);
                else t.skip(length);
                type = 5;
            }
        }
        if (text != null && text.startsWith("<N>")) {
            RemoteNotificationPacket answer = new RemoteNotificationPacket((ServerContact) getOrCreate(uin),
                Localizer.get(new String[]{"B5", "C5", "D5", "E5", "F5"}[privacyStatus]));
            answer.readCookie(p.getPayloadReader());
            send(answer.toPacket());
        }
    }

    // the text inside a "Script Plug-in: Remote Notification Arrive" block
    private static String readNotification(PacketReader r) {
        r.skip(74);
        r.skip((int) r.readDwordLE() + 19);
        int length = (int) r.readDwordLE();
        return StringUtil.decodeString(r.readBytes(length), 0, length);
    }

    private void readList(PacketReader r) {
        r.readByte();
        Vector items = new Vector();
        for (int n = r.readWord(); n > 0; n--) {
            int length = r.readWord();
            items.addElement(new Object[]{StringUtil.decodeString(r.readBytes(length), 0, length),
                new int[]{r.readWord(), r.readWord(), r.readWord()},
                r.readBytes(r.readWord())});
        }
        synchronized (lock) {
            privacyStatus = 0;
            groups.removeAllElements();
            contacts.removeAllElements();
            for (int pass = 1; pass >= 0; pass--) {
                for (int i = 0; i < items.size(); i++) {
                    Object[] item = (Object[]) items.elementAt(i);
                    int[] ids = (int[]) item[1];
                    String nick = null;
                    boolean auth = false;
                    PacketReader t = new PacketReader((byte[]) item[2], 0);
                    while (t.hasMore()) {
                        int type = t.readWord();
                        byte[] v = t.readBytes(t.readWord());
                        if (type == 0x131) nick = StringUtil.decodeString(v, 0, v.length);
                        else if (type == 0x66) auth = true;
                        else if (type == 0xCA && ids[2] == 4) privacyStatus = (byte) (v[0] - 1);
                    }
                    lastItemId = Math.max(lastItemId, ids[1]);
                    if (ids[2] == 4) privacyItemId = ids[1];
                    if (pass == 1 && ids[2] == 1 && ids[0] != 0) {
                        groups.addElement(new ContactGroup((String) item[0], ids[0], (byte) 7));
                    } else if (pass == 0 && ids[2] == 0) {
                        ServerContact c = new ServerContact((String) item[0], nick, ids[1]);
                        c.setGroup(groupById(ids[0]));
                        c.setSyncState((byte) 2, auth);
                        contacts.addElement(c);
                    }
                }
            }
        }
    }

    private ContactGroup groupById(int id) {
        for (int i = 0; i < groups.size(); i++) {
            ContactGroup g = (ContactGroup) groups.elementAt(i);
            if (g.groupId == id) return g;
        }
        return null;
    }

    public final synchronized void startTask(SessionTask task) {
        if (session == null) return;
        task.session = session;
        tasks.addElement(task);
        task.start();
    }

    final synchronized void checkTasks() {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            SessionTask t = (SessionTask) tasks.elementAt(i);
            if (t.isComplete()) {
                tasks.removeElementAt(i);
                changed();
            } else if (t.isFailed()) {
                tasks.removeElementAt(i);
                if (lastError == null) report(new ParseException(0, 0, (byte) 3));
            }
        }
        lastError = null;
    }

    public final void report(ParseException e) {
        lastError = e;
        super.report(e);
    }

    public final int nextItemId() {
        return ++lastItemId;
    }

    public final ContactGroup findGroup(ListContact c) {
        return c.group;
    }

    protected final ListContact createContact(String uin) {
        return new ServerContact(uin, null, 0);
    }

    public final ContactGroup createGroup(String name) {
        int id = 0;
        for (int i = 0; i < groups.size(); i++) id = Math.max(id, ((ContactGroup) groups.elementAt(i)).groupId);
        return new ContactGroup(name, id + 1, (byte) 7);
    }

    public final void addGroup(ContactGroup g) {
        super.addGroup(g);
        startTask(new ContactListSyncTask(g, 1));
    }

    public final void removeGroup(ContactGroup g) {
        super.removeGroup(g);
        startTask(new ContactListSyncTask(g, 2));
    }

    public final void renameGroup(ContactGroup g, String name) {
        super.renameGroup(g, name);
        startTask(new ContactListSyncTask(g, 3));
    }

    public final void setContactGroup(ListContact c, String groupName) {
        ContactListSyncTask task = new ContactListSyncTask(c, c.group, findGroup(groupName));
        super.setContactGroup(c, groupName);
        startTask(task);
    }

    public final void rename(ListContact c, String label) {
        super.rename(c, label);
        startTask(new ContactListSyncTask(this, c, 3));
    }

    public final void save(ListContact c) {
        super.save(c);
        startTask(new ContactListSyncTask(this, c, 1));
    }

    public final void requestAuthorization(ListContact c) {
        if (c.isUnsaved()) {
            // not on the server yet: its add task asks if the server wants authorization
            c.awaitingAuth = true;
            return;
        }
        CodecUtil w = new CodecUtil();
        byte[] uin = StringUtil.encodeString(c.getName());
        w.writeByte(uin.length);
        w.writeBytes(uin);
        w.writeWord(0);
        w.writeWord(0);
        if (session != null) sendSnac(0x13, 0x18, w.toBytes());
    }

    public final void startSearch(ContactEditor editor) {
        startTask(new InfoUpdateTask(editor));
    }

    public final synchronized void setPrivacyStatus(byte status) {
        super.setPrivacyStatus(status);
        if (!online) return;
        CodecUtil w = new CodecUtil(), tlv = new CodecUtil();
        tlv.writeTlvByte(0xCA, status + 1);
        w.writeString("");
        w.writeWord(0);
        boolean exists = privacyItemId != 0;
        if (!exists) privacyItemId = nextItemId();
        w.writeWord(privacyItemId);
        w.writeWord(4);
        w.writeWord(tlv.length());
        w.writeBytes(tlv.toBytes());
        sendSnac(0x13, 0x11, new byte[0]);
        sendSnac(0x13, exists ? 9 : 8, w.toBytes());
        sendSnac(0x13, 0x12, new byte[0]);
    }
}
