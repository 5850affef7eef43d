package unnamed;

import java.util.Vector;

public final class ChatScreen extends ScrollList implements Controller {
    private final RemoteStore store;
    public final BaseNode contact;
    public final Attributes input = new Attributes().create("B2", 1024, 0);
    private boolean editable = true;
    private final Vector lines = new Vector();
    private int width;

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
        return lineAt(index).data[0] + 1;
    }

    // each message laid out once, wrapped to the screen and with smileys; anew when the width changes
    private Layout lineAt(int index) {
        synchronized (lines) {
            if (width != Display.getWidth() - EditEvent.margin - 6) {
                width = Display.getWidth() - EditEvent.margin - 6;
                lines.removeAllElements();
            }
            while (lines.size() <= index) {
                Notice n = (Notice) contact.messages.elementAt(lines.size());
                TextLayout line = new TextLayout(lines.size(), fonts, width);
                if (8 == n.type) {
                    line.addText(n.toString(), (byte) 4, (byte) 1);
                } else {
                    line.addTextWithImages(n.toString(), (byte) 1);
                }
                lines.addElement(line.getLayout());
            }
            return (Layout) lines.elementAt(index);
        }
    }

    protected final void paintItem(Graphics g, int index, int y, int w, int h, int skip, int clipH) {
        lineAt(index).paint(fonts, g, 2, y, skip, clipH);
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

    public final void onTextBoxClosed(Attributes box, boolean accepted) {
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
