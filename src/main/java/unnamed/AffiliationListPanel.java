package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * A scrollable list of the occupants of a group chat, grouped by role.
 */
public final class AffiliationListPanel extends ScrollList {

    private RemoteStore store;
    private PathNode room;
    private Vector items;
    private final ImageRegion[] leadIcons = new ImageRegion[2];
    private final ImageRegion[] trailIcons = new ImageRegion[1];
    private int ownRole;

    private static ImageStrip affiliationIcon;

    static {
        CalraRel.classLoaded("dw");
        affiliationIcon = ImageStrip.load("/jabber-affiliations.png");
    }

    /**
     * Constructor
     */
    public AffiliationListPanel(RemoteStore store, PathNode room) {
        super(room.getLabel());
        this.items = new Vector();
        this.store = store;
        this.room = room;

        this.ownRole = getRole(this.room.getDisplayName());
        computeItems();
    }


    protected final int getCount() {
        return items.size();
    }

    /**
     * Obtains the Nick Name of the object in the selected index
     *
     * @return nick/null of the currently selected object
     */
    private String getSelectedNick() {
        final int i;
        Object obj;

        if ((i = super.cursor) < 0 || items.size() <= i)
            return null;

        obj = items.elementAt(i);
        return (obj instanceof Entry) ? ((Entry) obj).name : null;
    }


    protected final void handleCommand(final int action) {
        switch (action) {
            case 1048592:
                back();
                return;

            case 1048593: {
                final ChoiceList menu;
                final String nick;

                (menu = new ChoiceList()).listener = new ChoiceHandler(this);

                if ((nick = getSelectedNick()) != null) {
                    if (room.isEditable())
                        menu.addKeyText("G2", 0);

                    menu.addKeyText("i4", 1);
                    menu.addKeyText("71", 2);
                    menu.addKeyText("04", 3);
                    menu.addKeyText("W", 4);

                    if (32 == this.ownRole) {
                        final int role;

                        if ((role = getRole(nick)) != 32) {

                            if (16 == role)
                                menu.addKeyText("k4", 7);
                            else
                                menu.addKeyText("j4", 8);

                            menu.addKeyText("l4", 5);
                            menu.addKeyText("m4", 6);
                        }
                    }
                }
                ScrollList.showMenu(menu);
                return;
            }
            case 1048594: {
                if (room.isEditable())
                    handleCommand(0);
            }
            return;
        }

        final String nick;

        if ((nick = getSelectedNick()) == null)
            return;

        switch (action) {
            case 0: {
                final ChatScreen frame;
                String field;
                if ((frame = AppController.getInstance().getChatScreen())
                        .contact == this.room
                        && !StringUtil.isEmpty(field = frame.input.getText())) {

                    final String suffix = Attributes.getNickSuffix();

                    if (!field.endsWith(suffix))
                        field = 1 == suffix.length()
                                ? field + suffix
                                : field
                                + (field.endsWith(" ")
                                ? " "
                                : suffix);

                    if (field.endsWith(","
                            + suffix))
                        field = field + nick + ","
                                + suffix;
                    else
                        field = field + nick + suffix;

                    frame.input.setText(field);
                    frame.input.show();
                } else
                    this.store.openChat(this.room).insertNick(nick);
            }
            return;

            case 4: {
                Messenger.copyToClipboard(this.title, nick);
                invalidate();
            }
            return;
            case 3: {
                this.store.showContact(getContactByNick(nick));
            }
            return;

            case 1: {
                final String path;
                BaseNode contact;

                if ((contact = (BaseNode) this.store.find(path =
                        Addresses.normalize(this.room.getName() + "/"
                                + nick))) == null) {
                    contact = (BaseNode) this.store.getOrCreate(path);
                    this.store.add(contact);
                }
                contact.open(this.store);
            }
            return;
            case 2: {
                this.store
                        .openContact(this.store
                                .getContact(Addresses.normalize(this.room.getName() + "/"
                                        + nick)));
            }
            return;
            case 6: {
                final Entry entry;

                if ((entry = this.room.findEntry(nick)) != null && entry.jid != null)
                    this.store.setAffiliation(this.room.getName(), entry.jid,
                            "outcast");

                computeItems();
                invalidate();
            }
            return;
            case 5: {

                setRole(nick,
                        "none");
                computeItems();
                invalidate();
            }
            return;
            case 7: {
                setRole(nick, "visitor");
                computeItems();
                invalidate();
            }
            return;
            case 8: {
                setRole(nick, "participant");
                computeItems();
                invalidate();
            }
            return;
        }
    }


