package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import calrarel.CalraRel;

public class ContactListState {
    public String name;
    public String accountKey;
    public Vector contacts = new Vector();
    public Vector groups = new Vector();
    public Vector pending = new Vector();
    public Vector sessions = new Vector();
    public final Object lock = new Object();
    public byte privacyStatus;
    public ImageStrip images;
    public ImageStrip icons;
    public ListContact ownContact;
    protected boolean online;

    public final ListContact find(String id) {
        for (int i = contacts.size() - 1; i >= 0; i--) {
            ListContact c = (ListContact) contacts.elementAt(i);
            if (c.getName().equals(id)) return c;
        }
        return null;
    }

    public final ListContact getOrCreate(String id) {
        ListContact c = find(id);
        return c != null ? c : createContact(id);
    }

    protected ListContact createContact(String id) {
        return new ListContact(id, null);
    }

    public void add(ListContact c) {
        synchronized (lock) {
            if (!contacts.contains(c)) contacts.addElement(c);
        }
        changed();
    }

    public final void select(ListContact c) {
        ContactManager.getInstance().notifyChanged(c);
    }

    public final ContactGroup findGroup(String name) {
        for (int i = 0; i < groups.size(); i++) {
            ContactGroup g = (ContactGroup) groups.elementAt(i);
            if (g.name.equals(name)) return g;
        }
        return null;
    }

    public final String groupNameAt(int index) {
        return ((ContactGroup) groups.elementAt(index)).name;
    }

    public final ContactEditor getEditor() {
        return new ContactEditor(this);
    }

    public String getIdLabel() {
        return "UIN";
    }

    public final String defaultNameOf(ListContact c) {
        return c.getName();
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public final boolean isConnected() {
        return !sessions.isEmpty();
    }

    public final boolean isOnline() {
        return online;
    }

    public final boolean isPrivate() {
        return privacyStatus != 0;
    }

    public void setPrivacyStatus(byte status) {
        privacyStatus = status;
        changed();
    }

    public void report(ParseException e) {
        CalraRel.out.println(name + ": " + e.getMessage());
        if (Browser.display != null) {
            Browser.display.setCurrent(new Alert(name, e.getMessage(), null, AlertType.ERROR));
        }
    }

    public void changed() {
        ContactManager.getInstance().notifyChanged(null);
    }

    public ContactGroup createGroup(String name) {
        return new ContactGroup(name, groups.isEmpty() ? 1 : ((ContactGroup) groups.lastElement()).groupId + 1, (byte) 7);
    }

    public void addGroup(ContactGroup g) {
        groups.addElement(g);
        changed();
    }

    public void removeGroup(ContactGroup g) {
        groups.removeElement(g);
        changed();
    }

    public void renameGroup(ContactGroup g, String name) {
        g.name = name;
        changed();
    }

    public void setContactGroup(ListContact c, String groupName) {
        c.setGroup(findGroup(groupName));
        changed();
    }

    public void rename(ListContact c, String label) {
        c.rename(label);
        changed();
    }

    public void save(ListContact c) {
        add(c);
    }

    public boolean owns(ListContact c) {
        return contacts.contains(c);
    }

    public void requestAuthorization(ListContact c) {
    }

    public void startSearch(ContactEditor editor) {
    }

    public void showInfo(String id) {
        Contact c = new Contact(this, id);
        c.key = id;
        c.bindSource(id);
        c.render();
        c.display.show();
    }

    public void requestInfo(Contact info) {
    }

    public void update(Contact info) {
    }
}
