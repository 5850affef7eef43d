package unnamed;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import calrarel.CalraRel;

public final class RemoteStore extends ContactListState implements Runnable, Controller {
    static final String MUC = "http://jabber.org/protocol/muc";
    private final String server, domain, password;
    private StreamConnection conn;
    private Writer out;
    private Reader in;
    private int ids;
    // iq id -> what its answer is for
    private final Hashtable requests = new Hashtable();
    private Vector commands;
    private AffiliationListPanel occupants;
    private PathNode occupantsRoom;

    public RemoteStore() {
        this(Config.getProperty("jabber-host") + ":" + Config.getProperty("jabber-port"), Config.getProperty("jabber-domain"),
            Config.getProperty("jabber-user"), Config.getProperty("jabber-password"));
    }

    public RemoteStore(String server, String domain, String user, String password) {
        this.server = server;
        this.domain = domain;
        this.password = password;
        this.name = user;
        this.accountKey = user + "@" + domain;
        this.ownContact = new ListContact(accountKey, null);
        this.images = this.icons = ImageStrip.load("/jabber-statuses.png");
    }

    public final String getIdLabel() {
        return "JID";
    }

    public final synchronized void connect() {
        if (conn == null) {
            new Thread(this).start();
        }
    }

    public final void disconnect() {
        send("<presence type='unavailable'/></stream:stream>");
        close();
    }

    private synchronized void close() {
        try {
            conn.close();
        } catch (Exception e) {
        }
        conn = null;
    }

