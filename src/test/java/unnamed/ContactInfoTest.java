package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContactInfoTest {

    static class Store extends ContactListState {
        Contact saved;

        public void update(Contact info) {
            saved = info;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Store store = new Store();

    @BeforeClass
    public static void phone() {
        org.microemu.app.Headless.main(new String[]{"--rms", "memory"});
    }

    private Contact shown() {
        Contact c = new Contact(store, "42");
        c.key = "42";
        c.nick = "Alice W";
        c.email = "alice@example.org";
        c.website = "example.org/alice";
        c.bindSource("Info");
        c.render();
        return c;
    }

    private static Object current() {
        return AppController.getInstance().getCurrent();
    }

    @Test
    public void fieldsOfAFilledContactShown() {
        Contact c = shown();
        String text = c.display.getContent().joinLines();
        assertTrue(text, text.indexOf("Alice W") >= 0 && text.indexOf("alice@example.org") >= 0);
        assertTrue(text, text.indexOf("example.org/alice") >= 0);
        assertEquals(3, c.display.getCommand().getMenu().items.size());
    }

    @Test
    public void copyOneLineAndAll() {
        Contact c = shown();
        Payload p = c.display.getContent();
        int line = 0;
        while (p.getLineText(line) == null || p.getLineText(line).indexOf("alice@") < 0) {
            line++;
        }
        c.display.setCursor(line);
        ChoiceList menu = c.display.getCommand().getMenu();
        menu.executeCommand(null, 1040);
        assertEquals(p.getLineText(line), Messenger.clipboard);
        assertTrue(Messenger.clipboard.endsWith("alice@example.org"));
        menu.executeCommand(null, 1041);
        assertEquals(p.joinLines(), Messenger.clipboard);
        assertTrue(Messenger.clipboard.indexOf("Alice W") >= 0);
    }

    @Test
    public void editedOwnInfoReachesTheStore() {
        Contact c = shown();
        c.onCommand(null, 1044);
        OptionMenu form = (OptionMenu) current();
        form.setCursor(0);
        form.handleCommand(1048594);
        Attributes box = (Attributes) current();
        box.setText("Alice Cooper");
        form.onTextBoxClosed(box, true);
        form.handleCommand(1048593);
        assertSame(c, store.saved);
        assertEquals("Alice Cooper", c.nick);
        assertEquals("alice@example.org", c.email);
        assertTrue(c.display.getContent().joinLines().indexOf("Alice Cooper") >= 0);
        assertNotSame(form, current());
    }

    @Test
    public void avatarLoadedFromPngFileTakenAndRemoved() throws Exception {
        new File(tmp.getRoot(), "root1").mkdir();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", new File(tmp.getRoot(), "root1/me.png"));
        Hashtable fs = new Hashtable();
        fs.put("fsRoot", tmp.getRoot().getPath());
        new org.microemu.cldc.file.FileSystem().registerImplementation(fs);
        Contact c = shown();
        c.vcard = new VCardProperties(null);
        PhotoDialog files = new PhotoDialog(false);
        files.attach(c);
        files.show();
        files.dispatch((ChoiceScreen) current(), null, 0);
        files.dispatch((ChoiceScreen) current(), null, 1);
        assertNotNull(c.photo);
        assertEquals(20, c.photo.width);
        assertSame(c, store.saved);
        assertEquals("image/png", c.vcard.get("PHOTO", null, "TYPE"));
        store.saved = null;
        c.onCommand(null, 1045);
        assertNull(c.photo);
        assertNull(c.vcard.get("PHOTO", null, "BINVAL"));
        assertSame(c, store.saved);
        c.onCommand(null, 1047);
        ((Exporter) current()).keyPressed(-5);
        assertNotNull(c.photo);
        assertEquals(32, c.photo.width);
    }
}
