package unnamed;

public final class ChatScreen extends ScrollList implements Controller {
    private final RemoteStore store;
    public final BaseNode contact;
    public final Attributes input = new Attributes().create("B2", 1024, 0);
    private boolean editable = true;

    public ChatScreen(RemoteStore store, BaseNode contact) {
        super(contact.getLabel());
        this.store = store;
        this.contact = contact;
        input.setListener(this);
    }

    protected final int getCount() {
        return contact.messages.size();
    }

    protected final int getItemHeight(int index) {
        return fonts[0].getHeight() + 1;
    }

    protected final void paintItem(Graphics g, int index, int y, int w, int h, int skip, int clipH) {
        Notice n = (Notice) contact.messages.elementAt(index);
        g.setStyle((byte) (8 == n.type ? 4 : 1));
        g.setFont(fonts[8 == n.type ? 1 : 0]);
        g.drawText(n.toString(), 2, 0, y, w);
    }

    public final void refresh() {
        selectLast();
        super.refresh();
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void insertNick(String nick) {
        input.setText(nick + Attributes.getNickSuffix());
        show();
        if (editable) {
            input.show();
        }
    }

    protected final void handleCommand(int command) {
        if (1048592 == command) {
            back();
        } else if (1048593 == command) {
            ScrollList.showMenu(contact.buildMenu(store));
        } else if (1048594 == command && editable) {
            input.show();
        }
    }

    public final void setAttribute(Attributes box, boolean accepted) {
        if (accepted) {
            String text = box.getText();
            AppController.getInstance().back(box);
            if (text.trim().length() > 0) {
                store.sendMessage(contact, text);
            }
            box.setText(null);
        }
    }
}
