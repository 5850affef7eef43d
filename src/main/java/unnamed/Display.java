package unnamed;

import teldetec.microedition.lcdui.Canvas;

import calrarel.CalraRel;

public final class Display {

    private static Display current;

    public static Display getCurrent() {
        return current;
    }

    public static int getWidth() {
        EditEvent screen = AppController.getInstance().below(null);
        return screen != null ? screen.getWidth() : Canvas.Width;
    }

    public static int getHeight() {
        EditEvent screen = AppController.getInstance().below(null);
        return screen != null ? screen.getHeight() : Canvas.Height;
    }

    public final int getContentWidth() {
        return getWidth();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ab");
        current = new Display();
    }

    public static void staticSuperCleaningRoutine() {
        current = null;
    }

    static {
        staticClinitSuperClone();
    }
}
