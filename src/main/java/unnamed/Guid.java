package unnamed;

import calrarel.CalraRel;

public final class Guid {
    public static Guid DEFAULT;
    private byte[] bytes;

    static {
        CalraRel.classLoaded("dv");
        DEFAULT = new Guid(new byte[]{0x09, 0x46, 0x13, 0x49, 0x4C, 0x7F, 0x11, (byte) 0xD1,
            (byte) 0x82, 0x22, 0x44, 0x45, 0x53, 0x54, 0x00, 0x00});
    }

    public Guid(byte[] bytes) {
        this.bytes = bytes;
    }

    public final byte[] toBytes() {
        return bytes;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dv");
        DEFAULT = new Guid(new byte[]{0x09, 0x46, 0x13, 0x49, 0x4C, 0x7F, 0x11, (byte) 0xD1,
            (byte) 0x82, 0x22, 0x44, 0x45, 0x53, 0x54, 0x00, 0x00});
    }

    public static void staticSuperCleaningRoutine() {
        DEFAULT = null;
    }
}