    private XmlNode open() throws Exception {
        send("<?xml version='1.0'?><stream:stream to='" + domain + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
        XmlNode.read(in);
        return XmlNode.read(in);
    }

    public final void run() {
        try {
            conn = (StreamConnection) Connector.open("socket://" + server);
            out = new OutputStreamWriter(conn.openOutputStream(), "UTF-8");
            in = new InputStreamReader(conn.openInputStream(), "UTF-8");
            open();
            send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                + CodecUtil.encodeBase64(("\0" + name + "\0" + password).getBytes("UTF-8")) + "</auth>");
            if (!"success".equals(XmlNode.read(in).name)) {
                close();
                report(new ParseException(0, 0, (byte) 1));
                return;
            }
            open();
            sendIq("set", null, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>mobile</resource></bind>", null);
            String jid = XmlNode.read(in).child("bind").childText("jid");
            sendIq("set", null, "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>", null);
            sendIq("get", null, "<query xmlns='jabber:iq:roster'/>", null);
            sessions.addElement(jid);
            online = true;
            ownContact.imageId = 1;
            sendPresence(null, null, 1);
            for (int i = contacts.size() - 1; i >= 0; --i) {
                if (contacts.elementAt(i) instanceof PathNode && 1 == ((PathNode) contacts.elementAt(i)).rejoin) {
                    schedule((PathNode) contacts.elementAt(i));
                }
            }
            changed();
            while (conn != null) {
                handle(XmlNode.read(in));
            }
        } catch (Exception e) {
            if (sessions.isEmpty() && conn != null) {
                report(new ParseException(0, 0, (byte) 2));
            }
            CalraRel.out.println("jabber: " + e);
        }
        close();
        sessions.removeAllElements();
        online = false;
        ownContact.imageId = 0;
        requests.clear();
        for (int i = contacts.size() - 1; i >= 0; --i) {
            BaseNode node = (BaseNode) contacts.elementAt(i);
            if (node instanceof PathNode && ((PathNode) node).isConference() && node.isActive()) {
                node.rejoin = 1;
            }
            node.entries.removeAllElements();
            node.setState((byte) 0, "");
        }
        changed();
    }

    final void send(String xml) {
        try {
            synchronized (this) {
                out.write(xml);
                out.flush();
            }
        } catch (Exception e) {
            close();
        }
    }

    final void sendIq(String type, String to, String query, Object target) {
        String id = "i" + ++ids;
        if (target != null) {
            requests.put(id, target);
        }
        send("<iq type='" + type + "' id='" + id + "'" + (to == null ? "" : " to='" + XmlNode.escape(to) + "'") + ">" + query + "</iq>");
    }

    // kind: a presence kind of StateNames, or 0 with a type
    final void sendPresence(String to, String type, int kind) {
        XmlNode p = new XmlNode("presence").setAttr("to", to).setAttr("type", type);
        if (kind > 1) {
            p.add("show").text = StateNames.toShow(kind);
        }
        send(p.toString());
    }

    final void sendMessage(BaseNode node, String text) {
        boolean group = node instanceof PathNode && ((PathNode) node).isConference();
        XmlNode m = new XmlNode("message").setAttr("to", node.getName()).setAttr("type", group ? "groupchat" : "chat");
        m.add("body").text = text;
        send(m.toString());
        if (!group) {
            Notice n = new Notice(this, 1, node.getName(), text);
            ListContact room = find(Addresses.getParent(node.getName()));
            if (room instanceof PathNode && ((PathNode) room).isConference()) {
                n.sender = ((PathNode) room).getDisplayName();
            }
            post(n);
        }
    }

    private void handle(XmlNode x) {
        String from = x.getAttr("from");
        from = Addresses.normalize(from == null ? domain : from);
        String type = x.getAttr("type");
        if ("iq".equals(x.name)) {
            handleIq(x, from, type);
        } else if ("presence".equals(x.name)) {
            handlePresence(x, from, type);
        } else if ("message".equals(x.name)) {
            handleMessage(x, from, type);
        }
    }

    // the old numeric codes of the stanza error conditions (XEP-0086)
    private static final String CODES = " bad-request=400 conflict=409 feature-not-implemented=501 forbidden=403 gone=302 internal-server-error=500"
        + " item-not-found=404 jid-malformed=400 not-acceptable=406 not-allowed=405 not-authorized=401 payment-required=402 recipient-unavailable=404"
        + " redirect=302 registration-required=407 remote-server-not-found=404 remote-server-timeout=504 resource-constraint=500"
        + " service-unavailable=503 subscription-required=407 undefined-condition=500 unexpected-request=400";

    private static int errorCode(XmlNode err) {
        for (int i = 0; err != null && i < err.children.size(); ++i) {
            int at = CODES.indexOf(" " + ((XmlNode) err.children.elementAt(i)).name + "=");
            if (at >= 0) {
                at = CODES.indexOf('=', at) + 1;
                return Integer.parseInt(CODES.substring(at, at + 3));
            }
        }
        return 0;
    }

    private static String errorText(XmlNode x) {
        XmlNode err = x.child("error");
        if (err == null) {
            return "";
        }
        String text = err.childText("text");
        return text != null ? text : err.children.isEmpty() ? err.text : ((XmlNode) err.children.elementAt(0)).name;
    }

    private void handleIq(XmlNode x, String from, String type) {
        Object target = requests.remove(String.valueOf(x.getAttr("id")));
        XmlNode q = x.children.isEmpty() ? null : (XmlNode) x.children.elementAt(0);
        if ("error".equals(type)) {
            if (target instanceof BaseNode) {
                post(new Notice(this, 8, ((BaseNode) target).getName(), Localizer.get("error") + ": " + errorText(x)));
            }
        } else if (q != null && "jabber:iq:roster".equals(q.getAttr("xmlns")) && (from.equals(domain) || Addresses.getParent(from).equals(accountKey))) {
            for (int i = 0; i < q.children.size(); ++i) {
                XmlNode item = (XmlNode) q.children.elementAt(i);
                String jid = Addresses.normalize(item.getAttr("jid"));
                BaseNode node = (BaseNode) getOrCreate(jid);
                if ("remove".equals(item.getAttr("subscription"))) {
                    node.subscription = null;
                    node.setGroup(null);
                    contacts.removeElement(node);
                    continue;
                }
                node.subscription = item.getAttr("subscription");
                node.setLabel(item.getAttr("name") == null ? jid : item.getAttr("name"));
                String group = item.childText("group");
                if (group != null && findGroup(group) == null) {
                    addGroup(createGroup(group));
                }
                node.setGroup(findGroup(group));
                add(node);
            }
            if ("set".equals(type)) {
                send("<iq type='result' id='" + XmlNode.escape(x.getAttr("id")) + "'/>");
            }
            changed();
        } else if (target instanceof Contact) {
            Contact c = (Contact) target;
            new VCardProperties(q).read(c);
            c.render();
            c.display.repaint();
        } else if (target instanceof BaseNode && q != null && q.child("identity") != null && q.child("identity").getAttr("name") != null) {
            ((BaseNode) target).setLabel(q.child("identity").getAttr("name"));
            changed();
        } else if (target instanceof MenuRequest && q != null) {
            ((MenuRequest) target).showForm(from, q);
        } else if ("commands".equals(target)) {
            commands = q.children;
            ChoiceList list = new ChoiceList();
            for (int i = 0; i < commands.size(); ++i) {
                list.add(((XmlNode) commands.elementAt(i)).getAttr("name"), null, i);
            }
            list.listener = this;
            ScrollList.showMenu(list);
        } else if ("get".equals(type) || "set".equals(type)) {
            boolean ping = q != null && "urn:xmpp:ping".equals(q.getAttr("xmlns"));
            send("<iq type='" + (ping ? "result" : "error") + "' id='" + XmlNode.escape(x.getAttr("id")) + "' to='" + XmlNode.escape(from) + "'>"
                + (ping ? "" : "<error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error>") + "</iq>");
        }
    }

    private void handlePresence(XmlNode x, String from, String type) {
        String bare = Addresses.getParent(from);
        String res = Addresses.getName(from, "");
        if (type != null && !"unavailable".equals(type) && !"error".equals(type)) {
            if ("subscribe".equals(type)) {
                add(getOrCreate(bare));
                post(new Notice(this, 8, bare, Localizer.get("H2")));
            }
            return;
        }
        ListContact c = find(bare);
        if (!(c instanceof BaseNode)) {
            return;
        }
        BaseNode node = (BaseNode) c;
        String status = x.childText("status");
        if ("error".equals(type)) {
            if (node instanceof PathNode) {
                XmlNode err = x.child("error");
                int code = CodecUtil.parseIntOrDefault(err == null ? null : err.getAttr("code"), errorCode(err));
                if (404 == code) {
                    ((PathNode) node).occupantLeft(this, res, code, errorText(x));
                } else {
                    ((PathNode) node).handleError(this, res, code, errorText(x));
                }
            }
            return;
        }
        Entry e = node.getEntry(res);
        boolean gone = "unavailable".equals(type);
        if (!gone && e == null) {
            e = new Entry();
            e.name = res;
            node.entries.addElement(e);
        }
        if (!(node instanceof PathNode && ((PathNode) node).isConference())) {
            if (gone) {
                node.entries.removeElement(e);
            } else {
                e.kind = StateNames.parse(x.childText("show"));
                e.status = status;
            }
            Entry best = node.entries.isEmpty() ? null : (Entry) node.entries.elementAt(0);
            node.setState(best == null ? 0 : best.kind, best == null ? "" : best.status);
            entryChanged(node);
            return;
        }
        PathNode room = (PathNode) node;
        XmlNode mu = x.childNs(MUC + "#user");
        XmlNode item = mu == null ? null : mu.child("item");
        String codes = " ";
        for (int i = 0; mu != null && i < mu.children.size(); ++i) {
            codes += ((XmlNode) mu.children.elementAt(i)).getAttr("code") + " ";
        }
        if (gone) {
            if (e != null && !res.equals(room.getDisplayName())) {
                room.entries.removeElement(e);
            }
            if (codes.indexOf(" 303 ") >= 0 && item != null) {
                room.nickChanged(this, res, item.getAttr("nick"));
            } else {
                int code = codes.indexOf(" 301 ") >= 0 ? 301 : codes.indexOf(" 307 ") >= 0 ? 307 : 0;
                room.occupantLeft(this, res, code, item == null ? null : item.childText("reason"));
            }
        } else {
            e.kind = StateNames.parse(x.childText("show"));
            e.status = status;
            if (item != null) {
                String role = item.getAttr("role"), aff = item.getAttr("affiliation");
                e.flags = (byte) (("moderator".equals(role) ? 32 : "participant".equals(role) ? 16 : 0)
                    | ("owner".equals(aff) ? 0 : "admin".equals(aff) ? 1 : "member".equals(aff) ? 2 : 3));
                e.jid = item.getAttr("jid");
            }
            room.occupantChanged(this, res);
        }
        ListContact chat = find(bare + "/" + res);
        if (chat instanceof PathNode) {
            ((PathNode) chat).copyFrom(room);
        }
        entryChanged(room);
    }

    private void handleMessage(XmlNode x, String from, String type) {
        String bare = Addresses.getParent(from);
        String body = x.childText("body");
        ListContact room = find(bare);
        boolean group = room instanceof PathNode && ((PathNode) room).isConference();
        if ("error".equals(type)) {
            post(new Notice(this, 8, find(from) instanceof BaseNode ? from : bare, Localizer.get("error") + ": " + errorText(x)));
        } else if ("groupchat".equals(type)) {
            String subject = x.childText("subject");
            if (subject != null && group) {
                ((PathNode) room).setSubject(subject);
            }
            if (body != null || !StringUtil.isEmpty(subject)) {
                Notice n = new Notice(this, 0, bare, body != null ? body : subject);
                n.sender = Addresses.getName(from, null);
                post(n);
            }
        } else if (body != null) {
            String key = group ? from : bare;
            ListContact node = getOrCreate(key);
            add(node);
            if (group) {
                ((PathNode) node).copyFrom((PathNode) room);
            }
            Notice n = new Notice(this, 0, key, body);
            n.sender = group ? Addresses.getName(from, null) : node.getLabel();
            post(n);
        }
    }

    protected final ListContact createContact(String jid) {
        return Addresses.isGroup(jid) || Addresses.isSpecial(jid) || jid.indexOf('/') >= 0 ? new PathNode(jid, jid) : new BaseNode(jid, jid);
    }

    public final boolean owns(ListContact c) {
        return ((BaseNode) c).isInRoster();
    }

    final void saveContact(String jid, String label, ContactGroup group) {
        XmlNode item = new XmlNode("item").setAttr("jid", jid).setAttr("name", label);
        if (group != null) {
            item.add("group").text = group.name;
        }
        sendIq("set", null, "<query xmlns='jabber:iq:roster'>" + item + "</query>", null);
    }

    public final void save(ListContact c) {
        saveContact(c.getName(), c.getLabel(), c.group);
    }

    public final void requestAuthorization(ListContact c) {
        sendPresence(c.getName(), "subscribe", 0);
    }

    public final void showInfo(String jid) {
        openContact(getContact(jid));
    }

    final void removeContact(BaseNode node) {
        sendIq("set", null, "<query xmlns='jabber:iq:roster'><item jid='" + XmlNode.escape(node.getName()) + "' subscription='remove'/></query>", null);
    }

    final void requestForm(MenuRequest menu, String to, String ns) {
        sendIq("get", to, "<query xmlns='" + ns + "'/>", menu);
    }

    final void requestCommands(String to) {
        sendIq("get", to, "<query xmlns='http://jabber.org/protocol/disco#items' node='http://jabber.org/protocol/commands'/>", "commands");
    }

    public final void dispatch(ChoiceScreen screen, ChoiceList list, int id) {
        AppController.getInstance().goBack();
        XmlNode cmd = (XmlNode) commands.elementAt(id);
        sendIq("set", cmd.getAttr("jid"), "<command xmlns='http://jabber.org/protocol/commands' action='execute' node='" + XmlNode.escape(cmd.getAttr("node")) + "'/>",
            new MenuRequest(this, (BaseNode) getOrCreate(cmd.getAttr("jid"))));
    }

    final void join(PathNode room, String nick) {
        add(room);
        room.setDisplayName(nick);
        room.reset();
        send("<presence to='" + XmlNode.escape(room.getName() + "/" + nick) + "'><x xmlns='" + MUC + "'/></presence>");
    }

    final void changeNick(PathNode room, String nick) {
        if (!room.isActive()) {
            room.setDisplayName(nick);
            return;
        }
        room.setDisplayName(nick);
        sendPresence(room.getName() + "/" + nick, null, 1);
    }

    final void setRole(String room, String nick, String role) {
        sendIq("set", room, "<query xmlns='" + MUC + "#admin'>" + new XmlNode("item").setAttr("nick", nick).setAttr("role", role) + "</query>", find(room));
    }

    final void setAffiliation(String room, String jid, String affiliation) {
        sendIq("set", room, "<query xmlns='" + MUC + "#admin'>" + new XmlNode("item").setAttr("jid", Addresses.getParent(jid)).setAttr("affiliation", affiliation) + "</query>", find(room));
    }

    final ChatScreen getView(BaseNode node) {
        if (node.view == null) {
            node.view = new ChatScreen(this, node);
        }
        return node.view;
    }

    final ChatScreen openChat(ListContact node) {
        ChatScreen view = getView((BaseNode) node);
        view.show();
        return view;
    }

    final void post(Notice n) {
        ListContact c = find(n.path);
        if (c instanceof BaseNode) {
            ((BaseNode) c).messages.addElement(n);
            if (((BaseNode) c).view != null) {
                ((BaseNode) c).view.refresh();
            }
        }
    }

    // the occupant list is built anew from the room's entries, in place of the one on top
    final void showOccupants(PathNode room) {
        AffiliationListPanel old = occupants;
        occupants = new AffiliationListPanel(this, room);
        occupantsRoom = room;
        if (old != null && AppController.getInstance().getCurrent() == old) {
            occupants.setCursor(old.getCursor());
            AppController.getInstance().back(old);
        }
        occupants.show();
    }

    final void entryChanged(ListContact node) {
        if (node == occupantsRoom && AppController.getInstance().getCurrent() == occupants) {
            showOccupants(occupantsRoom);
        }
        if (((BaseNode) node).view != null) {
            ((BaseNode) node).view.refresh();
        }
        changed();
    }

    // the room's name, from its service discovery
    final void requestUpdate(String path) {
        sendIq("get", path, "<query xmlns='http://jabber.org/protocol/disco#info'/>", find(path));
    }

    final void cancelPending(String path) {
        for (Enumeration k = requests.keys(); k.hasMoreElements();) {
            Object id = k.nextElement();
            Object target = requests.get(id);
            if (target instanceof BaseNode && ((BaseNode) target).getName().equals(path)) {
                requests.remove(id);
            }
        }
    }

    // joins again a while later: the old session may still hold the nick
    final void schedule(final PathNode room) {
        room.rejoin = 1;
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                }
                if (isConnected() && !room.isActive()) {
                    room.rejoin = 0;
                    RemoteStore.this.join(room, room.getDisplayName());
                }
            }
        }.start();
    }

    public final Contact getContact(String jid) {
        Contact c = new Contact(this, jid);
        c.key = jid;
        return c;
    }

    final void openContact(Contact c) {
        c.bindSource(c.key);
        c.render();
        c.display.show();
        sendIq("get", c.key.equals(accountKey) ? null : c.key, "<vCard xmlns='vcard-temp'/>", c);
    }

    final void showContact(Contact c) {
        c.bindSource(c.key);
        c.skipMenu = true;
        ListContact node = find(Addresses.getParent(c.key));
        Entry e = node instanceof BaseNode ? ((BaseNode) node).getEntry(Addresses.getName(c.key, node instanceof PathNode ? ((PathNode) node).getDisplayName() : "")) : null;
        c.nick = e == null ? StateNames.describe((byte) 0) : StateNames.describe(e.kind);
        c.note = e == null ? null : e.status;
        c.render();
        c.display.setCommand(new ChoiceCommand());
        c.display.show();
    }

    public final void update(Contact c) {
        if (c.vcard == null) {
            c.vcard = new VCardProperties(null);
        }
        c.vcard.write(c);
        sendIq("set", null, c.vcard.card.toString(), null);
    }
}
