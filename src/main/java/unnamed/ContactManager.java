package unnamed;

import calrarel.CalraRel;

public final class ContactManager {

    private static ContactManager instance;

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    // the list is rebuilt on the phone's event thread, which also paints it
    public final void notifyChanged(final ListContact contact) {
        if (Main.instance == null) {
            return;
        }
        Browser.display.display.callSerially(new Runnable() {
            public void run() {
                ContactListScreen screen = Main.instance.screen;
                screen.refresh();
                if (contact != null && screen.rows.indexOf(contact) >= 0) {
                    screen.setCursor(screen.rows.indexOf(contact));
                }
                if (contact != null) {
                    screen.show();
                }
            }
        });
    }

    public static void openLink(String target) {
        if (target == null) {
            return;
        }
        int start = target.indexOf(": ");
        String url = (start < 0 ? target : target.substring(start + 2)).trim();
        if (url.indexOf(':') < 0) {
            url = "http://" + url;
        }
        try {
            Browser.instance.platformRequest(url);
        } catch (Exception e) {
            CalraRel.out.println(e);
        }
    }

    static {
        CalraRel.classLoaded("fc");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fc");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
