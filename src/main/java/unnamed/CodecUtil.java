package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class CodecUtil {
    private byte[] buf = new byte[64];
    private int count;

    private void ensure(int n) {
        if (count + n > buf.length) {
            byte[] b = new byte[Math.max(buf.length << 1, count + n)];
            System.arraycopy(buf, 0, b, 0, count);
            buf = b;
        }
    }

    // reserves n zero bytes (the frame header that the packet fills later)
    public final void reserve(int n) {
        ensure(n);
        count += n;
    }

    public final void writeByte(int v) {
        ensure(1);
        buf[count++] = (byte) v;
    }

    public final void writeWord(int v) {
        writeByte(v >> 8);
        writeByte(v);
    }

    public final void writeDword(long v) {
        writeWord((int) (v >> 16));
        writeWord((int) v);
    }

    public final void writeWordLE(int v) {
        writeByte(v);
        writeByte(v >> 8);
    }

    public final void writeDwordLE(long v) {
        writeWordLE((int) v);
        writeWordLE((int) (v >> 16));
    }

    public final void writeBytes(byte[] b) {
        ensure(b.length);
        System.arraycopy(b, 0, buf, count, b.length);
        count += b.length;
    }

    public final void writeString(String s) {
        byte[] b = StringUtil.encodeString(s);
        writeWord(b.length);
        writeBytes(b);
    }

    public final void writeTlv(int type, byte[] value) {
        writeWord(type);
        if (value == null) {
            writeWord(0);
        } else {
            writeWord(value.length);
            writeBytes(value);
        }
    }

    public final void writeTlvByte(int type, int v) {
        writeTlv(type, new byte[]{(byte) v});
    }

    public final void writeTlvWord(int type, int v) {
        writeTlv(type, new byte[]{(byte) (v >> 8), (byte) v});
    }

    public final void writeTlvDword(int type, int v) {
        writeTlv(type, new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    // little-endian meta-request TLV holding a length-prefixed, zero-terminated string
    public final void writeTlvStringLE(int type, String s) {
        byte[] b = StringUtil.encodeString(s);
        writeWordLE(type);
        writeWordLE(b.length + 3);
        writeWordLE(b.length + 1);
        writeBytes(b);
        writeByte(0);
    }

    public final int length() {
        return count;
    }

    public final byte[] toBytes() {
        byte[] b = new byte[count];
        System.arraycopy(buf, 0, b, 0, count);
        return b;
    }

    public static byte[] prefixLength(byte[] b) {
        CodecUtil w = new CodecUtil();
        w.writeWord(b.length);
        w.writeBytes(b);
        return w.toBytes();
    }

    public static void putByte(byte[] b, int off, int v) {
        b[off] = (byte) v;
    }

    public static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 8);
        b[off + 1] = (byte) v;
    }

    public static void putInt(byte[] b, int off, long v) {
        putShort(b, off, (int) (v >> 16));
        putShort(b, off + 2, (int) v);
    }

    public static int getShort(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    public static long getInt(byte[] b, int off) {
        return ((long) getShort(b, off) << 16) | getShort(b, off + 2);
    }

    public static int parseIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static String[] split(String s, char c) {
        Vector v = new Vector();
        int from = 0, at;
        while ((at = s.indexOf(c, from)) >= 0) {
            v.addElement(s.substring(from, at));
            from = at + 1;
        }
        v.addElement(s.substring(from));
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }

    // sorts the account node's children by name
    public static void sortByName(Vector v) {
        for (int i = 1; i < v.size(); i++) {
            Object o = v.elementAt(i);
            int j = i;
            while (j > 0 && v.elementAt(j - 1).toString().toLowerCase().compareTo(o.toString().toLowerCase()) > 0) {
                v.setElementAt(v.elementAt(j - 1), j);
                j--;
            }
            v.setElementAt(o, j);
        }
    }

    public static String encodeBase64(byte[] b) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i += 3) {
            int n = (b[i] & 0xFF) << 16;
            if (i + 1 < b.length) n |= (b[i + 1] & 0xFF) << 8;
            if (i + 2 < b.length) n |= b[i + 2] & 0xFF;
            sb.append(abc.charAt(n >> 18)).append(abc.charAt((n >> 12) & 63));
            sb.append(i + 1 < b.length ? abc.charAt((n >> 6) & 63) : '=');
            sb.append(i + 2 < b.length ? abc.charAt(n & 63) : '=');
        }
        return sb.toString();
    }

    public static byte[] decodeBase64(String s) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int n = 0, bits = 0;
        for (int i = 0; i < s.length(); i++) {
            int v = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(s.charAt(i));
            if (v < 0) continue;
            n = (n << 6) | v;
            if ((bits += 6) >= 8) out.write(n >> (bits -= 8));
        }
        return out.toByteArray();
    }

    // shrinks the image, keeping its proportions, to fit into w x h
    public static Image scaleImage(Image img, int w, int h) {
        int iw = img.getWidth(), ih = img.getHeight();
        if (iw <= w && ih <= h) return img;
        if (iw * h > ih * w) {
            h = Math.max(1, ih * w / iw);
        } else {
            w = Math.max(1, iw * h / ih);
        }
        int[] src = new int[iw * ih], dst = new int[w * h];
        img.getRGB(src, 0, iw, 0, 0, iw, ih);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[(y * ih / h) * iw + x * iw / w];
            }
        }
        return Image.createRGBImage(dst, w, h, true);
    }
}
