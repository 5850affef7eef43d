package unnamed;

import java.util.Vector;

public final class ContactGroup {
    public String name;
    public int groupId;
    public Vector members = new Vector();
    private byte flags;

    // flags: 1 may be deleted, 2 may be renamed, 4 takes new contacts
    public ContactGroup(String name, int groupId, byte flags) {
        this.name = name;
        this.groupId = groupId;
        this.flags = flags;
    }

    public final boolean hasFlag(byte flag) {
        return (flags & flag) != 0;
    }

    public final String toString() {
        return name;
    }
}
