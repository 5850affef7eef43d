package unnamed;

public final class VCardProperties {
    final XmlNode card;

    public VCardProperties(XmlNode card) {
        this.card = card == null ? new XmlNode("vCard") : card;
        this.card.setAttr("xmlns", "vcard-temp");
    }

    // the element 'name' (with the child 'type' when given, e.g. WORK), its field 'field' or its own text
    private XmlNode find(String name, String type, boolean create) {
        for (int i = 0; i < card.children.size(); ++i) {
            XmlNode c = (XmlNode) card.children.elementAt(i);
            if (c.name.equals(name) && (type == null || c.child(type) != null)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        XmlNode c = card.add(name);
        if (type != null) {
            c.add(type);
        }
        return c;
    }

    public final String get(String name, String type, String field) {
        XmlNode c = find(name, type, false);
        return c == null ? null : field == null ? c.text : c.childText(field);
    }

    public final void set(String name, String type, String field, String value) {
        if (StringUtil.isEmpty(value) && null == find(name, type, false)) {
            return;
        }
        value = value == null ? "" : value;
        XmlNode c = find(name, type, true);
        if (field == null) {
            c.text = value;
        } else if (c.child(field) == null) {
            c.add(field).text = value;
        } else {
            c.child(field).text = value;
        }
    }

    public final void remove(String name) {
        XmlNode c;
        while (null != (c = find(name, null, false))) {
            card.children.removeElement(c);
        }
    }

    public final void read(Contact c) {
        c.nick = get("FN", null, null);
        c.firstName = get("N", null, "GIVEN");
        c.lastName = get("N", null, "FAMILY");
        c.note = get("NICKNAME", null, null);
        c.birthday = get("BDAY", null, null);
        c.company = get("ORG", null, "ORGNAME");
        c.jobTitle = get("TITLE", null, null);
        c.website = get("URL", null, null);
        c.about = get("DESC", null, null);
        c.phone = get("TEL", "HOME", "NUMBER");
        c.email = get("EMAIL", null, "USERID");
        c.city = get("ADR", "HOME", "LOCALITY");
        c.address = get("ADR", "HOME", "STREET");
        c.postalCode = get("ADR", "HOME", "PCODE");
        c.organization = get("ADR", "WORK", "LOCALITY");
        c.department = get("ORG", null, "ORGUNIT");
        c.position = get("ROLE", null, null);
        c.workAddress = get("ADR", "WORK", "STREET");
        String binval = get("PHOTO", null, "BINVAL");
        if (binval != null) {
            try {
                byte[] data = CodecUtil.decodeBase64(binval);
                c.setPhoto(javax.microedition.lcdui.Image.createImage(data, 0, data.length));
            } catch (Exception e) {
                c.photo = null;
            }
        }
        c.vcard = this;
    }

    public final void write(Contact c) {
        set("FN", null, null, c.nick);
        set("N", null, "GIVEN", c.firstName);
        set("N", null, "FAMILY", c.lastName);
        set("NICKNAME", null, null, c.note);
        set("BDAY", null, null, c.birthday);
        set("ORG", null, "ORGNAME", c.company);
        set("TITLE", null, null, c.jobTitle);
        set("URL", null, null, c.website);
        set("DESC", null, null, c.about);
        set("TEL", "HOME", "NUMBER", c.phone);
        set("EMAIL", null, "USERID", c.email);
        set("ADR", "HOME", "LOCALITY", c.city);
        set("ADR", "HOME", "STREET", c.address);
        set("ADR", "HOME", "PCODE", c.postalCode);
        set("ADR", "WORK", "LOCALITY", c.organization);
        set("ORG", null, "ORGUNIT", c.department);
        set("ROLE", null, null, c.position);
        set("ADR", "WORK", "STREET", c.workAddress);
    }
}
