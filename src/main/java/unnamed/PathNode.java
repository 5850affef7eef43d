/*
 * Models a contact-list node whose key fixes its role once, in the constructor: a special address
 * becomes a transport, a key containing '/' a private chat, and a group address a conference. At
 * most one of these roles can hold. Occupant records (Entry objects in the inherited entries
 * vector) drive the reactions to nickname changes, occupant updates, errors and departures. Those
 * reactions update the display name, state and status text, and post notices through RemoteStore.
 * addOptions and addExtraOptions build the action menu from the role, activity, connection and
 * ownership.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class PathNode extends BaseNode {
    private String label;

    /**
     * Fallback nickname that handleError restores after a 409 conflict; it follows displayName
     * only while the node is inactive, and nickChanged renames it.
     */
    private String baseName;
    private String displayName;
    /**
     * Role flags: each earlier match in the constructor returns before the later tests run, so at
     * most one is true.
     */
    private boolean conference;
    private boolean transport;
    private boolean privateChat;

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

        // The transport test comes first, so a special key that contains '/' is never treated as a
        // private chat.
        this.transport = Addresses.isSpecial(key);
        if (this.transport) {
            return;
        }

        this.privateChat = -1 != key.indexOf('/');
        if (this.privateChat) {
            // Reassigning name changes only the local parameter; super already received the
            // original name. The address becomes this name, '@' and the key's domain.
            name = Addresses.getName(key, "");
            setAddress(new StringBuffer().append(name).append('@').append(Addresses.getDomain(key)).toString());
            return;
        }

        this.conference = Addresses.isGroup(key);
        if (this.conference) {
            // the generic name of a group
            setDisplayName("_");
            // When the caller passed the key itself as the name, the address is set to the key's
            // domain.
            if (key.equals(name)) {
                setAddress(Addresses.getDomain(key));
            }
        }
    }

    public final void onLinkChanged(String key, String nick) {
    }

    public final boolean isResolved() {
        return this.privateChat || this.transport;
    }

    public final boolean isConference() {
        return this.conference;
    }

    /**
     * Non-conference nodes are always valid; conferences defer to the base check.
     */
    public final boolean isValid() {
        return !this.conference || super.isValid();
    }

    public final void setDisplayName(String nick) {
        // An empty nick is ignored. baseName copies the new name only while inactive, so a
        // nickname picked while active keeps the old fallback for handleError.
        if (!StringUtil.isEmpty(nick)) {
            this.displayName = nick;
            if (!isActive()) {
                this.baseName = this.displayName;
            }
        }
    }

    public final String getDisplayName() {
        // Conferences and private chats report their own displayName; other roles use the base
        // display name.
        return this.conference || this.privateChat ? this.displayName : super.getDisplayName();
    }

    final void reset() {
        // State 2 with empty text.
        setState((byte) 2, "");
    }

    /**
     * Renames 'key' to 'nick' along the chain of conference nodes and updates
     * the address of the first node that is not a conference.
     */
    final void nickChanged(RemoteStore remote, String key, String nick) {
        PathNode l;
        PathNode next;
        // Follows the chain of conference nodes; each next node is looked up in remote under the
        // normalized "<name>/<key>" form (e.g. room@host/old). The walk stops silently when no
        // such node exists.
        for (l = this; l.conference; l = next) {
            if (l.baseName.equals(key)) {
                l.setDisplayName(nick);
                // Set directly because setDisplayName copies baseName only while inactive.
                l.baseName = nick;
            }
            if (null == (next = (PathNode) remote.find(Addresses.normalize(new StringBuffer().append(l.name).append('/').append(key).toString())))) {
                return;
            }
        }

        // The loop ends at the first non-conference node; only a private chat is renamed, to its
        // parent, '/' and the nick. Its address is taken from the already renamed name.
        if (l.privateChat) {
            l.name = new StringBuffer().append(Addresses.getParent(l.name)).append('/').append(nick).toString();
            l.setAddress(new StringBuffer().append(nick).append('@').append(Addresses.getDomain(l.name)).toString());
            l.invalidate();
        }
    }

    final void occupantChanged(RemoteStore remote, String key) {
        // The editable flag can change with any occupant, so the view is refreshed first.
        if (isShown()) {
            remote.getView(this).setEditable(isEditable());
        }

        Entry entry;
        if (null != (entry = getEntry(key))) {
            setStatusText(new StringBuffer().append(key).append(": ").append(StateNames.describe(entry.kind)).toString());
        }

        // An update to this node's own nickname moves it to state 1 with the current title and
        // asks remote for an update.
        if (this.displayName.equals(key)) {
            setState((byte) 1, this.title);
            remote.requestUpdate(this.name);
        }
    }

    final void handleError(RemoteStore remote, String key, int status, String text) {
        // Read before anything else; a rejoin value of 1 decides below whether the own nickname is
        // rescheduled.
        boolean rejoining = 1 == rejoin;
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

        // For the own nickname while rejoining, the node is rescheduled rather than left. All
        // other cases call occupantLeft with status 0, which matches no message branch and so
        // posts no notice there.
        if (this.displayName.equals(key)) {
            if (rejoining) {
                remote.schedule(this);
                return;
            }

            occupantLeft(remote, key, 0, null);
            return;
        }
        occupantLeft(remote, key, 0, null);
    }

    final void occupantLeft(RemoteStore remote, String key, int status, String text) {
        if (getDisplayName().equals(key)) {
            if (isActive()) {
                remote.cancelPending(this.name);
            }

            String name = null;
            // Only 301, 307 and 404 produce a notice: e.g. status 307 with text "spam" gives the
            // localized h4 text, then " (spam).".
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
            // Assumes remote is a ContactListState. Walking backwards, it invalidates every
            // contact whose name starts with "<name>/", such as room@host/alice.
            Vector v = ((ContactListState) remote).contacts;
            for (int i = v.size() - 1; i >= 0; --i) {
                ListContact contact = (ListContact) v.elementAt(i);
                if (!contact.name.startsWith(prefix)) {
                    continue;
                }
                contact.invalidate();
            }

            invalidate();

            // Runs after the entries, child contacts and the node itself are cleared.
            remote.entryChanged(this);
        } else {
            // Another occupant left: only 301 and 307 raise an alert of the form "key <text>";
            // other statuses show nothing.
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
        // Both branches end here, with the status text "key: " plus the description of kind 0.
        setStatusText(new StringBuffer().append(key).append(": ").append(StateNames.describe((byte) 0)).toString());
    }

    final String getTargetOf(String nick) {
        for (int i = super.entries.size(); --i >= 0;) {
            super.entries.elementAt(i);
        }
        // Returns the jid of the entry that getEntry finds for nick, or null.
        Entry u = getEntry(nick);
        return null != u ? u.jid : null;
    }

    public final String getType() {
        // A private chat gets null, like any node that is neither conference nor transport.
        if (this.conference) {
            return Localizer.get("Z0");
        }
        return this.transport ? Localizer.get("01") : null;
    }

    public final void setSubject(String subject) {
        // Only active conferences take a subject, which becomes the text of state 1.
        if (!this.conference || !isActive()) {
            return;
        }
        setState((byte) 1, subject);
    }

    /**
     * Finds the entry of this node whose name equals the given one.
     */
    final Entry findEntry(String nick) {
        // Linear scan with exact match on entry.name; the first match wins, and an empty nick
        // returns null.
        if (StringUtil.isEmpty(nick)) {
            return null;
        }

        for (int i = 0; i < super.entries.size(); ++i) {
            Entry entry = (Entry) super.entries.elementAt(i);
            if (nick.equals(entry.name)) {
                return entry;
            }
        }

        return null;
    }

    protected final void addOptions(ContactListState obj, ChoiceList children) {
        // A disconnected session gets no menu at all.
        if (!obj.isConnected()) {
            return;
        }

        if (this.transport) {
            // Each item pairs a localizer key with an action id; the selected id depends on
            // activity (1 or 0 for transports, 1040 or 5 for conferences).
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

        if (this.conference) {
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
            // Owner options need the node's own entry with both low flag bits clear: flags 4
            // passes, flags 1 or 2 does not.
            if (isActive() && null != (entry = findEntry(getDisplayName()))
                    && 0 == (entry.flags & 3)) {
                children.addKeyText("owner_options", 7);
            }
        }

        // && binds tighter, so this reads (active conference that is editable) or any private
        // chat.
        if (isActive() && conference && isEditable() || this.privateChat) {
            addStateOptions(children);
        }

        if (this.privateChat || this.transport) {
            children.addKeyText("71", 1012);
        }
        if (!this.privateChat) {
            children.addKeyText("D1", 1038);
        }

        if (isActive() && !transport) {
            children.addKeyText("04", 1016);
        }

        // Extra options are appended here only for private chats.
        if (this.privateChat) {
            addExtraOptions(obj, children);
        }
    }

    protected final void addExtraOptions(ContactListState obj, ChoiceList children) {
        if (obj.isConnected()) {
            if (isActive() && this.privateChat) {
                children.addKeyText("adhoc", 12);
            }

            if (this.conference && isInRoster()) {
                children.addKeyText("c", 9);
            }

            if (this.transport) {
                // R1 needs more than one session and a node outside the roster.
                if (1 < obj.sessions.size() && !isInRoster()) {
                    children.addKeyText("R1", 1015);
                }

                if (!isAuthorized()) {
                    children.addKeyText("H2", 1004);
                }

                if (!obj.sessions.isEmpty()) {
                    children.addKeyText("c", 4);
                }

                children.addKeyText("B2", 11);
            }
        }

        // Ownership items are added even when disconnected; the back button sits between D2 and
        // A2.
        if (obj.owns(this)) {
            if (!this.privateChat) {
                children.addKeyText("D2", 1009);
            }

            children.addBackButton();

            children.addKeyText("A2", 1007);
        }
    }

    public final String resolveName(String nick) {
        Entry entry;
        // Falls back to nick itself when no entry matches.
        return null == (entry = getEntry(nick)) ? nick : entry.name;
    }

    final boolean isEditable() {
        // Active conference: editable when its own entry has any flag set. Other active nodes are
        // always editable; inactive ones are editable unless they are private chats.
        if (isActive()) {
            Entry entry;
            return this.conference ? null != (entry = getEntry(getDisplayName()))
                            && 0 != entry.flags
                        : true;
        }
        return !this.privateChat;
    }

    public final void open(ContactListState obj) {
        // Inactive, hidden conferences open through a MenuRequest with id 5, and only while
        // connected; other inactive nodes do nothing.
        if (isActive() || this.privateChat || isShown()) {
            super.open(obj);
            return;
        }
        if (this.conference && obj.isConnected()) {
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
        // Looks up the entry named after this node's own name part in the other node.
        String key = Addresses.getName(name, "");
        Entry ref;
        if (null == (ref = null == other ? null : other.getEntry(key))) {
            invalidate();
            // With no source entry the node is invalidated and its index reset to -1.
            setIndex((short) -1, null);
            return;
        }

        // setElementAt needs an existing slot 0, so an empty vector appends instead. The same
        // Entry object is stored, so both nodes see later changes to it.
        if (super.entries.isEmpty()) {
            super.entries.addElement(ref);
        } else {
            super.entries.setElementAt(ref, 0);
        }

        // State and index follow the taken-over entry.
        setState(ref.kind, ref.status);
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
