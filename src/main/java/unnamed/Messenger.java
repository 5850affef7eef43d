package unnamed;

import calrarel.CalraRel;

public final class Messenger {

    public static String clipboard;

    public static void copyToClipboard(String title, String text) {
        clipboard = text;
    }

    // 1: the key that opens the selected contact's info
    public static int getKeyAction(int keyCode) {
        return '0' == keyCode ? 1 : 0;
    }

    public static boolean handleContactKey(RemoteStore store, Contact contact, int keyCode, int eventType) {
        if (contact == null || 1 != getKeyAction(keyCode)) {
            return false;
        }
        if (1 == eventType) {
            store.showContact(contact);
        }
        return true;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ah");
    }

    public static void staticSuperCleaningRoutine() {
        clipboard = null;
    }

    static {
        CalraRel.classLoaded("ah");
    }
}
