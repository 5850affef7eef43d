package unnamed;

public final class StateNames {
    // presence kinds: 0 offline, 1 online, 2 away, 3 not available, 4 busy, 5 free for chat
    public static final String[] KEYS = {"st0", "st1", "st2", "st3", "st4", "st5"};
    private static final String[] SHOWS = {null, null, "away", "xa", "dnd", "chat"};

    public static String describe(byte kind) {
        return Localizer.get(KEYS[kind]);
    }

    public static byte parse(String show) {
        for (byte k = 2; k < SHOWS.length; ++k) {
            if (SHOWS[k].equals(show)) {
                return k;
            }
        }
        return 1;
    }

    public static String toShow(int kind) {
        return SHOWS[kind];
    }
}
