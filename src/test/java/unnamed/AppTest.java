package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.ClassManager;

public class AppTest {
    public static Object current() {
        return Browser.display == null ? null : Browser.display.getCurrent();
    }

    public static Object waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) Thread.sleep(50);
        return current();
    }

    public static void startPhone() throws Exception {
        new java.io.File(System.getProperty("user.home"), ".microemulator/filesystem/root1").mkdirs();
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
            "--impl", "org.microemu.cldc.file.FileSystem", "--propertiesjad", "messenger.jad", "unnamed.Browser"});
        waitFor(ContactListScreen.class);
    }

    @BeforeClass
    public static void start() throws Exception {
        startPhone();
    }

    @Test
    public void startsWithTheContactListMenuAndStoresStateOnExit() throws Exception {
        ContactListScreen list = (ContactListScreen) current();
        assertEquals(2, Main.instance.accounts.count);
        list.keyPress(-6);
        ChoiceScreen menu = (ChoiceScreen) waitFor(ChoiceScreen.class);
        assertEquals(1, menu.getSelectedId());
        Browser.instance.destroyApp(false);
        assertArrayEquals(Main.state, Config.load("h1"));
    }

    @Test
    public void cleanAndReinitRestoreStaticState() {
        ClassManager.cleanClass("lib.Font");
        assertEquals(0, lib.Font.largeTo);
        ClassManager.reinitClass("lib.Font");
        assertEquals(16, lib.Font.largeTo);
        assertEquals(0, lib.Font.midTo);
        Settings.setInt(255, 7);
        Settings.save();
        ClassManager.cleanClass("aj");
        ClassManager.reinitClass("aj");
        assertTrue(Settings.isEnabled(255));
    }
}
