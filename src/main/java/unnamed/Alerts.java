package unnamed;

public final class Alerts {

    // an event of another occupant of a conference, with the reason given
    public static void show(RemoteStore store, String path, String text, String reason) {
        store.post(new Notice(store, 8, path, StringUtil.isEmpty(reason) ? text : text + " (" + reason + ")"));
    }
}
