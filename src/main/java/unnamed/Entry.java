/*
 * Mutable record for one member of a node: name, index (starts at -1), kind, jid, status and flag
 * bits, which PathNode reads and writes directly.
 */
package unnamed;

import calrarel.CalraRel;

public final class Entry {
    public String name;
    public short index = -1;
    public byte kind;
    public String jid;
    public String status;

    public byte flags;

    protected Entry() {}

    static {
        CalraRel.classLoaded("eb");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eb");
    }

    public static void staticSuperCleaningRoutine() {}
}