    protected final void showNotify() {
        computeItems();
        super.showNotify();
    }

    protected final void handleEvent(final int keyCode, final int action,
                                     final int eventType) {
        if (0 != Messenger.getKeyAction(keyCode)) {
            final Contact contact;
            String nick;

            contact = (nick = getSelectedNick()) == null
                    ? null
                    : getContactByNick(nick);
            if (Messenger.handleContactKey(this.store, contact,
                    keyCode, eventType)) {
                return;
            }
        }
        super.handleEvent(keyCode, action, eventType);
    }

    /**
     * Regenerates the item array
     */
    private void computeItems() {
        int selected;

        dirty = true;
        selected = super.cursor;
        items.removeAllElements();

        addItemsWithRole(
                "x1",
                (byte) 32);
        addItemsWithRole("y1",
                (byte) 16);
        addItemsWithRole("z1",
                (byte) 0);

        moveCursor(selected);
        super.updateLayout();
    }

    /**
     * Gives the role bits (mask 0x30) of an occupant of the room.
     *
     * @param nick Nick of the occupant
     * @return Role bits, or 0 if the occupant is unknown
     */
    private int getRole(final String nick) {
        final byte flags;
        final Entry entry;

        flags = (entry = room.getEntry(nick)) == null
                ? (byte) 0
                : entry.flags;
        return 0x30 & flags;
    }

    /**
     * Adds a header followed by the occupants with the given role;
     * the header is removed again if there are none.
     *
     * @param titleKey Display title for this role
     * @param role     Role bits (mask 0x30) an item must have
     */
    private void addItemsWithRole(final String titleKey,
                                  final byte role) {
        boolean found;

        found = false;
        items.addElement(Localizer.get(titleKey));

        final Vector members = this.room.entries;
        for (int i = 0; i < members.size(); i++) {
            final Entry entry;
            if (((entry = (Entry) members.elementAt(i)).flags & 0x30) == role) {
                items.addElement(entry);
                found = true;
            }
        }
        if (!found)
            items.removeElementAt(items.size() - 1);
    }

    protected final int getItemHeight(final int index) {
        final Entry item;
        final Object object;
        int height;
        ImageRegion icon;

        if (!((object = items.elementAt(index)) instanceof Entry)) {
            return (super.fonts[1].getHeight() + 1);
        }
        item = (Entry) object;

        height = super.fonts[0].getHeight() + 1;

        if ((icon = store.icons.getFrame(item.index)) != null)
            height = Math.max(height, icon.height);

        if ((icon = store.images.getFrame(item.kind)) != null)
            height = Math.max(height, icon.height);

        height = Math.max(height, 0);

        return height;
    }

    protected final void paintItem(final Graphics graphics, final int index,
                                   final int y, final int w, final int h, final int skip, final int clipH) {
        final String string;
        final Entry item;
        final Object object;

        graphics.setStyle((byte) 1);

        if ((object = items.elementAt(index)) instanceof Entry) {
            item = (Entry) object;
            graphics.setFont(super.fonts[0]);
            leadIcons[0] = store.images.getFrame(item.kind);
            leadIcons[1] = affiliationIcon.getFrame(0x03 & item.flags);
            trailIcons[0] = store.icons.getFrame(item.index);

            graphics.drawItem(leadIcons, item.name, trailIcons, 2, 0, y, w);
        } else {
            string = (String) object;
            graphics.setFont(super.fonts[1]);
            graphics.drawText(string, 2, 0, y, w);
        }
    }

    /**
     * Gets the contact of a room occupant by nick.
     */
    private Contact getContactByNick(String nick) {

        final String path = Addresses.normalize(this.room.getName() + "/" + nick);
        return this.store.getContact(path);
    }

    /**
     * Sets the role of an occupant of the room.
     */
    private void setRole(final String nick, final String role) {
        this.store.setRole(this.room.getName(), nick, role);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dw");
        affiliationIcon = ImageStrip.load("/jabber-affiliations.png");
    }

    public static void staticSuperCleaningRoutine() {
        affiliationIcon = null;
    }
}
