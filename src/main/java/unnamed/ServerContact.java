package unnamed;

public final class ServerContact extends ListContact {
    private int itemId;

    public ServerContact(String uin, String nick, int itemId) {
        super(uin, nick);
        this.itemId = itemId;
    }

    public final int getItemId() {
        return itemId;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
