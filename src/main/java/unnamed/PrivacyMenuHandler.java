/*
 * Lets the user pick the host list's privacy status from a choice screen of icons. The store type
 * decides which statuses are offered. A pick is stored on the host, persisted under settings key
 * 93, saved, and then the screen goes back. A static image strip supplies the icons: frame n is
 * the icon for status n, and getStatusIcon reuses the strip.
 */
package unnamed;

import calrarel.CalraRel;

public final class PrivacyMenuHandler
implements Controller {

    private ContactListState host;

    private static ImageStrip icons;

    public PrivacyMenuHandler(ContactListState state) {

        this.host = state;
    }

    public final void dispatch(ChoiceScreen list, ChoiceList set, int type) {

        // The choice id is the status value itself, so ids 0 to 4 map directly to statuses.
        this.host.setPrivacyStatus((byte)type);
        Settings.setInt(93, type);
        Settings.save();
        
        AppController.getInstance().goBack();
    }

    public final void buildPrivacyMenu() {

        ChoiceList set = new ChoiceList();

        if (this.host instanceof LocalStore) {

            set.addKey("B5", icons.getFrame(0), 0);
            set.addKey("C5", icons.getFrame(1), 1);
            set.addKey("D5", icons.getFrame(2), 2);
            set.addKey("E5", icons.getFrame(3), 3);
            set.addKey("F5", icons.getFrame(4), 4);
        }

        // A ReadOnlyStore is offered only statuses 1 and 2.
        if (this.host instanceof ReadOnlyStore) {

            set.addKey("C5", icons.getFrame(1), 1);
            set.addKey("D5", icons.getFrame(2), 2);
        }

        set.setSelectedId(this.host.privacyStatus);
        set.listener = this;

        (new ChoiceScreen(set)).show();
    }

    public static ImageRegion getStatusIcon(ContactListState state) {

        // privacyStatus is used directly as the frame index, so it must lie within the strip's
        // frames.
        return icons.getFrame(state.privacyStatus);
    }

    static {

        CalraRel.classLoaded("at");
        icons = ImageStrip.load("/privatestatuses.png");
    }

    public static void staticClinitSuperClone() {

        CalraRel.classLoaded("at");
        icons = ImageStrip.load("/privatestatuses.png");
    }

    public static void staticSuperCleaningRoutine() {}
}
