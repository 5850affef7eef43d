// Stands in for the ICQ (OSCAR) login and BOS servers, which no longer exist; loopback only.
package oscar;

import java.io.*;
import java.net.*;
import java.util.*;

public class OscarServer {
    static class Item {
        String name; int gid, iid, type; byte[] tlv;
    }

    static class Account {
        String uin, password;
        Vector<Item> items = new Vector<Item>();
        Conn conn;
        Vector<String> told = new Vector<String>();
    }

    private final int wantedPort;
    private final String dataFile;
    private ServerSocket server;
    private final Hashtable<String, Account> accounts = new Hashtable<String, Account>();
    private final Vector<String[]> users = new Vector<String[]>();
    private final Hashtable<String, String> cookies = new Hashtable<String, String>();
    private final Vector<Conn> conns = new Vector<Conn>();
    private final Random random = new Random();

    public OscarServer(int port, String dataFile) {
        this.wantedPort = port;
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws Exception {
        OscarServer s = new OscarServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/oscar/oscar-data.txt");
        s.start();
        System.out.println("OSCAR stand-in listening on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        load();
        server = new ServerSocket(wantedPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread() {
            public void run() {
                try {
                    while (true) {
                        Conn c = new Conn(server.accept());
                        conns.addElement(c);
                        c.start();
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Object c : conns.toArray()) ((Conn) c).close();
    }

    /** One line per stored list item of that account: name|groupId|itemId|type|tlvHex. */
    public synchronized String list(String uin) {
        StringBuffer sb = new StringBuffer();
        for (Item it : accounts.get(uin).items) {
            sb.append(it.name).append('|').append(it.gid).append('|').append(it.iid).append('|')
              .append(it.type).append('|').append(hex(it.tlv)).append('\n');
        }
        return sb.toString();
    }

    private void load() throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.trim().length() == 0 || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].equals("account")) {
                Account a = new Account();
                a.uin = f[1];
                a.password = f[2];
                Item root = new Item();
                root.name = "";
                root.type = 1;
                root.tlv = new byte[0];
                a.items.addElement(root);
                accounts.put(a.uin, a);
            } else if (f[0].equals("item")) {
                Item it = new Item();
                it.name = f[2];
                it.gid = Integer.parseInt(f[3]);
                it.iid = Integer.parseInt(f[4]);
                it.type = Integer.parseInt(f[5]);
                it.tlv = unhex(f[6]);
                Vector<Item> items = accounts.get(f[1]).items;
                Item old = find(items, it.gid, it.iid);
                if (old != null) items.removeElement(old);
                items.addElement(it);
            } else if (f[0].equals("user")) {
                String[] u = Arrays.copyOf(f, 15);
                for (int i = 10; i < 15; i++) if (u[i] == null) u[i] = "";
                users.addElement(u);
            }
        }
        r.close();
    }

    /** Tells each ready session which users of its list are online, as their private status lets it. */
    synchronized void presence() {
        for (Account a : accounts.values()) {
            for (Account v : accounts.values()) {
                boolean show = a.conn != null && a.conn.ready && v.conn != null && v.conn.ready && has(v, 0, a.uin) && visible(a, v);
                if (show == a.told.contains(v.uin)) continue;
                if (show) a.told.addElement(v.uin);
                else a.told.removeElement(v.uin);
                try {
                    if (v.conn != null) v.conn.snac(3, show ? 0x0B : 0x0C, 0, new Out().b(new byte[]{(byte) a.uin.length()}).b(a.uin.getBytes()).w(0).w(0).toByteArray());
                } catch (IOException e) { }
            }
        }
    }

    /** The private status (0xCA of the type 4 item, 1 if none) by its name: 1 visible to all, 2 visible list only,
     *  3 all but invisible list, 4 contact list only, 5 invisible to all. */
    static boolean visible(Account a, Account v) {
        int s = 1;
        for (Item it : a.items) if (it.type == 4 && tlvs(it.tlv, 0).containsKey(0xCA)) s = tlvs(it.tlv, 0).get(0xCA)[0];
        return s == 1 || s == 2 && has(a, 2, v.uin) || s == 3 && !has(a, 3, v.uin) || s == 4 && has(a, 0, v.uin);
    }

    static boolean has(Account a, int type, String uin) {
        for (Item it : a.items) if (it.type == type && it.name.equals(uin)) return true;
        return false;
    }

    static String hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) sb.append(Integer.toHexString(0x100 | (b[i] & 0xFF)).substring(1));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static Item find(Vector<Item> items, int gid, int iid) {
        for (Item it : items) if (it.gid == gid && it.iid == iid) return it;
        return null;
    }

    // user fields 2.. by the LE TLV type of the meta requests (search and full-info set)
    static final int[] TAGS = {0, 0, 0x154, 0x140, 0x14A, 0x15E, 0x190, 0x17C, 0, 0, 0x1AE, 0x1B8, 0x1C2, 0x258, 0x23A};

    static int field(int tag) {
        for (int i = 2; i < TAGS.length; i++) if (TAGS[i] == tag) return i;
        return -1;
    }

    /** A meta string value: LE word (strlen + 1), bytes, 0; also taken without the prefix. */
    static String str(byte[] v) throws IOException {
        int from = v.length >= 2 && le(v, 0) == v.length - 2 ? 2 : 0, to = v.length;
        while (to > from && v[to - 1] == 0) to--;
        return new String(v, from, to - from, "UTF-8");
    }

    String[] user(String uin) {
        for (String[] u : users) if (u[1].equals(uin)) return u;
        return null;
    }

    static int be(byte[] b, int o) { return ((b[o] & 0xFF) << 8) | (b[o + 1] & 0xFF); }
    static int le(byte[] b, int o) { return (b[o] & 0xFF) | ((b[o + 1] & 0xFF) << 8); }
    static long le32(byte[] b, int o) { return le(b, o) | ((long) le(b, o + 2) << 16); }

    /** TLVs from data[off..]: type -> value (BE type/length). */
    static Hashtable<Integer, byte[]> tlvs(byte[] d, int off) {
        Hashtable<Integer, byte[]> t = new Hashtable<Integer, byte[]>();
        while (off + 4 <= d.length) {
            int len = Math.min(be(d, off + 2), d.length - off - 4);
            t.put(be(d, off), Arrays.copyOfRange(d, off + 4, off + 4 + len));
            off += 4 + len;
        }
        return t;
    }

    static class Out extends ByteArrayOutputStream {
        Out w(int v) { write(v >> 8); write(v); return this; }
        Out d(long v) { w((int) (v >> 16)); return w((int) v); }
        Out wl(int v) { write(v); write(v >> 8); return this; }
        Out dl(long v) { wl((int) v); return wl((int) (v >> 16)); }
        Out b(byte[] b) { write(b, 0, b.length); return this; }
        Out tlv(int t, byte[] v) { return w(t).w(v.length).b(v); }
        Out lnts(String s) throws IOException { byte[] b = s.getBytes("UTF-8"); wl(b.length + 1).b(b); write(0); return this; }
    }

    class Conn extends Thread {
        final Socket socket;
        DataInputStream in;
        OutputStream out;
        int seq = 1;
        Account account;
        boolean ready;

        Conn(Socket s) throws IOException {
            socket = s;
            in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            setDaemon(true);
        }

        void close() {
            try { socket.close(); } catch (IOException e) { }
        }

        synchronized void flap(int channel, byte[] data) throws IOException {
            Out o = new Out();
            o.write(0x2A);
            o.write(channel);
            o.w(seq++).w(data.length).b(data);
            out.write(o.toByteArray());
            out.flush();
        }

        void snac(int family, int command, long reqId, byte[] data) throws IOException {
            flap(2, new Out().w(family).w(command).w(0).d(reqId).b(data).toByteArray());
        }

        public void run() {
            try {
                flap(1, new Out().d(1).toByteArray());
                while (true) {
                    if (in.readUnsignedByte() != 0x2A) break;
                    int channel = in.readUnsignedByte();
                    in.readUnsignedShort();
                    byte[] d = new byte[in.readUnsignedShort()];
                    in.readFully(d);
                    if (channel == 4) break;
                    if (channel == 1 && d.length >= 4) login(tlvs(d, 4));
                    else if (channel == 2 && d.length >= 10) {
                        int off = 10;
                        if (be(d, 4) == 0x8000) off += 2 + be(d, 10);
                        synchronized (OscarServer.this) {
                            handle(be(d, 0), be(d, 2), ((long) be(d, 6) << 16) | be(d, 8), Arrays.copyOfRange(d, off, d.length));
                        }
                    }
                }
            } catch (IOException e) {
                // connection ended
            } finally {
                synchronized (OscarServer.this) {
                    if (account != null && account.conn == this) account.conn = null;
                    presence();
                }
                conns.removeElement(this);
                close();
            }
        }

        void login(Hashtable<Integer, byte[]> t) throws IOException {
            byte[] cookie = t.get(6);
            if (cookie != null) {
                String uin = cookies.remove(hex(cookie));
                if (uin == null) {
                    flap(4, new Out().tlv(8, new byte[]{0, 5}).toByteArray());
                    close();
                    return;
                }
                synchronized (OscarServer.this) {
                    account = accounts.get(uin);
                    if (account.conn != null) account.conn.close();
                    account.conn = this;
                }
                snac(1, 3, 0, new Out().w(1).w(4).w(0x13).w(0x15).toByteArray());
                return;
            }
            if (t.get(1) == null) return;
            String uin = new String(t.get(1), "UTF-8");
            byte[] p = t.get(2);
            if (p != null && p.length >= 2 && be(p, 0) == p.length - 2) p = Arrays.copyOfRange(p, 2, p.length);
            Account a = accounts.get(uin);
            Out o = new Out().tlv(1, t.get(1));
            if (a == null || p == null || !a.password.equals(new String(p, "UTF-8"))) {
                o.tlv(8, new byte[]{0, 5});
            } else {
                byte[] c = new byte[16];
                random.nextBytes(c);
                cookies.put(hex(c), uin);
                o.tlv(5, ("127.0.0.1:" + getPort()).getBytes()).tlv(6, c);
            }
            flap(4, o.toByteArray());
            close();
        }

        void handle(int family, int command, long reqId, byte[] d) throws IOException {
            if (account == null) return;
            int key = family << 8 | command;
            if (key == 0x0117) snac(1, 0x18, reqId, d);
            else if (key == 0x0106) snac(1, 7, reqId, new byte[]{0, 0});
            else if (key == 0x1304 || key == 0x1305) snac(0x13, 6, reqId, roster());
            else if (key == 0x1308 || key == 0x1309 || key == 0x130A) snac(0x13, 0x0E, reqId, edit(command, d));
            else if (key == 0x1502) meta(reqId, d);
            else if (key == 0x0406 || key == 0x040B) relay(command, d);
            else if (key == 0x1318) authRequest(d);
            ready |= key == 0x0102;
            if (ready) presence();
        }

        /** Authorization request 0x13/0x18 (uin, reason, 0): passed on as 0x13/0x19 from this uin if that user is online. */
        void authRequest(byte[] d) throws IOException {
            int n = d[0] & 0xFF;
            String to = new String(d, 1, n, "UTF-8");
            if (!online(to)) return;
            byte[] me = account.uin.getBytes("UTF-8");
            Out o = new Out();
            o.write(me.length);
            accounts.get(to).conn.snac(0x13, 0x19, 0, o.b(me).b(Arrays.copyOfRange(d, 1 + n, d.length)).toByteArray());
        }

        byte[] roster() throws IOException {
            Out o = new Out();
            o.write(0);
            o.w(account.items.size());
            for (Item it : account.items) item(o, it);
            return o.d(0).toByteArray();
        }

        void item(Out o, Item it) throws IOException {
            byte[] n = it.name.getBytes("UTF-8");
            o.w(n.length).b(n).w(it.gid).w(it.iid).w(it.type).w(it.tlv.length).b(it.tlv);
        }

        byte[] edit(int command, byte[] d) throws IOException {
            Out o = new Out();
            int off = 0;
            while (off + 10 <= d.length) {
                Item it = new Item();
                int n = be(d, off);
                it.name = new String(d, off + 2, n, "UTF-8");
                off += 2 + n;
                it.gid = be(d, off);
                it.iid = be(d, off + 2);
                it.type = be(d, off + 4);
                n = be(d, off + 6);
                it.tlv = Arrays.copyOfRange(d, off + 8, off + 8 + n);
                off += 8 + n;
                o.w(command == 8 ? add(it) : command == 9 ? update(it) : delete(it));
            }
            return o.toByteArray();
        }

        int add(Item it) {
            Vector<Item> items = account.items;
            int count = 0;
            for (Item x : items) {
                if (x.gid == it.gid && x.iid == it.iid) return 3;
                if (x.type == it.type && x.gid == it.gid && it.type <= 1 && x.name.equalsIgnoreCase(it.name)) return 3;
                if (x.type == it.type) count++;
            }
            if (it.type == 0 && (it.gid == 0 || find(items, it.gid, 0) == null)) return 0x0A;
            if (count >= 200) return 0x0C;
            if (it.type == 0 && !tlvs(it.tlv, 0).containsKey(0x66)) {
                for (String[] u : users) if (u[1].equals(it.name) && u[9].equals("auth")) return 0x0E;
            }
            items.addElement(it);
            return 0;
        }

        int update(Item it) {
            Item x = find(account.items, it.gid, it.iid);
            if (x == null) return 2;
            account.items.setElementAt(it, account.items.indexOf(x));
            return 0;
        }

        int delete(Item it) {
            Item x = find(account.items, it.gid, it.iid);
            if (x == null) return 2;
            if (x.type != it.type) return 0x0A;
            account.items.removeElement(x);
            return 0;
        }

        void meta(long reqId, byte[] d) throws IOException {
            Hashtable<Integer, byte[]> t = tlvs(d, 0);
            byte[] m = t.get(1);
            if (m == null || m.length < 12 || le(m, 6) != 2000) return;
            int seq = le(m, 8), sub = le(m, 10);
            if (sub == 0x04B2) info(reqId, seq, user(String.valueOf(le32(m, 12))));
            if (sub == 0x0C3A) set(reqId, seq, user(account.uin), m);
            if (sub != 0x055F) return;
            String uin = null, age = null;
            String[] want = new String[10];
            int gender = 0;
            boolean onlineOnly = false;
            for (int off = 12; off + 4 <= m.length; ) {
                int type = le(m, off), len = le(m, off + 2);
                byte[] v = Arrays.copyOfRange(m, off + 4, Math.min(m.length, off + 4 + len));
                off += 4 + len;
                if (type == 0x0136) uin = String.valueOf(le32(v, 0));
                else if (type == 0x0168) age = le(v, 0) + "-" + le(v, 2);
                else if (type == 0x017C) gender = v[0];
                else if (type == 0x0230) onlineOnly = v[0] != 0;
                else if (field(type) >= 2 && field(type) <= 6) want[field(type)] = str(v).toLowerCase();
            }
            Vector<String[]> hits = new Vector<String[]>();
            for (String[] u : users) {
                boolean ok = uin == null || uin.equals(u[1]);
                for (int i = 2; i <= 6; i++) ok &= want[i] == null || u[i].toLowerCase().indexOf(want[i]) >= 0;
                ok &= gender == 0 || gender == Integer.parseInt(u[7]);
                int a = Integer.parseInt(u[8]);
                ok &= age == null || (a >= Integer.parseInt(age.split("-")[0]) && a <= Integer.parseInt(age.split("-")[1]));
                ok &= !onlineOnly || online(u[1]);
                if (ok) hits.addElement(u);
            }
            if (hits.isEmpty()) metaReply(reqId, seq, new byte[]{(byte) 0xAE, 1, 0x32});
            for (int h = 0; h < hits.size(); h++) {
                String[] u = hits.elementAt(h);
                Out r = new Out();
                r.dl(Long.parseLong(u[1])).lnts(u[2]).lnts(u[3]).lnts(u[4]).lnts(u[5]);
                r.write(u[9].equals("auth") ? 0 : 1);
                r.wl(online(u[1]) ? 1 : 0);
                r.write(Integer.parseInt(u[7]));
                r.wl(Integer.parseInt(u[8]));
                boolean last = h == hits.size() - 1;
                Out data = new Out().b(new byte[]{(byte) (last ? 0xAE : 0xA4), 1, 0x0A}).wl(r.size()).b(r.toByteArray());
                if (last) data.dl(0);
                metaReply(reqId, seq, data.toByteArray());
            }
        }

        /** Full-info request: basic C8, more DC, emails EB, work D2, about E6, interests F0, last FA. */
        void info(long reqId, int seq, String[] u) throws IOException {
            if (u == null) {
                metaReply(reqId, seq, new byte[]{(byte) 0xFA, 0, 0x14});
                return;
            }
            String[] b = (u[14].length() == 0 ? "0-0-0" : u[14]).split("-");
            Out c8 = new Out().b(new byte[]{(byte) 0xC8, 0, 0x0A}).lnts(u[2]).lnts(u[3]).lnts(u[4]).lnts(u[5]).lnts(u[6]);
            Out d2 = new Out().b(new byte[]{(byte) 0xD2, 0, 0x0A});
            for (int i = 0; i < 6; i++) {
                c8.lnts("");
                d2.lnts("");
            }
            c8.wl(0).b(new byte[]{0, (byte) (u[9].equals("auth") ? 0 : 1), 0, 0, 0});
            d2.wl(0).lnts(u[10]).lnts(u[11]).lnts(u[12]).wl(0).lnts("");
            Out dc = new Out().b(new byte[]{(byte) 0xDC, 0, 0x0A}).wl(Integer.parseInt(u[8]));
            dc.write(Integer.parseInt(u[7]));
            dc.lnts("").wl(Integer.parseInt(b[0])).b(new byte[]{(byte) Integer.parseInt(b[1]), (byte) Integer.parseInt(b[2]), 0, 0, 0});
            byte[][] replies = {c8.toByteArray(), dc.toByteArray(), {(byte) 0xEB, 0, 0x0A, 0}, d2.toByteArray(),
                new Out().b(new byte[]{(byte) 0xE6, 0, 0x0A}).lnts(u[13]).toByteArray(), {(byte) 0xF0, 0, 0x0A, 0}, {(byte) 0xFA, 0, 0x0A, 0, 0}};
            for (byte[] r : replies) metaReply(reqId, seq, r);
        }

        /** Full-info set (0x0C3A): LE TLVs into the user's fields; acked with 0x0C3F. */
        void set(long reqId, int seq, String[] u, byte[] m) throws IOException {
            for (int off = 12; off + 4 <= m.length && u != null; off += 4 + le(m, off + 2)) {
                int i = field(le(m, off));
                byte[] v = Arrays.copyOfRange(m, off + 4, Math.min(m.length, off + 4 + le(m, off + 2)));
                if (i == 7) u[7] = String.valueOf(v[0]);
                else if (i == 14) u[14] = le(v, 0) + "-" + le(v, 2) + "-" + le(v, 4);
                else if (i > 0) u[i] = str(v);
            }
            metaReply(reqId, seq, new byte[]{0x3F, 0x0C, (byte) (u == null ? 0x14 : 0x0A)});
        }

        void metaReply(long reqId, int seq, byte[] data) throws IOException {
            Out m = new Out().wl(8 + data.length).dl(Long.parseLong(account.uin)).wl(2010).wl(seq).b(data);
            snac(0x15, 3, reqId, new Out().tlv(1, m.toByteArray()).toByteArray());
        }

        boolean online(String uin) {
            Account a = accounts.get(uin);
            return a != null && a.conn != null;
        }

        void relay(int command, byte[] d) throws IOException {
            int n = d[10] & 0xFF;
            String to = new String(d, 11, n, "UTF-8");
            if (!online(to)) {
                if (command == 6) snac(4, 1, 0, new byte[]{0, 4});
                return;
            }
            byte[] me = account.uin.getBytes("UTF-8");
            Out o = new Out().b(Arrays.copyOfRange(d, 0, 10));
            o.write(me.length);
            o.b(me);
            if (command == 0x0B) {
                o.b(Arrays.copyOfRange(d, 11 + n, d.length));
            } else {
                o.w(0).w(0);
                for (int off = 11 + n; off + 4 <= d.length; off += 4 + be(d, off + 2)) {
                    if (be(d, off) != 3) o.b(Arrays.copyOfRange(d, off, Math.min(d.length, off + 4 + be(d, off + 2))));
                }
            }
            accounts.get(to).conn.snac(4, command == 6 ? 7 : 0x0B, 0, o.toByteArray());
        }
    }
}
