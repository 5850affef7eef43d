package unnamed;

import calrarel.CalraRel;

final class ThemedText {

    public String text;
    public ImageRegion theme;
    public int style;

    public ThemedText(String text, ImageRegion theme, int style) {
        this.text = text;
        this.theme = theme;
        this.style = style;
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
