package unnamed;

public final class StringUtil {

    public static byte[] encodeString(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (Exception e) {
            return s.getBytes();
        }
    }

    // decodes UTF-8, dropping the zero terminator of ICQ strings
    public static String decodeString(byte[] b, int off, int len) {
        while (len > 0 && b[off + len - 1] == 0) len--;
        try {
            return new String(b, off, len, "UTF-8");
        } catch (Exception e) {
            return new String(b, off, len);
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String normalize(String s) {
        return s == null ? "" : s;
    }
}
