package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class UiToolkitTest {

    private int chosen = -1;
    private int changed = -1;
    private Boolean accepted;
    private Object called;

    @BeforeClass
    public static void startPhone() {
        System.setProperty("java.awt.headless", "true");
        if (org.microemu.device.DeviceFactory.getDevice() == null) {
            org.microemu.app.Headless.main(new String[0]);
        }
        new FormDisplay("base").show();
    }

    private final Controller recorder = new Controller() {
        public void dispatch(ChoiceScreen screen, ChoiceList list, int id) {
            chosen = id;
        }

        public void onItemChosen(int id) {
            changed = id;
        }

        public void onContactChosen(ListContact contact) {
            called = contact;
        }

        public ChoiceList buildAccountMenu(ContactListState state, Controller dispatcher) {
            called = state;
            ChoiceList menu = new ChoiceList();
            menu.add("Connect", null, 1);
            return menu;
        }

        public void onFormClosed(OptionMenu menu, boolean ok) {
            accepted = Boolean.valueOf(ok);
        }
    };

    private static void press(EditEvent screen, int gameAction) {
        screen.key(screen.getKeyCode(gameAction), 1);
    }

    private static int[] pixels(EditEvent screen) {
        Image img = Image.createImage(screen.getWidth(), screen.getHeight());
        screen.paint(new Graphics(img.getGraphics()));
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }

    @Test
    public void popupMenuKeys() {
        ChoiceList list = new ChoiceList();
        for (int i = 0; i < 30; i++) {
            list.add("Item " + i, null, 100 + i);
        }
        list.addBackButton();
        list.listener = recorder;
        list.setSelectedId(105);
        ChoiceScreen menu = new ChoiceScreen(list);
        menu.show();
        assertEquals(105, menu.getSelectedId());
        menu.key('7', 1);
        assertEquals(-10001, menu.getSelectedId());
        for (int i = 0; i < 9; i++) {
            menu.onTick(0);
        }
        press(menu, Canvas.DOWN);
        assertEquals(100, menu.getSelectedId());
        press(menu, Canvas.UP);
        assertEquals(-10001, menu.getSelectedId());
        menu.key('1', 1);
        menu.key('9', 1);
        int page = menu.getSelectedId() - 100;
        assertTrue(page > 1 && page < 30);
        menu.key('3', 1);
        assertEquals(100, menu.getSelectedId());
        menu.key('9', 3);
        assertEquals(100, menu.getSelectedId());
        press(menu, Canvas.FIRE);
        assertEquals(100, chosen);
        menu.key('7', 1);
        press(menu, Canvas.FIRE);
        assertFalse(AppController.getInstance().contains(menu));
    }

    @Test
    public void popupMenuBackKeys() {
        ChoiceList list = new ChoiceList();
        list.add("a", null, 1);
        list.listener = recorder;
        ChoiceScreen menu = new ChoiceScreen(list);
        menu.show();
        menu.key(-7, 1);
        assertFalse(AppController.getInstance().contains(menu));
        menu.show();
        press(menu, Canvas.LEFT);
        assertFalse(AppController.getInstance().contains(menu));
        assertEquals(-1, chosen);
    }

    @Test
    public void longEntryScrollsSideways() {
        ChoiceList list = new ChoiceList();
        list.add("short", null, 1);
        list.add("a very long entry that can never fit into the width of this little phone screen", null, 2);
        list.setSelectedId(2);
        ChoiceScreen menu = new ChoiceScreen(list);
        menu.show();
        int[] still = pixels(menu);
        for (int i = 0; i < 7; i++) {
            menu.onTick(0);
        }
        assertArrayEquals(still, pixels(menu));
        menu.onTick(0);
        int[] moved = pixels(menu);
        assertFalse(java.util.Arrays.equals(still, moved));
        for (int i = 0; i < 200 && !java.util.Arrays.equals(still, pixels(menu)); i++) {
            menu.onTick(0);
        }
        assertArrayEquals(still, pixels(menu));
        menu.back();
    }

    @Test
    public void listScrollingAndPageKeys() {
        FormDisplay view = new FormDisplay("view");
        Payload text = new Payload();
        for (int i = 0; i < 60; i++) {
            text.addFormattedLine(i, "line " + i, false);
        }
        view.setCommand(new ChoiceCommand(null, -1));
        view.setContent(text);
        view.show();
        int lineH = view.getItemHeight(0);
        press(view, Canvas.DOWN);
        assertEquals(1, view.getCursor());
        view.key('9', 1);
        int bottom = view.getCursor();
        assertEquals(view.getPageSize() / lineH - 1, bottom);
        assertEquals(0, view.getScrollOffset());
        view.key('9', 1);
        assertTrue(view.getCursor() > bottom);
        assertTrue(view.getScrollOffset() > 0);
        view.key('7', 1);
        assertEquals(59, view.getCursor());
        assertEquals(view.getTotalHeight() - view.getPageSize(), view.getScrollOffset());
        view.key('3', 1);
        assertTrue(view.getCursor() < 59);
        view.key('1', 1);
        assertEquals(0, view.getCursor());
        assertEquals(0, view.getScrollOffset());
        press(view, Canvas.UP);
        assertEquals(0, view.getCursor());
        view.back();
    }

    @Test
    public void formItemsChangeAndTellListener() {
        OptionMenu form = new OptionMenu("n0", "L2", "y", recorder);
        form.setListener(recorder);
        form.addLabel("41");
        form.addTextItem(10, "Y1", "old", 64);
        form.addSplitChoice(11, "Q0", "B0|A0|C1", 0);
        form.addToggle(12, "42", false);
        form.addSlider("h", 50);
        form.show();
        assertEquals(0, form.getCursor());
        press(form, Canvas.DOWN);
        assertEquals(1, form.getCursor());

        press(form, Canvas.FIRE);
        assertTrue(AppController.getInstance().getCurrent() instanceof Attributes);
        Attributes box = (Attributes) AppController.getInstance().getCurrent();
        assertEquals("old", box.getText());
        box.setText("new");
        box.commandAction(box.ok, box);
        assertEquals("new", form.getItemText(10));
        assertEquals(10, changed);
        assertSame(form, AppController.getInstance().getCurrent());

        press(form, Canvas.DOWN);
        press(form, Canvas.LEFT);
        assertEquals(2, form.getItemSelection(11));
        assertEquals("Male", form.getItemChoice(11));
        press(form, Canvas.RIGHT);
        assertEquals("Any", form.getItemChoice(11));
        press(form, Canvas.FIRE);
        ChoiceScreen popup = (ChoiceScreen) AppController.getInstance().getCurrent();
        press(popup, Canvas.DOWN);
        press(popup, Canvas.FIRE);
        assertEquals("Female", form.getItemChoice(11));
        assertSame(form, AppController.getInstance().getCurrent());

        press(form, Canvas.DOWN);
        changed = -1;
        press(form, Canvas.FIRE);
        assertTrue(form.isItemChecked(12));
        assertEquals(12, changed);

        press(form, Canvas.DOWN);
        press(form, Canvas.RIGHT);
        assertEquals(60, form.getGaugeValue());
        for (int i = 0; i < 12; i++) {
            press(form, Canvas.LEFT);
        }
        assertEquals(0, form.getGaugeValue());
        assertEquals(67, changed);

        form.key(-6, 1);
        assertEquals(Boolean.TRUE, accepted);
        form.key(-7, 1);
        assertEquals(Boolean.FALSE, accepted);
        form.back();
    }

    @Test
    public void textLayoutWrapsWordsAndPlacesSmileys() {
        javax.microedition.lcdui.Font[] fonts = Graphics.defaultFonts;
        int width = fonts[0].stringWidth("alpha beta ");
        TextLayout builder = new TextLayout(7, fonts, width);
        String text = "alpha beta gamma delta :-) end";
        builder.addTextWithImages(text, (byte) 1);
        Layout layout = builder.getLayout();
        assertEquals(7, layout.id);
        assertEquals(text, layout.toText());
        int rows = 0;
        int smileys = 0;
        int height = 0;
        for (int pos = 1; pos < layout.data.length; pos++) {
            rows++;
            int rowStart = pos;
            int rowHeight = fonts[0].getHeight();
            while (++pos < layout.data.length && layout.data[pos] != 3 && layout.data[pos] != 4) {
                if (layout.data[pos] == 0) {
                    String run = text.substring(layout.data[pos + 2], layout.data[pos + 2] + layout.data[pos + 3]);
                    assertTrue(run, layout.data[pos + 6] <= width);
                    assertFalse(run, run.trim().indexOf(' ') > 0 && run.startsWith("gamma"));
                    pos += 6;
                } else {
                    assertEquals(1, layout.data[pos]);
                    assertEquals(":-)", CharMetrics.instance.getReplacement(layout.data[pos + 2]));
                    smileys++;
                    rowHeight = Math.max(rowHeight, CharMetrics.instance.getImage(layout.data[pos + 2]).height);
                    pos += 2;
                }
            }
            assertEquals(rowHeight, layout.data[rowStart]);
            height += rowHeight;
        }
        assertEquals(1, smileys);
        assertTrue(rows >= 3);
        assertEquals(height, layout.data[0]);

        TextLayout plain = new TextLayout(-1, fonts, 1000);
        plain.addText("no :-) here", (byte) 1, (byte) 0);
        plain.addNewLine();
        plain.addText("next", (byte) 1, (byte) 0);
        assertEquals("no :-) here\nnext", plain.getLayout().toText());
    }

    @Test
    public void chatWrapsLongLinesAndShowsSmileys() throws InterruptedException {
        final RemoteStore store = new RemoteStore("127.0.0.1:1", "localhost", "alice", "secret");
        BaseNode bob = new BaseNode("bob@localhost", "Bob");
        store.add(bob);
        ChatScreen chat = store.openChat(bob);
        final StringBuffer text = new StringBuffer();
        while (Graphics.defaultFonts[0].stringWidth(text.toString()) < 3 * chat.getWidth()) {
            text.append("word ");
        }
        store.post(new Notice(store, 0, "bob@localhost", "hi"));
        store.post(new Notice(store, 0, "bob@localhost", text.toString()));
        store.post(new Notice(store, 0, "bob@localhost", "hi :-)"));
        int line = chat.getItemHeight(0);
        assertTrue(chat.getItemHeight(1) >= 3 * (line - 1));
        assertEquals(CharMetrics.instance.getImage(0).height + 1, chat.getItemHeight(2));
        // rows laid out by the network thread and the painting thread at once each keep their own message
        Thread network = new Thread() {
            public void run() {
                for (int i = 0; i < 100; i++) store.post(new Notice(store, 0, "bob@localhost", i % 2 == 0 ? "hi" : text.toString()));
            }
        };
        network.start();
        while (network.isAlive()) chat.getItemHeight(chat.getCount() - 1);
        for (int i = 3; i < chat.getCount(); i++) assertEquals(chat.getItemHeight(i % 2 == 1 ? 0 : 1), chat.getItemHeight(i));
        pixels(chat);
        chat.back();
    }

    @Test
    public void contactListShowsAccountsGroupsAndContacts() {
        StateBuffer accounts = new StateBuffer();
        ContactListState icq = new ContactListState();
        icq.name = "ICQ 1001";
        icq.images = ImageStrip.load("/privatestatuses.png");
        icq.ownContact = new ListContact("1001", null);
        ContactGroup group = new ContactGroup("Friends", 1, (byte) 0);
        ListContact alice = new ListContact("2002", "Alice");
        alice.setGroup(group);
        group.members.addElement(new ListContact("3003", "Bob"));
        icq.groups.addElement(group);
        icq.contacts.addElement(alice);
        accounts.add(icq);
        // an offline account stays listed though empty: its menu connects it
        ContactListState empty = new ContactListState();
        empty.images = icq.images;
        empty.ownContact = new ListContact("1", null);
        accounts.add(empty);
        ContactListScreen list = new ContactListScreen(accounts);
        list.listener = recorder;
        list.show();
        assertEquals(5, list.getCount());
        assertTrue(list.rows.elementAt(0) instanceof WidgetView);
        assertEquals("ICQ 1001", ((WidgetView) list.rows.elementAt(0)).getName());
        assertSame(group, list.rows.elementAt(1));
        pixels(list);

        press(list, Canvas.FIRE);
        assertEquals(0, changed);
        press(list, Canvas.DOWN);
        press(list, Canvas.DOWN);
        press(list, Canvas.FIRE);
        assertSame(alice, called);
        list.key(-6, 1);
        assertSame(icq, called);
        assertTrue(AppController.getInstance().getCurrent() instanceof ChoiceScreen);
        list.back();
    }
}
