package unnamed;

public final class Addresses {

    public static String getParent(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    public static String getName(String jid, String fallback) {
        int slash = jid.indexOf('/');
        return slash < 0 ? fallback : jid.substring(slash + 1);
    }

    public static String getDomain(String jid) {
        String bare = getParent(jid);
        return bare.substring(bare.indexOf('@') + 1);
    }

    // a server or transport: no user part and no resource
    public static boolean isSpecial(String jid) {
        return jid.indexOf('@') < 0 && jid.indexOf('/') < 0;
    }

    // a conference room: a user part on a conference service
    public static boolean isGroup(String jid) {
        return jid.indexOf('@') > 0 && getDomain(jid).startsWith("conference.");
    }

    public static String normalize(String jid) {
        String bare = getParent(jid);
        return bare.toLowerCase() + jid.substring(bare.length());
    }
}
