package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.CalraRel;
import oscar.OscarServer;

public class IcqTest {
    private OscarServer server;
    private ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void phone() {
        org.microemu.app.Headless.main(new String[]{"--rms", "memory"});
    }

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
        Settings.setInt(93, 0);
    }

    private LocalStore connect(String uin, String password) throws InterruptedException {
        LocalStore store = new LocalStore("127.0.0.1:" + server.getPort(), uin, password);
        store.connect();
        for (int i = 0; i < 100 && !store.isOnline(); i++) Thread.sleep(50);
        assertTrue(store.isOnline());
        return store;
    }

    private void waitFor(String uin, String line, boolean present) throws InterruptedException {
        for (int i = 0; i < 100 && server.list(uin).indexOf(line) >= 0 != present; i++) Thread.sleep(50);
        assertEquals(server.list(uin), present, server.list(uin).indexOf(line) >= 0);
    }

    private static Object current() {
        return AppController.getInstance().getCurrent();
    }

    private static String waitTitle(FormDisplay display, String end) throws InterruptedException {
        for (int i = 0; i < 100 && !display.getTitle().endsWith(end); i++) Thread.sleep(50);
        return display.getTitle();
    }

    // types into a form's text item the way the select key and the text box do
    private static void type(OptionMenu form, int row, String text) {
        form.setCursor(row);
        form.handleCommand(0x100012);
        Attributes box = (Attributes) current();
        box.setText(text);
        form.onTextBoxClosed(box, true);
    }

    @Test
    public void searchShowsEachResultAndANoMatch() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        ContactEditor editor = store.getEditor();
        editor.showSearchForm();
        OptionMenu form = (OptionMenu) current();
        type(form, 4, "jones");
        form.handleCommand(0x100011);
        FormDisplay results = (FormDisplay) current();
        assertTrue(waitTitle(results, "1/2"), results.getTitle().endsWith("1/2"));
        StringBuffer shown = new StringBuffer();
        for (int t = 0; t < 100 && shown.toString().indexOf("Bob") < 0; t++) {
            Thread.sleep(50);
            shown.setLength(0);
            for (int i = 0; i < results.getCount(); i++) shown.append(results.getContent().getLineText(i));
        }
        assertTrue(shown.toString(), shown.toString().indexOf("Bob") >= 0);
        editor.onStep(1);
        assertTrue(results.getTitle().endsWith("2/2"));
        editor.onStep(1);
        assertTrue(results.getTitle().endsWith("1/2"));

        editor.onCommand(results, 0);
        OptionMenu add = (OptionMenu) current();
        assertEquals("222222", add.getItemText(1000));

        editor = store.getEditor();
        editor.showSearchForm();
        form = (OptionMenu) current();
        type(form, 2, "Nobody");
        form.handleCommand(0x100011);
        assertTrue(waitTitle((FormDisplay) current(), " 0/0").endsWith(" 0/0"));
    }

    @Test
    public void addContactIntoAChosenGroupAndRetryWithAuthorization() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        ContactEditor editor = store.getEditor();
        editor.setGroup(store.findGroup("Work"));
        editor.showAddForm("444444");
        ((OptionMenu) current()).handleCommand(0x100011);
        waitFor("111111", "444444|2|", true);

        editor = store.getEditor();
        editor.showAddForm("333333");
        ((OptionMenu) current()).handleCommand(0x100011);
        waitFor("111111", "333333|1|", true);
        assertTrue(server.list("111111").indexOf("00660000") > 0);
        assertTrue(((ServerContact) store.find("333333")).getItemId() > 20);
        assertTrue(store.find("333333").awaitingAuth);

        ItemActionHandler menu = new ItemActionHandler(store, store.find("333333"));
        menu.menu = new ChoiceList();
        menu.dispatch(null, menu.menu, store.groups.indexOf(store.findGroup("Work")));
        waitFor("111111", "333333|2|", true);
        String line = server.list("111111").split("333333\\|2\\|")[1];
        assertTrue(line, line.substring(0, line.indexOf('\n')).indexOf("00660000") > 0);
    }

    @Test
    public void listManagementMenuEditsTheServerList() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        ItemActionHandler menu = new ItemActionHandler(store);
        menu.dispatch(null, menu.buildMenu(), 3);
        Attributes box = (Attributes) current();
        box.setText("");
        menu.onTextBoxClosed(box, true);
        box.setText("Friends");
        menu.onTextBoxClosed(box, true);
        assertEquals(2, store.groups.size());
        box.setText("Family");
        menu.onTextBoxClosed(box, true);
        waitFor("111111", "Family|3|0|1|", true);
        waitFor("111111", "|0|0|1|00c80006000100020003", true);

        ContactGroup work = store.findGroup("Work");
        menu = new ItemActionHandler(store, work);
        menu.dispatch(null, menu.buildMenu(), 4);
        box = (Attributes) current();
        box.setText("Office");
        menu.onTextBoxClosed(box, true);
        waitFor("111111", "Office|2|0|1|", true);

        menu = new ItemActionHandler(store, work);
        menu.dispatch(null, menu.buildMenu(), 5);
        waitFor("111111", "Office|", false);

        ListContact bob = store.find("222222");
        menu = new ItemActionHandler(store, bob);
        menu.menu = new ChoiceList();
        menu.dispatch(null, menu.menu, store.groups.indexOf(store.findGroup("Family")));
        waitFor("111111", "222222|3|", true);
        waitFor("111111", "Family|3|0|1|00c80002", true);
        assertSame(store.findGroup("Family"), bob.group);
    }

    @Test
    public void syncTaskReportsTheServersErrorCodes() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        store.startTask(new ContactListSyncTask(new ContactGroup("Gone", 9, (byte) 7), 3));
        for (int i = 0; i < 100 && log.toString().indexOf("Not found on the server") < 0; i++) Thread.sleep(50);
        store.startTask(new ContactListSyncTask(new ContactGroup("Friends", 1, (byte) 7), 1));
        for (int i = 0; i < 100 && log.toString().indexOf("Already in the list") < 0; i++) Thread.sleep(50);
        assertTrue(log.toString(), log.toString().indexOf("Already in the list") > 0);
        assertTrue(log.toString().indexOf("Not found on the server") > 0);
    }

    @Test
    public void privateStatusIsSavedAndKeptByTheServer() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        new PrivacyMenuHandler(store).dispatch(null, null, 4);
        waitFor("111111", "|0|20|4|00ca000105", true);
        assertEquals(4, store.privacyStatus);
        store.disconnect();
        LocalStore again = connect("111111", "alicepw");
        assertEquals(4, again.privacyStatus);
    }

    @Test
    public void privateStatusChosenOfflineIsSentAtLogin() throws Exception {
        new PrivacyMenuHandler(new LocalStore("127.0.0.1:" + server.getPort(), "111111", "alicepw")).dispatch(null, null, 3);
        LocalStore store = new LocalStore("127.0.0.1:" + server.getPort(), "111111", "alicepw");
        assertEquals(3, store.privacyStatus);
        store.connect();
        waitFor("111111", "|0|20|4|00ca000104", true);
        assertEquals(3, store.privacyStatus);
    }

    private static String infoShown(LocalStore store, String word) throws InterruptedException {
        store.showInfo(store.accountKey);
        FormDisplay info = (FormDisplay) current();
        for (int i = 0; i < 100 && info.getContent().joinLines().indexOf(word) < 0; i++) Thread.sleep(50);
        return info.getContent().joinLines();
    }

    @Test
    public void ownInfoEditedIsReadBackAfterReconnect() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        assertTrue(infoShown(store, "Smith").indexOf("alice@example.org") > 0);
        ((FormDisplay) current()).getCommand().getMenu().executeCommand(null, 1044);
        OptionMenu form = (OptionMenu) current();
        type(form, 4, "7.3.1990");
        type(form, 11, "Globex");
        form.handleCommand(0x100011);
        store.disconnect();
        String text = infoShown(connect("111111", "alicepw"), "Globex");
        assertTrue(text, text.indexOf("Globex") > 0 && text.indexOf("7.3.1990") > 0);
    }

    @Test
    public void extendedStatusRequestIsAnsweredToTheAsker() throws Exception {
        LocalStore alice = connect("111111", "alicepw");
        LocalStore bob = connect("222222", "bobpw");
        bob.setPrivacyStatus((byte) 2);
        alice.send(new RemoteNotificationPacket((ServerContact) alice.find("222222"), "<N>").toPacket());
        String answer = "222222: " + Localizer.get("D5");
        for (int i = 0; i < 100 && log.toString().indexOf(answer) < 0; i++) Thread.sleep(50);
        assertTrue(log.toString() + answer, log.toString().indexOf(answer) >= 0);
    }

    @Test
    public void accountNodeHidesWhenNothingToShow() throws Exception {
        LocalStore store = connect("111111", "alicepw");
        WidgetView node = new WidgetView(store);
        assertEquals("111111", node.getName());
        Settings.setInt(130, 0);
        assertFalse(node.isEmpty());
        Settings.setInt(130, 1);
        assertTrue(node.isEmpty());
        store.find("222222").imageId = 1;
        assertFalse(node.isEmpty());
        Settings.setInt(130, 0);
    }

    // the client's packets as the stand-in reads them, and its replies through the client's parsers
    @Test
    public void packetBytesAsTheStandInParsesThem() throws Exception {
        Socket s = new Socket("127.0.0.1", server.getPort());
        DataInputStream in = new DataInputStream(s.getInputStream());
        assertEquals(1, frame(in)[0]);
        s.getOutputStream().write(new LoginRequest().toBytes());
        s.getOutputStream().write(new LoginRequest("111111", "alicepw").toBytes());
        byte[] reply = frame(in);
        assertEquals(4, reply[0]);
        String text = new String(reply, "ISO-8859-1");
        assertTrue(text.indexOf("127.0.0.1:" + server.getPort()) > 0);
        byte[] cookie = new byte[16];
        System.arraycopy(reply, reply.length - 16, cookie, 0, 16);
        s.close();

        s = new Socket("127.0.0.1", server.getPort());
        in = new DataInputStream(s.getInputStream());
        frame(in);
        s.getOutputStream().write(new LoginRequest(cookie).toBytes());
        PacketReader families = snac(frame(in), 1, 3).getPayloadReader();
        families.skip(4);
        assertEquals(0x13, families.readWord());
        s.getOutputStream().write(new FramedPacket(0x13, 5, 0, 1L << 16, new byte[]{7, 7, 7}, new byte[6]).toBytes());
        PacketReader list = snac(frame(in), 0x13, 6).getPayloadReader();
        list.readByte();
        assertEquals(5, list.readWord());

        CodecUtil search = new CodecUtil();
        search.writeWordLE(0x055F);
        search.writeTlvStringLE(0x0154, "Dave");
        s.getOutputStream().write(new UinPacket("111111", new byte[]{1}, search.toBytes()).toBytes());
        byte[] meta = frame(in);
        byte[] snac = new byte[meta.length - 1];
        System.arraycopy(meta, 1, snac, 0, snac.length);
        IncomingPacket found = (IncomingPacket) IncomingPacket.parseIncoming(snac);
        assertEquals(2010, found.getStatus());
        PacketReader r = found.getPayloadReader();
        assertEquals(0xAE01, r.readWord());
        assertEquals(10, r.readByte());
        r.readWordLE();
        assertEquals(444444, r.readDwordLE());

        s.getOutputStream().write(new AuthRequest().toBytes());
        assertEquals(-1, in.read());
        s.close();
    }

    // one FLAP frame: its channel, then its data
    private static byte[] frame(DataInputStream in) throws Exception {
        assertEquals(0x2A, in.read());
        int channel = in.read();
        in.readShort();
        byte[] b = new byte[in.readUnsignedShort() + 1];
        in.readFully(b, 1, b.length - 1);
        b[0] = (byte) channel;
        return b;
    }

    private static FramedPacket snac(byte[] frame, int family, int command) {
        byte[] data = new byte[frame.length - 1];
        System.arraycopy(frame, 1, data, 0, data.length);
        assertEquals(family, CodecUtil.getShort(data, 0));
        assertEquals(command, CodecUtil.getShort(data, 2));
        return (FramedPacket) FramedPacket.parseFrame(family, command, data);
    }
}
