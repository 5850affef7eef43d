package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class Decor {

    public static Image logo;
    public static int separator;

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("aa");
        separator = 1;
        try {
            logo = Image.createImage(CalraRel.getResourceAsStream(String.class, "/logo.png", "aa"));
        } catch (Exception e) {
            logo = null;
        }
    }

    public static void staticSuperCleaningRoutine() {
        logo = null;
        separator = 0;
    }

    static {
        staticClinitSuperClone();
    }
}
