/*
 * Data record for one OptionMenu row; OptionMenu sets these public fields when it builds the row,
 * then reads and changes them on input and painting.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

final class MenuItem {

    public int itemId;
    /**
     * OptionMenu uses 0 label, 1 text field, 2 toggle, 3 choice, 4 slider, 5 image, 6 footer.
     */
    public byte type;
    public Layout layout;
    public String value;
    public int selectedIndex;
    public boolean checked;
    public Image image;
    public String[] choices;
    public int gaugeValue;
    public int flags;
    int maxLength;
    public boolean disabled;
    public int height;

    private MenuItem() {
    }

    MenuItem(byte unused) {
        this();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cf");
    }

    public static void staticSuperCleaningRoutine() {
    }

    static {
        CalraRel.classLoaded("cf");
    }
}
