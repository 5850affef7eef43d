package unnamed;

import calrarel.CalraRel;

public final class Resources {

    public static Resources converter;

    // the private-status icon of an account that has private statuses
    public final ImageRegion toRegion(ContactListState state) {
        return state instanceof RemoteStore ? null : PrivacyMenuHandler.getStatusIcon(state);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ai");
        converter = new Resources();
    }

    public static void staticSuperCleaningRoutine() {
        converter = null;
    }

    static {
        staticClinitSuperClone();
    }
}
