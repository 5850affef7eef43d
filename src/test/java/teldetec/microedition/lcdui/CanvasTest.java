package teldetec.microedition.lcdui;

import static org.junit.Assert.*;

import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class CanvasTest {
    static class Probe extends Canvas {
        int got;

        protected void paint(Graphics g) {
            g.setColor(0x0000FF);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        protected void keyPress(int keyCode) {
            got = keyCode;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        unnamed.AppTest.startPhone();
    }

    @Test
    public void settingsFileReachesCanvasFontsAndKeys() {
        Probe p = new Probe();
        assertEquals(176, p.getWidth());
        assertEquals(220, p.getHeight());
        assertEquals(Canvas.FIRE, p.getGameAction(-5));
        assertEquals(Font.SIZE_SMALL, lib.Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getSize());
        assertEquals(Font.SIZE_MEDIUM, lib.Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getSize());
        p.keyPressed(-20);
        assertEquals(-5, p.got);
        Canvas.noKeyCodeConv = true;
        p.keyPressed(-20);
        Canvas.noKeyCodeConv = false;
        assertEquals(-20, p.got);
    }

    @Test
    public void screenshotKeyWritesPngsOfTheScreen() throws Exception {
        File dir = new File(System.getProperty("user.home"), ".microemulator/filesystem/root1");
        new File(dir, "shot1.png").delete();
        new File(dir, "shot2.png").delete();
        ScreenshotConfig.screenshotPath = "file:///root1/shot";
        Canvas.wait = 0;
        Probe p = new Probe();
        p.keyPressed(Canvas.jiekey);
        p.keyPressed(Canvas.jiekey);
        File second = new File(dir, "shot2.png");
        for (int i = 0; i < 100 && !second.exists(); i++) Thread.sleep(50);
        Thread.sleep(200);
        java.awt.image.BufferedImage img = ImageIO.read(second);
        assertEquals(176, img.getWidth());
        assertEquals(220, img.getHeight());
        assertEquals(0x0000FF, img.getRGB(5, 5) & 0xFFFFFF);
        assertEquals(0, p.got);
    }

    @Test
    public void settingsFormSavesAndNextStartLoads() throws Exception {
        SettingsForm.loadSettings();
        assertEquals(35, Canvas.jiekey);
        Probe p = new Probe();
        p.keyPressed(Canvas.setkey);
        SettingsForm form = (SettingsForm) unnamed.AppTest.waitFor(SettingsForm.class);
        ((TextField) form.get(1)).setString("50");
        ((TextField) form.get(0)).setString("file:///root1/x");
        form.commandAction(new javax.microedition.lcdui.Command("", javax.microedition.lcdui.Command.OK, 1), form);
        Canvas.jiekey = 0;
        SettingsForm.loadSettings();
        assertEquals(50, Canvas.jiekey);
        assertEquals("file:///root1/x", ScreenshotConfig.screenshotPath);
        unnamed.AppTest.waitFor(Probe.class);
        p.keyPressed(Canvas.setkey);
        form = (SettingsForm) unnamed.AppTest.waitFor(SettingsForm.class);
        ((TextField) form.get(1)).setString("");
        form.commandAction(new javax.microedition.lcdui.Command("", javax.microedition.lcdui.Command.OK, 1), form);
        assertSame(p, unnamed.AppTest.waitFor(Probe.class));
        assertEquals(50, Canvas.jiekey);
    }
}
