package unnamed;

import calrarel.CalraRel;

public final class Resources {

    public static Resources instance;

    // the private-status icon of an account that has private statuses
    public final ImageRegion getPrivacyIcon(ContactListState state) {
        return state instanceof RemoteStore ? null : PrivacyMenuHandler.getStatusIcon(state);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ai");
        instance = new Resources();
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }

    static {
        staticClinitSuperClone();
    }
}
