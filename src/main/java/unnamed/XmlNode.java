package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

public final class XmlNode {
    public String name;
    public String text = "";
    private final Hashtable attrs = new Hashtable();
    public final Vector children = new Vector();

    public XmlNode(String name) {
        this.name = name;
    }

    public final String getAttr(String key) {
        return (String) attrs.get(key);
    }

    public final XmlNode setAttr(String key, String value) {
        if (value != null) {
            attrs.put(key, value);
        }
        return this;
    }

    public final XmlNode child(String childName) {
        for (int i = 0; i < children.size(); ++i) {
            XmlNode c = (XmlNode) children.elementAt(i);
            if (c.name.equals(childName)) {
                return c;
            }
        }
        return null;
    }

    public final XmlNode add(XmlNode c) {
        children.addElement(c);
        return c;
    }

    public final XmlNode add(String childName) {
        return add(new XmlNode(childName));
    }

    public final String childText(String childName) {
        XmlNode c = child(childName);
        return c == null ? null : c.text;
    }

    // first child element carrying the given xmlns
    public final XmlNode childNs(String ns) {
        for (int i = 0; i < children.size(); ++i) {
            XmlNode c = (XmlNode) children.elementAt(i);
            if (ns.equals(c.getAttr("xmlns"))) {
                return c;
            }
        }
        return null;
    }

    public final String toString() {
        StringBuffer sb = new StringBuffer().append('<').append(name);
        for (java.util.Enumeration e = attrs.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            sb.append(' ').append(k).append("='").append(escape((String) attrs.get(k))).append('\'');
        }
        if (children.isEmpty() && text.length() == 0) {
            return sb.append("/>").toString();
        }
        sb.append('>').append(escape(text));
        for (int i = 0; i < children.size(); ++i) {
            sb.append(children.elementAt(i).toString());
        }
        return sb.append("</").append(name).append('>').toString();
    }

    public static String escape(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '\'': sb.append("&apos;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String unescape(String s) {
        int amp = s.indexOf('&');
        if (amp < 0) {
            return s;
        }
        StringBuffer sb = new StringBuffer(s.substring(0, amp));
        while (amp < s.length()) {
            char c = s.charAt(amp++);
            int semi;
            if (c != '&' || (semi = s.indexOf(';', amp)) < 0) {
                sb.append(c);
                continue;
            }
            String ent = s.substring(amp, semi);
            amp = semi + 1;
            if (ent.startsWith("#x")) {
                sb.append((char) Integer.parseInt(ent.substring(2), 16));
            } else if (ent.startsWith("#")) {
                sb.append((char) Integer.parseInt(ent.substring(1)));
            } else {
                sb.append("lt".equals(ent) ? '<' : "gt".equals(ent) ? '>' : "quot".equals(ent) ? '"' : "apos".equals(ent) ? '\'' : '&');
            }
        }
        return sb.toString();
    }

    // reads the text up to the next tag and the tag itself: returns its inner text, sets text
    private static String readTag(Reader in, StringBuffer text) throws IOException {
        int c;
        while ((c = in.read()) != '<') {
            if (c < 0) {
                throw new IOException("eof");
            }
            text.append((char) c);
        }
        StringBuffer tag = new StringBuffer();
        char quote = 0;
        while ((c = in.read()) != '>' || quote != 0) {
            if (c < 0) {
                throw new IOException("eof");
            }
            if (c == '"' || c == '\'') {
                quote = quote == 0 ? (char) c : quote == c ? 0 : quote;
            }
            tag.append((char) c);
        }
        return tag.toString();
    }

    // reads the next element; the stream header is returned without its children
    public static XmlNode read(Reader in) throws IOException {
        StringBuffer text = new StringBuffer();
        String tag;
        do {
            tag = readTag(in, text);
        } while (tag.startsWith("?") || tag.startsWith("!") || tag.startsWith("/"));
        return readElement(in, tag);
    }

    private static XmlNode readElement(Reader in, String tag) throws IOException {
        boolean empty = tag.endsWith("/");
        if (empty) {
            tag = tag.substring(0, tag.length() - 1);
        }
        tag = tag.trim();
        int sp = tag.indexOf(' ');
        XmlNode node = new XmlNode(sp < 0 ? tag : tag.substring(0, sp));
        while (sp >= 0) {
            int eq = tag.indexOf('=', sp);
            if (eq < 0) {
                break;
            }
            int at = eq + 1;
            while (tag.charAt(at) <= ' ') {
                at++;
            }
            char q = tag.charAt(at);
            int end = tag.indexOf(q, at + 1);
            node.attrs.put(tag.substring(sp, eq).trim(), unescape(tag.substring(at + 1, end)));
            sp = end + 1;
        }
        if (empty || node.name.equals("stream:stream")) {
            return node;
        }
        StringBuffer text = new StringBuffer();
        while (!(tag = readTag(in, text)).startsWith("/")) {
            if (!tag.startsWith("?") && !tag.startsWith("!")) {
                node.children.addElement(readElement(in, tag));
            }
        }
        node.text = unescape(text.toString());
        return node;
    }
}
