package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class PathNode extends BaseNode {
    private String label;

    private String baseName;
    private String displayName;
    private boolean grouped;
    private boolean special;
    private boolean hasPath;

    public final void setEnabled(boolean state) {
        enabled = state;
    }
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setLabel(String v) {
        label = v;
    }
    public final String getLabel() {
        return label;
    }
    private boolean enabled;

    public PathNode(String key, String name) {
        super(key, name);

        this.special = Addresses.isSpecial(key);
        if (this.special) {
            return;
        }

        this.hasPath = -1 != key.indexOf('/');
        if (this.hasPath) {
            name = Addresses.getName(key, "");
            setAddress(new StringBuffer().append(name).append('@').append(Addresses.getDomain(key)).toString());
            return;
        }

        this.grouped = Addresses.isGroup(key);
        if (this.grouped) {
            // the generic name of a group
            setDisplayName("_");
            if (key.equals(name)) {
                setAddress(Addresses.getDomain(key));
            }
        }
    }

    public final void onLinkChanged(String key, String nick) {
    }

    public final boolean isResolved() {
        return this.hasPath || this.special;
    }

    public final boolean isGrouped() {
        return this.grouped;
    }

    public final boolean isValid() {
        return !this.grouped || super.isValid();
    }

    public final void setDisplayName(String nick) {
        if (!StringUtil.isEmpty(nick)) {
            this.displayName = nick;
            if (!isActive()) {
                this.baseName = this.displayName;
            }
        }
    }

    public final String getDisplayName() {
        return this.grouped || this.hasPath ? this.displayName : super.getDisplayName();
    }

    final void reset() {
        setState((byte) 2, "");
    }

    /**
     * Renames 'key' to 'nick' along the chain of grouped nodes and updates
     * the address of the first node that is not grouped.
     */
    final void renameChild(RemoteStore remote, String key, String nick) {
        PathNode l;
        PathNode next;
        for (l = this; l.grouped; l = next) {
            if (l.baseName.equals(key)) {
                l.setDisplayName(nick);
                l.baseName = nick;
            }
            if (null == (next = (PathNode) remote.find(Addresses.normalize(new StringBuffer().append(l.name).append('/').append(key).toString())))) {
                return;
            }
        }

        if (l.hasPath) {
            l.name = new StringBuffer().append(Addresses.getParent(l.name)).append('/').append(nick).toString();
            l.setAddress(new StringBuffer().append(nick).append('@').append(Addresses.getDomain(l.name)).toString());
            l.invalidate();
        }
    }

    final void updateChild(RemoteStore remote, String key) {
        if (isShown()) {
            remote.getView(this).setEditable(isEditable());
        }

        Entry entry;
        if (null != (entry = getEntry(key))) {
            setStatusText(new StringBuffer().append(key).append(": ").append(StateNames.describe(entry.kind)).toString());
        }

        if (this.displayName.equals(key)) {
            setState((byte) 1, this.title);
            remote.requestUpdate(this.name);
        }
    }

    final void handleError(RemoteStore remote, String key, int status, String text) {
        boolean adhoc = 1 == mode;
        if (409 == status) {
            if (!StringUtil.isEmpty(text)) {
                remote.post(new Notice(remote, 8, this.name, text));
            }
            // fall back to the base name while the display name differs from it
            if (!this.displayName.equals(this.baseName)) {
                this.displayName = this.baseName;
                return;
            }
        } else {
            remote.post(new Notice(remote, 8, this.name, text));
        }

        if (this.displayName.equals(key)) {
            if (adhoc) {
                remote.schedule(this);
                return;
            }

            applyAction(remote, key, 0, null);
            return;
        }
        applyAction(remote, key, 0, null);
    }

    final void applyAction(RemoteStore remote, String key, int status, String text) {
        if (getDisplayName().equals(key)) {
            if (isActive()) {
                remote.cancelPending(this.name);
            }

            String name = null;
            if (301 == status) {
                name = "g4";
            } else if (307 == status) {
                name = "h4";
            } else if (404 == status) {
                name = "p0";
            }

            if (null != name) {
                name = Localizer.get(name);
                if (!StringUtil.isEmpty(text)) {
                    name = new StringBuffer().append(name).append(" (").append(text).append(")").toString();
                }

                name = new StringBuffer().append(name).append('.').toString();
                remote.post(new Notice(remote, 8, this.name, name));
            }

            // reset the kind of all entries
            for (int i = 0; i < super.entries.size(); ++i) {
                ((Entry) super.entries.elementAt(i)).kind = 0;
            }

            // invalidate cached children
            String prefix = new StringBuffer().append(this.name).append('/').toString();
            Vector v = ((ContactListState) remote).contacts;
            for (int i = v.size() - 1; i >= 0; --i) {
                Contact2 contact = (Contact2) v.elementAt(i);
                if (!contact.name.startsWith(prefix)) {
                    continue;
                }
                contact.invalidate();
            }

            invalidate();

            remote.entryChanged(this);
        } else {
            String name = null;
            if (301 == status) {
                name = "84";
            } else if (307 == status) {
                name = "94";
            }
            if (null != name) {
                name = Localizer.get(name);
                Alerts.show(remote, this.name, new StringBuffer().append(key).append(" ").append(name).toString(), text);
            }
        }

        if (isShown()) {
            remote.getView(this).setEditable(isEditable());
        }
        setStatusText(new StringBuffer().append(key).append(": ").append(StateNames.describe((byte) 0)).toString());
    }

    final String getTargetOf(String sticky) {
        for (int i = super.entries.size(); --i >= 0;) {
            super.entries.elementAt(i);
        }
        Entry u = getEntry(sticky);
        return null != u ? u.path : null;
    }

    public final String getType() {
        if (this.grouped) {
            return Localizer.get("Z0");
        }
        return this.special ? Localizer.get("01") : null;
    }

    public final void refreshEntry(String key) {
        if (!this.grouped || !isActive()) {
            return;
        }
        setState((byte) 1, key);
    }

    /**
     * Finds the entry of this node whose name equals the given one.
     */
    final Entry findEntry(String memberShortUri) {
        if (StringUtil.isEmpty(memberShortUri)) {
            return null;
        }

        for (int i = 0; i < super.entries.size(); ++i) {
            Entry entry = (Entry) super.entries.elementAt(i);
            if (memberShortUri.equals(entry.name)) {
                return entry;
            }
        }

        return null;
    }

    protected final void addOptions(ContactListState obj, ChoiceList children) {
        if (!obj.isConnected()) {
            return;
        }

        if (this.special) {
            if (isActive()) {
                children.addKeyText("j0", 1);
                children.addKeyText("adhoc", 12);
                children.setSelectedId(1);
            } else {
                children.addKeyText("Q", 0);
                children.addKeyText("x2", 2);
                children.addKeyText("U3", 3);

                children.setSelectedId(0);
            }
        }

        if (this.grouped) {
            if (isActive()) {
                children.addKeyText("o1", 1040);
                children.setSelectedId(1040);
            } else {
                children.addKeyText("Q", 5);
                children.setSelectedId(5);
            }

            children.addKeyText("v1", 1037);
            children.addKeyText("72", 6);

            Entry entry;
            if (isActive() && null != (entry = findEntry(getDisplayName()))
                    && 0 == (entry.flags & 3)) {
                children.addKeyText("owner_options", 7);
            }
        }

        if (isActive() && grouped && isEditable() || this.hasPath) {
            addStateOptions(children);
        }

        if (this.hasPath || this.special) {
            children.addKeyText("71", 1012);
        }
        if (!this.hasPath) {
            children.addKeyText("D1", 1038);
        }

        if (isActive() && !special) {
            children.addKeyText("04", 1016);
        }

        if (this.hasPath) {
            addExtraOptions(obj, children);
        }
    }

    protected final void addExtraOptions(ContactListState obj, ChoiceList children) {
        if (obj.isConnected()) {
            if (isActive() && this.hasPath) {
                children.addKeyText("adhoc", 12);
            }

            if (this.grouped && isOwned()) {
                children.addKeyText("c", 9);
            }

            if (this.special) {
                if (1 < obj.entries.size() && !isOwned()) {
                    children.addKeyText("R1", 1015);
                }

                if (!isBlocked()) {
                    children.addKeyText("H2", 1004);
                }

                if (!obj.entries.isEmpty()) {
                    children.addKeyText("c", 4);
                }

                children.addKeyText("B2", 11);
            }
        }

        if (obj.owns(this)) {
            if (!this.hasPath) {
                children.addKeyText("D2", 1009);
            }

            children.addBackButton();

            children.addKeyText("A2", 1007);
        }
    }

    public final String resolveName(String sticky) {
        Entry entry;
        return null == (entry = getEntry(sticky)) ? sticky : entry.name;
    }

    final boolean isEditable() {
        if (isActive()) {
            Entry entry;
            return this.grouped ? null != (entry = getEntry(getDisplayName()))
                            && 0 != entry.flags
                        : true;
        }
        return !this.hasPath;
    }

    public final void commit(ContactListState obj) {
        if (isActive() || this.hasPath || isShown()) {
            super.commit(obj);
            return;
        }
        if (this.grouped && obj.isConnected()) {
            new MenuRequest(obj, this).open(5);
        }
    }

    public final boolean isDirectory() {
        return false;
    }

    /**
     * Takes over the entry stored for this node's name in the given node.
     */
    public final void copyFrom(PathNode other) {
        String key = Addresses.getName(name, "");
        Entry ref;
        if (null == (ref = null == other ? null : other.getEntry(key))) {
            invalidate();
            setIndex((short) -1, null);
            return;
        }

        if (super.entries.isEmpty()) {
            super.entries.addElement(ref);
        } else {
            super.entries.setElementAt(ref, 0);
        }

        setState(ref.kind, ref.label);
        setIndex(ref.index, null);
    }

    static {
        CalraRel.classLoaded("ee");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ee");
    }

    public static void staticSuperCleaningRoutine() {}
}
