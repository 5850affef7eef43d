package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import calrarel.CalraRel;

public final class Localizer {

    private static Hashtable texts;

    // the text of a key of the language file; a string that is no key is already text
    public static String get(String key) {
        if (key == null) {
            return null;
        }
        String text = (String) texts.get(key);
        return text == null ? key : text;
    }

    private static void load() {
        texts = new Hashtable();
        try {
            InputStream in = CalraRel.getResourceAsStream(String.class, "/lang/en.txt", "ae");
            byte[] buf = new byte[4096];
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                all.write(buf, 0, n);
            }
            in.close();
            String s = new String(all.toByteArray(), "UTF-8");
            int start = 0;
            while (start < s.length()) {
                int end = s.indexOf('\n', start);
                if (end < 0) {
                    end = s.length();
                }
                String line = s.substring(start, end);
                int eq = line.indexOf('=');
                if (eq > 0) {
                    texts.put(line.substring(0, eq), line.substring(eq + 1));
                }
                start = end + 1;
            }
        } catch (Exception e) {
            CalraRel.out.println("language file: " + e);
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ae");
        load();
    }

    public static void staticSuperCleaningRoutine() {
        texts = null;
    }

    static {
        staticClinitSuperClone();
    }
}
