package unnamed;

import java.util.Vector;

public final class ContactListScreen extends ScrollList {

    public Controller listener;
    private final StateBuffer accounts;
    private final WidgetView[] nodes;
    // each row (a node, a group or a contact) and the account it belongs to
    final Vector rows = new Vector();
    private final Vector owners = new Vector();
    private final ImageRegion[] lead = new ImageRegion[2];
    private final ImageRegion[] trail = new ImageRegion[1];

    public ContactListScreen(StateBuffer accounts) {
        super(Localizer.get("list"));
        this.accounts = accounts;
        nodes = new WidgetView[accounts.items.length];
    }

    protected final void updateLayout() {
        rows.removeAllElements();
        owners.removeAllElements();
        for (int i = 0; i < accounts.count; i++) {
            ContactListState state = accounts.items[i];
            if (nodes[i] == null) {
                nodes[i] = new WidgetView(state);
            }
            // hidden only while connected with offline contacts hidden: else its menu could not be reached
            if (state.isConnected() && Settings.isEnabled(130) && nodes[i].isEmpty()) {
                continue;
            }
            addRow(nodes[i], state);
            for (int c = 0; c < state.contacts.size(); c++) {
                if (((ListContact) state.contacts.elementAt(c)).group == null) {
                    addRow(state.contacts.elementAt(c), state);
                }
            }
            for (int g = 0; g < state.groups.size(); g++) {
                ContactGroup group = (ContactGroup) state.groups.elementAt(g);
                addRow(group, state);
                for (int c = 0; c < group.members.size(); c++) {
                    addRow(group.members.elementAt(c), state);
                }
            }
        }
        setCursor(cursor);
        adjustScroll();
    }

    private void addRow(Object row, ContactListState state) {
        rows.addElement(row);
        owners.addElement(state);
    }

    protected final int getCount() {
        return rows.size();
    }

    protected final int getItemHeight(int idx) {
        int h = fonts[0].getHeight();
        if (rows.elementAt(idx) instanceof WidgetView) {
            ((WidgetView) rows.elementAt(idx)).getIcons(lead);
            for (int i = 0; i < lead.length; i++) {
                h = Math.max(h, lead[i] == null ? 0 : lead[i].height);
            }
        }
        return h + 2;
    }

    protected final void paintItem(Graphics g, int idx, int y, int w, int h, int skip, int clipH) {
        Object row = rows.elementAt(idx);
        lead[0] = lead[1] = trail[0] = null;
        g.setStyle((byte) 1);
        g.setFont(fonts[row instanceof ListContact ? 0 : 1]);
        if (row instanceof WidgetView) {
            WidgetView node = (WidgetView) row;
            node.getIcons(lead);
            node.getTrailIcons(trail);
            g.drawItem(lead, node.getName(), trail, 2, 0, y + 1, w);
        } else if (row instanceof ContactGroup) {
            g.drawText(((ContactGroup) row).name, 2, 8, y + 1, w - 8);
        } else {
            lead[0] = ((ContactListState) owners.elementAt(idx)).images.getFrame(((ListContact) row).imageId);
            g.drawItem(lead, ((ListContact) row).getLabel(), null, 2, 8, y + 1, w - 8);
        }
    }

    protected final void handleCommand(int command) {
        if (listener == null) {
            return;
        }
        switch (command) {
            case 0x100012:
                if (rows.isEmpty()) {
                    break;
                }
                if (rows.elementAt(cursor) instanceof ListContact) {
                    listener.onContactChosen((ListContact) rows.elementAt(cursor));
                } else {
                    listener.onItemChosen(cursor);
                }
                break;
            case 0x100011:
                ScrollList.showMenu(listener.buildAccountMenu(rows.isEmpty() ? accounts.items[0] : (ContactListState) owners.elementAt(cursor), null));
                break;
        }
    }
}
