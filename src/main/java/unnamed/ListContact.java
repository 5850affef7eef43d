package unnamed;

public class ListContact {
    protected String name;
    protected String label;
    protected String originalName;
    protected ContactGroup group;
    protected byte flags;
    protected byte syncState;
    protected boolean dirty;
    protected boolean awaitingAuth;
    public byte imageId;
    public int slot;

    public ListContact(String name, String label) {
        this.name = name;
        this.label = this.originalName = label == null ? name : label;
    }

    public final String getName() {
        return name;
    }

    public final String getNickname() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public final void rename(String label) {
        if (!StringUtil.isEmpty(label)) setLabel(label);
    }

    public final String getOriginalName() {
        return originalName;
    }

    public final void setGroup(ContactGroup group) {
        if (this.group != null) this.group.members.removeElement(this);
        this.group = group;
        if (group != null && !group.members.contains(this)) group.members.addElement(this);
    }

    public final int getGroupId() {
        return group == null ? 0 : group.groupId;
    }

    public final void setFlag(byte flag, boolean on) {
        flags = (byte) (on ? flags | flag : flags & ~flag);
    }

    // online: the one kind of contact an account node still shows when offline ones are hidden
    public final boolean isOnline() {
        return imageId != 0;
    }

    // the contact went offline
    public void invalidate() {
        imageId = 0;
    }

    public final boolean isUnsaved() {
        return syncState != 2;
    }

    // can be asked for authorization: a conference can't
    public final boolean canRequestAuthorization() {
        return !(this instanceof PathNode);
    }

    public final void markNew() {
        dirty = true;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final void setSyncState(byte state, boolean awaitingAuth) {
        syncState = state;
        this.awaitingAuth = awaitingAuth;
    }

    public final void attach(ContactListState store) {
        store.select(this);
    }

    public String toString() {
        return getLabel();
    }
}
