package unnamed;

import java.util.Vector;

public class BaseNode extends ListContact {
    public Vector entries = new Vector();
    public Vector messages = new Vector();
    public String title = "";
    public String subscription;
    public byte rejoin;
    private byte state;
    private String address;
    private String statusText;
    private short index = -1;
    ChatScreen view;

    public BaseNode(String key, String name) {
        super(key, name);
        // PathNode keeps the label in a field of its own
        setLabel(label);
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return address == null ? name : address;
    }

    public boolean isValid() {
        return !entries.isEmpty();
    }

    public String getDisplayName() {
        return getLabel();
    }

    public final boolean isActive() {
        return state != 0;
    }

    public final byte getState() {
        return state;
    }

    public final void setState(byte state, String text) {
        this.state = state;
        this.title = text == null ? "" : text;
        imageId = state;
        redraw();
    }

    public final void invalidate() {
        setState((byte) 0, title);
    }

    final void redraw() {
        if (view != null) {
            view.setNote(statusText);
            view.repaint();
        }
    }

    public final void setStatusText(String text) {
        statusText = text;
        redraw();
    }

    public final Entry getEntry(String key) {
        for (int i = 0; i < entries.size(); ++i) {
            Entry e = (Entry) entries.elementAt(i);
            if (e.name.equals(key)) {
                return e;
            }
        }
        return null;
    }

    public final boolean isShown() {
        return view != null;
    }

    public final void setIndex(short index, String text) {
        this.index = index;
    }

    public final boolean isInRoster() {
        return subscription != null;
    }

    // authorization granted: the contact's presence already reaches us
    public final boolean isAuthorized() {
        return "to".equals(subscription) || "both".equals(subscription);
    }

    protected final void addStateOptions(ChoiceList children) {
        for (int k = 1; k < StateNames.KEYS.length; ++k) {
            children.addKeyText(StateNames.KEYS[k], 100 + k);
        }
    }

    protected void addOptions(ContactListState obj, ChoiceList children) {
        if (obj.isConnected()) {
            children.addKeyText("71", 1012);
            if (!isAuthorized()) {
                children.addKeyText("H2", 1004);
            }
        }
        addExtraOptions(obj, children);
    }

    protected void addExtraOptions(ContactListState obj, ChoiceList children) {
        if (obj.owns(this)) {
            children.addKeyText("D2", 1009);
            children.addBackButton();
            children.addKeyText("A2", 1007);
        }
    }

    public final ChoiceList buildMenu(ContactListState obj) {
        ChoiceList children = new ChoiceList();
        addOptions(obj, children);
        children.listener = new MenuRequest(obj, this);
        return children;
    }

    public void open(ContactListState obj) {
        ((RemoteStore) obj).openChat(this);
    }
}
