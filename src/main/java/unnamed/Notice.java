package unnamed;

public final class Notice {
    // 0 received, 1 sent, 8 a notice of the program
    public final int type;
    public final String path;
    public final String text;
    public String sender;

    public Notice(RemoteStore store, int type, String path, String text) {
        this.type = type;
        this.path = path;
        this.text = text == null ? "" : text;
        this.sender = 1 == type ? store.name : null;
    }

    public final String toString() {
        return sender == null ? text : sender + ": " + text;
    }
}
