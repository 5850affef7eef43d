package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calrarel.CalraRel;
import oscar.OscarServer;

public class LocalStoreTest {
    private OscarServer server;
    private ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = new OscarServer(0, "stubs/oscar/oscar-data.txt");
        server.start();
        CalraRel.out = new PrintStream(log, true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CalraRel.out = System.out;
    }

    private static void waitForLogin(LocalStore store) throws InterruptedException {
        for (int i = 0; i < 100 && store.isConnected() && !store.isOnline(); i++) Thread.sleep(50);
    }

    private LocalStore connect(String password) throws InterruptedException {
        LocalStore store = new LocalStore("127.0.0.1:" + server.getPort(), "111111", password);
        store.connect();
        waitForLogin(store);
        return store;
    }

    @Test
    public void loginFetchesTheServerListAndDisconnects() throws Exception {
        LocalStore store = connect("alicepw");
        assertTrue(store.isOnline());
        assertEquals(2, store.groups.size());
        ContactGroup friends = store.findGroup("Friends");
        ListContact bob = store.find("222222");
        assertEquals("Bob", bob.getNickname());
        assertSame(friends, store.findGroup(bob));
        assertEquals(10, ((ServerContact) bob).getItemId());
        assertEquals(0, store.privacyStatus);
        store.disconnect();
        for (int i = 0; i < 100 && store.isConnected(); i++) Thread.sleep(50);
        assertFalse(store.isConnected());
        assertFalse(store.isOnline());
    }

    private static void waitState(ListContact c, int imageId) throws InterruptedException {
        for (int i = 0; i < 100 && c.imageId != imageId; i++) Thread.sleep(50);
        assertEquals(imageId, c.imageId);
    }

    @Test
    public void contactPresenceFollowsItsSessionAndPrivateStatus() throws Exception {
        LocalStore bob = new LocalStore("127.0.0.1:" + server.getPort(), "222222", "bobpw");
        bob.connect();
        waitForLogin(bob);
        ListContact bobSeen = connect("alicepw").find("222222");
        waitState(bobSeen, 1);
        bob.setPrivacyStatus((byte) 4);
        waitState(bobSeen, 0);
        bob.setPrivacyStatus((byte) 3);
        waitState(bobSeen, 1);
        bob.disconnect();
        waitState(bobSeen, 0);
    }

    @Test
    public void optionalBlockIsSkippedWhateverOtherFlagsAreSet() {
        byte[] snac = {0, 0x13, 0, 0x0E, (byte) 0x80, 1, 0, 0, 0, 9, 0, 2, 0, 6, 0x12, 0x34};
        assertEquals(0x1234, ((FramedPacket) FramedPacket.parseFrame(0x13, 0x0E, snac)).getPayloadReader().readWord());
        byte[] meta = {0, 0x15, 0, 3, (byte) 0x80, 1, 0, 0, 0, 9, 0, 2, 0, 6, 0, 1, 0, 12, 10, 0, 0x39, 0x30, 0, 0, (byte) 0xDA, 7, 1, 0, 0x12, 0x34};
        IncomingPacket reply = (IncomingPacket) IncomingPacket.parseIncoming(meta);
        assertEquals(0x7DA, reply.getStatus());
        assertEquals(0x1234, reply.getPayloadReader().readWord());
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        LocalStore store = connect("nope");
        for (int i = 0; i < 100 && store.isConnected(); i++) Thread.sleep(50);
        assertFalse(store.isOnline());
        assertTrue(log.toString(), log.toString().indexOf("wrong UIN or password (5)") >= 0);
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        LocalStore store = new LocalStore("127.0.0.1:1", "111111", "alicepw");
        store.connect();
        assertFalse(store.isConnected());
        assertTrue(log.toString().indexOf("Server unreachable") >= 0);
    }

    @Test
    public void refusedListEditReachesTheScreen() throws Exception {
        LocalStore store = connect("alicepw");
        store.renameGroup(new ContactGroup("Ghost", 9, (byte) 7), "Ghost2");
        for (int i = 0; i < 100 && log.toString().indexOf("Not found") < 0; i++) Thread.sleep(50);
        assertTrue(log.toString(), log.toString().indexOf("Not found on the server") >= 0);
        assertTrue(store.isOnline());
        store.disconnect();
    }
}
