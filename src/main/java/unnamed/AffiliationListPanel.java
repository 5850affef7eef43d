package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * A scrollable list of the occupants of a group chat, grouped by affiliation.
 */
public final class AffiliationListPanel extends ScrollList {

    private RemoteStore controller;
    private PathNode room;
    private Vector items;
    private final ImageRegion[] tempKindIcons = new ImageRegion[2];
    private final ImageRegion[] tempIconArray1 = new ImageRegion[1];
    private int affiliation;

    private static ImageStrip affiliationIcon;

    static {
        CalraRel.classLoaded("dw");
        affiliationIcon = ImageStrip.load("/jabber-affiliations.png");
    }

    /**
     * Constructor
     */
    public AffiliationListPanel(RemoteStore controller, PathNode room) {
        super(room.getLabel());
        this.items = new Vector();
        this.controller = controller;
        this.room = room;

        this.affiliation = getAffiliationMask(this.room.getDisplayName());
        computeTopIndex();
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

                    if (32 == this.affiliation) {
                        final int currentAffiliation;

                        if ((currentAffiliation = getAffiliationMask(nick)) != 32) {

                            if (16 == currentAffiliation)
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
                if ((frame = AppController.getInstance().getActiveScreen())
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
                    ((Attributes) frame.input).show();
                } else
                    this.controller.openChat(this.room).insertNick(nick);
            }
            return;

            case 4: {
                Messenger.sendMessage(this.title, nick);
                invalidate();
            }
            return;
            case 3: {
                this.controller.showContact(getContactByJid(nick));
            }
            return;

            case 1: {
                final String path;
                BaseNode contact;

                if ((contact = (BaseNode) this.controller.find(path =
                        Addresses.normalize(this.room.getName() + "/"
                                + nick))) == null) {
                    contact = (BaseNode) this.controller.getOrCreate(path);
                    this.controller.add(contact);
                }
                contact.commit((ContactListState) this.controller);
            }
            return;
            case 2: {
                this.controller
                        .openContact(this.controller
                                .getContact(Addresses.normalize(this.room.getName() + "/"
                                        + nick)));
            }
            return;
            case 6: {
                final Entry entry;

                if ((entry = this.room.findEntry(nick)) != null && entry.path != null)
                    this.controller.setAffiliation(this.room.getName(), entry.path,
                            "outcast");

                computeTopIndex();
                invalidate();
            }
            return;
            case 5: {

                setAffiliation(nick,
                        "none");
                computeTopIndex();
                invalidate();
            }
            return;
            case 7: {
                setAffiliation(nick, "visitor");
                computeTopIndex();
                invalidate();
            }
            return;
            case 8: {
                setAffiliation(nick, "participant");
                computeTopIndex();
                invalidate();
            }
            return;
        }
    }


    protected final void showNotify() {
        computeTopIndex();
        super.showNotify();
    }

    protected final void handleEvent(final int action, final int keyCode,
                                     final int keyboardAction) {
        if (0 != Messenger.getKeyAction(action)) {
            final Contact contact;
            String nick;

            contact = (nick = getSelectedNick()) == null
                    ? null
                    : getContactByJid(nick);
            if (Messenger.handleContactKey(this.controller, contact,
                    action, keyboardAction)) {
                return;
            }
        }
        super.handleEvent(action, keyCode, keyboardAction);
    }

    /**
     * Regenerates the item array
     */
    private void computeTopIndex() {
        int fullIndex;

        dirty = true;
        fullIndex = super.cursor;
        items.removeAllElements();

        addItemsWithAffiliation(
                "x1",
                (byte) 32);
        addItemsWithAffiliation("y1",
                (byte) 16);
        addItemsWithAffiliation("z1",
                (byte) 0);

        moveCursor(fullIndex);
        super.updateLayout();
    }

    /**
     * Gives the affiliation bits (mask 0x30) of an occupant of the room.
     *
     * @param resource Nick of the occupant
     * @return Affiliation bits, or 0 if the occupant is unknown
     */
    private int getAffiliationMask(final String resource) {
        final byte affBitMask;
        final Entry entry;

        affBitMask = (entry = room.getEntry(resource)) == null
                ? (byte) 0
                : entry.flags;
        return 0x30 & affBitMask;
    }

    /**
     * Adds a header followed by the occupants with the given affiliation;
     * the header is removed again if there are none.
     *
     * @param prefix           Display title for this affiliation
     * @param affiliationCheck Affiliation bits (mask 0x30) an item must have
     */
    private void addItemsWithAffiliation(final String prefix,
                                         final byte affiliationCheck) {
        boolean check;

        check = false;
        items.addElement(Localizer.get(prefix));

        final Vector members = this.room.entries;
        for (int i = 0; i < members.size(); i++) {
            final Entry entry;
            if (((entry = (Entry) members.elementAt(i)).flags & 0x30) == affiliationCheck) {
                items.addElement(entry);
                check = true;
            }
        }
        if (!check)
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

        if ((icon = controller.icons.getFrame(item.index)) != null)
            height = Math.max(height, icon.height);

        if ((icon = controller.images.getFrame(item.kind)) != null)
            height = Math.max(height, icon.height);

        height = Math.max(height, 0);

        return height;
    }

    protected final void paintItem(final Graphics graphics, final int index,
                                   final int x, final int y, final int d, final int d1, final int d2) {
        final String string;
        final Entry item;
        final Object object;

        graphics.setStyle((byte) 1);

        if ((object = items.elementAt(index)) instanceof Entry) {
            item = (Entry) object;
            graphics.setFont(super.fonts[0]);
            tempKindIcons[0] = controller.images.getFrame(item.kind);
            tempKindIcons[1] = affiliationIcon.getFrame(0x03 & item.flags);
            tempIconArray1[0] = controller.icons.getFrame(item.index);

            graphics.drawItem(tempKindIcons, item.name, tempIconArray1, 2, 0, x, y);
        } else {
            string = (String) object;
            graphics.setFont(super.fonts[1]);
            graphics.drawText(string, 2, 0, x, y);
        }
    }

    /**
     * Gets the contact of a room occupant by nick.
     */
    private Contact getContactByJid(String var_jid) {

        final String var_path = Addresses.normalize(this.room.getName() + "/" + var_jid);
        return this.controller.getContact(var_path);
    }

    /**
     * Sets the role of an occupant of the room.
     */
    private void setAffiliation(final String var_jid, final String var_affstring) {
        this.controller.setRole(this.room.getName(), var_jid, var_affstring);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dw");
        affiliationIcon = ImageStrip.load("/jabber-affiliations.png");
    }

    public static void staticSuperCleaningRoutine() {
        affiliationIcon = null;
    }
}
