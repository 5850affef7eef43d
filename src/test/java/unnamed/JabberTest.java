package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JabberTest {
    private static int port;
    private static File data;
    private static int rooms;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[0]);
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        data = new File("/tmp/jabber-test-" + port);
        ProcessBuilder pb = new ProcessBuilder("stubs/prosody/start.sh").inheritIO();
        pb.environment().put("JABBER_PORT", String.valueOf(port));
        pb.environment().put("JABBER_DATA", data.getPath());
        assertEquals(0, pb.start().waitFor());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        String pid = new String(java.nio.file.Files.readAllBytes(new File(data, "pid").toPath())).trim();
        new ProcessBuilder("kill", pid).start().waitFor();
    }

    interface Check {
        boolean ok();
    }

    private static void await(Check c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.ok(); i++) {
            Thread.sleep(50);
        }
        assertTrue(c.ok());
    }

    private static RemoteStore connect(String user) throws InterruptedException {
        final RemoteStore store = new RemoteStore("127.0.0.1:" + port, "localhost", user, "secret");
        store.connect();
        await(new Check() { public boolean ok() { return store.isOnline(); } });
        return store;
    }

    // "Join" of the conference's menu asks for a nick and joins
    private static PathNode join(RemoteStore store, String jid, String nick) {
        PathNode room = (PathNode) store.getOrCreate(jid);
        new MenuRequest(store, room).open(5);
        Attributes box = (Attributes) AppController.getInstance().getCurrent();
        box.setText(nick);
        box.commandAction(box.ok, box);
        return room;
    }

    private static ChoiceList shownMenu() throws Exception {
        java.lang.reflect.Field f = ChoiceScreen.class.getDeclaredField("model");
        f.setAccessible(true);
        return (ChoiceList) f.get(AppController.getInstance().getCurrent());
    }

    private static String last(BaseNode node) {
        return node.messages.isEmpty() ? "" : node.messages.lastElement().toString();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        RemoteStore store = new RemoteStore("127.0.0.1:" + port, "localhost", "alice", "wrong");
        store.connect();
        Thread.sleep(1500);
        assertFalse(store.isConnected());
    }

    @Test
    public void occupantsGroupedByRoleAndNickTaken() throws Exception {
        final String jid = "room" + ++rooms + "@conference.localhost";
        final RemoteStore alice = connect("alice"), bob = connect("bob");
        alice.getEditor().showAddForm("bob@localhost");
        ((OptionMenu) AppController.getInstance().getCurrent()).handleCommand(0x100011);
        final PathNode a = join(alice, jid, "alice");
        await(new Check() { public boolean ok() { return a.isActive() && a.getEntry("alice") != null; } });
        await(new Check() { public boolean ok() { return bob.find("alice@localhost") != null; } });
        bob.getEditor().showAddForm(jid);
        ((OptionMenu) AppController.getInstance().getCurrent()).handleCommand(0x100011);
        await(new Check() { public boolean ok() { return bob.find(jid) != null; } });
        final PathNode b = join(bob, jid, "alice");
        await(new Check() { public boolean ok() { return !b.isActive(); } });
        assertTrue(last(b).indexOf("conflict") >= 0);
        join(bob, jid, "bob");
        await(new Check() { public boolean ok() { return b.isActive() && a.getEntry("bob") != null; } });
        a.open(alice);
        new MenuRequest(alice, a).open(1037);
        AffiliationListPanel panel = (AffiliationListPanel) AppController.getInstance().getCurrent();
        assertEquals(4, panel.getCount());
        panel.cursor = 1;
        panel.handleCommand(1048593);
        ChoiceList menu = shownMenu();
        assertEquals(-1, menu.indexOfId(5));
        AppController.getInstance().goBack();
        panel.cursor = 3;
        panel.handleCommand(1048593);
        menu = shownMenu();
        assertTrue(menu.indexOfId(7) >= 0 && menu.indexOfId(5) >= 0 && menu.indexOfId(6) >= 0);
        AppController.getInstance().goBack();
        assertEquals(32, a.getEntry("alice").flags & 0x30);
        assertEquals(0, a.getEntry("alice").flags & 3);
        assertEquals(16, a.getEntry("bob").flags & 0x30);
        panel.handleCommand(0);
        assertEquals("bob, ", a.view.input.getText());
        assertTrue(b.messages.toString(), b.messages.toString().indexOf("unavailable") < 0);
        alice.disconnect();
        bob.disconnect();
    }

    @Test
    public void revokeVoiceThenKickSeenByBoth() throws Exception {
        String jid = "room" + ++rooms + "@conference.localhost";
        RemoteStore alice = connect("alice"), bob = connect("bob");
        final PathNode a = join(alice, jid, "alice");
        await(new Check() { public boolean ok() { return a.isActive() && a.getEntry("alice") != null; } });
        final PathNode b = join(bob, jid, "bob");
        await(new Check() { public boolean ok() { return a.getEntry("bob") != null && b.getEntry("bob") != null; } });
        b.open(bob);
        Attributes input = b.view.input;
        input.setText("hello");
        input.commandAction(input.ok, input);
        await(new Check() { public boolean ok() { return "bob: hello".equals(last(a)); } });
        new MenuRequest(alice, a).open(1037);
        AffiliationListPanel panel = (AffiliationListPanel) AppController.getInstance().getCurrent();
        panel.cursor = 3;
        panel.handleCommand(7);
        await(new Check() { public boolean ok() { return 0 == (b.getEntry("bob").flags & 0x30) && 0 == (a.getEntry("bob").flags & 0x30); } });
        panel.handleCommand(5);
        await(new Check() { public boolean ok() { return !b.isActive() && a.getEntry("bob") == null; } });
        assertEquals("You were kicked.", last(b));
        assertEquals("bob was kicked", last(a));
        assertEquals(2, ((AffiliationListPanel) AppController.getInstance().getCurrent()).getCount());
        assertTrue(a.isActive());
        alice.disconnect();
        bob.disconnect();
    }

    // conditions map to the old codes (conflict 409), a ban goes to the bare JID, owner options keep multi-value fields
    @Test
    public void refusedNickBanAndOwnerOptionsKeptOnProsody() throws Exception {
        String jid = "room" + ++rooms + "@conference.localhost";
        RemoteStore alice = connect("alice"), bob = connect("bob");
        final PathNode a = join(alice, jid, "alice");
        await(new Check() { public boolean ok() { return a.isActive() && a.getEntry("alice") != null; } });
        for (int i = 0; i < 2; i++) {
            final Object old = AppController.getInstance().getCurrent();
            new MenuRequest(alice, a).open(7);
            await(new Check() { public boolean ok() { return AppController.getInstance().getCurrent() instanceof OptionMenu && AppController.getInstance().getCurrent() != old; } });
            ((OptionMenu) AppController.getInstance().getCurrent()).handleCommand(1048593);
        }
        final PathNode b = join(bob, jid, "bob");
        await(new Check() { public boolean ok() { return a.getEntry("bob") != null && b.getEntry("alice") != null; } });
        bob.changeNick(b, "alice");
        await(new Check() { public boolean ok() { return last(b).indexOf("conflict") >= 0; } });
        assertTrue(b.isActive());
        assertEquals("bob", b.getDisplayName());
        new MenuRequest(alice, a).open(1037);
        AffiliationListPanel panel = (AffiliationListPanel) AppController.getInstance().getCurrent();
        panel.cursor = 3;
        panel.handleCommand(6);
        await(new Check() { public boolean ok() { return !b.isActive(); } });
        assertEquals("You were banned.", last(b));
        alice.disconnect();
        bob.disconnect();
    }

    @Test
    public void ownVCardSavedAndReadBack() throws Exception {
        RemoteStore alice = connect("alice");
        Contact own = alice.getContact("alice@localhost");
        own.nick = "Alice A";
        own.company = "ACME";
        alice.update(own);
        final Contact again = alice.getContact("alice@localhost");
        alice.openContact(again);
        await(new Check() { public boolean ok() { return "ACME".equals(again.company); } });
        assertEquals("Alice A", again.nick);
        alice.disconnect();
    }

    private static PathNode room(RemoteStore store, String nick) {
        PathNode room = (PathNode) store.getOrCreate("club@conference.localhost");
        store.add(room);
        room.setDisplayName(nick);
        room.reset();
        Entry e = new Entry();
        e.name = nick;
        e.kind = 1;
        room.entries.addElement(e);
        return room;
    }

    @Test
    public void occupantLeftAndHandleErrorBranches() {
        RemoteStore store = new RemoteStore("127.0.0.1:1", "localhost", "carol", "secret");
        PathNode room = room(store, "carol");
        room.occupantLeft(store, "dave", 301, "spam");
        assertEquals("dave was banned (spam)", last(room));
        assertTrue(room.isActive());
        room.occupantLeft(store, "carol", 404, null);
        assertEquals("Conference not found.", last(room));
        assertFalse(room.isActive());
        assertEquals(0, room.getEntry("carol").kind);

        room = room(store, "carol");
        room.setDisplayName("carol2");
        room.handleError(store, "carol2", 409, "taken");
        assertEquals("taken", last(room));
        assertEquals("carol", room.getDisplayName());
        assertTrue(room.isActive());
        room.handleError(store, "carol", 503, "gone");
        assertEquals("gone", last(room));
        assertFalse(room.isActive());

        room = room(store, "carol");
        room.rejoin = 1;
        room.handleError(store, "carol", 409, null);
        assertTrue(room.isActive());
        assertEquals(1, room.rejoin);
    }
}
