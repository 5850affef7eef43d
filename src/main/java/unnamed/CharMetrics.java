package unnamed;

import java.io.InputStream;
import java.util.Vector;

import calrarel.CalraRel;

public final class CharMetrics {

    public static CharMetrics instance;
    private ImageStrip images;
    private String[] codes;

    public final boolean isEnabled() {
        return images != null && codes != null;
    }

    // the smiley whose text starts at index i, the longest one if several do
    public final int imageIndexAt(String text, int i) {
        int found = -1;
        for (int k = 0; k < codes.length; k++) {
            if (text.startsWith(codes[k], i) && (found == -1 || codes[k].length() > codes[found].length())) {
                found = k;
            }
        }
        return found;
    }

    public final ImageRegion getImage(int index) {
        return images.getFrame(index);
    }

    public final String getReplacement(int index) {
        return codes[index];
    }

    private void load() {
        images = ImageStrip.load("/smiles.png");
        try {
            InputStream in = CalraRel.getResourceAsStream(String.class, "/smiles.txt", "C");
            StringBuffer sb = new StringBuffer();
            Vector lines = new Vector();
            int c;
            while ((c = in.read()) != -1) {
                if ('\n' == c) {
                    lines.addElement(sb.toString());
                    sb.setLength(0);
                } else if ('\r' != c) {
                    sb.append((char) c);
                }
            }
            if (sb.length() > 0) {
                lines.addElement(sb.toString());
            }
            in.close();
            codes = new String[lines.size()];
            lines.copyInto(codes);
        } catch (Exception e) {
            codes = null;
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("C");
        instance = new CharMetrics();
        instance.load();
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }

    static {
        staticClinitSuperClone();
    }
}
