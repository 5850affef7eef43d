/*
 * Holds a text, an ImageRegion icon and an integer id, all set by the constructor and kept as
 * public, writable fields.
 */
package unnamed;

import calrarel.CalraRel;

final class ThemedText {

    public String text;
    public ImageRegion icon;
    public int id;

    public ThemedText(String text, ImageRegion icon, int id) {
        this.text = text;
        this.icon = icon;
        this.id = id;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cg");
    }

    public static void staticSuperCleaningRoutine() {
    }

    static {
        CalraRel.classLoaded("cg");
    }
}
