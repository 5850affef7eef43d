package unnamed;

import java.util.Vector;

public final class MenuRequest implements Controller {
    private final RemoteStore store;
    private final BaseNode node;
    private int action;
    private OptionMenu form;

    public MenuRequest(ContactListState store, BaseNode node) {
        this.store = (RemoteStore) store;
        this.node = node;
    }

    public final void dispatch(ChoiceScreen screen, ChoiceList list, int id) {
        AppController.getInstance().goBack();
        open(id);
    }

    private void ask(String title, String text) {
        Attributes box = new Attributes().create(title, 64, 0);
        box.setText(text);
        box.setListener(this);
        box.show();
    }

    public final void open(int id) {
        action = id;
        PathNode room = node instanceof PathNode ? (PathNode) node : null;
        switch (id) {
            case 0:
                store.sendPresence(node.getName(), null, 1);
                break;
            case 1:
                store.sendPresence(node.getName(), "unavailable", 0);
                break;
            case 2:
            case 7:
                store.requestForm(this, node.getName(), 2 == id ? "jabber:iq:register" : RemoteStore.MUC + "#owner");
                break;
            case 3:
                store.sendIq("set", node.getName(), "<query xmlns='jabber:iq:register'><remove/></query>", null);
                break;
            case 4:
            case 9:
                ask("c", 4 == id ? "@" + node.getName() : "");
                break;
            case 5:
                ask("Y1", StringUtil.isEmpty(room.getDisplayName()) || "_".equals(room.getDisplayName()) ? store.name : room.getDisplayName());
                break;
            case 6:
                ask("72", room.getDisplayName());
                break;
            case 11:
                store.openChat(node);
                break;
            case 12:
                store.requestCommands(node.getName());
                break;
            case 1004:
                store.sendPresence(node.getName(), "subscribe", 0);
                break;
            case 1007:
                store.removeContact(node);
                break;
            case 1009:
                ask("D2", node.getLabel());
                break;
            case 1012:
                store.openContact(store.getContact(node.getName()));
                break;
            case 1015:
            case 1016:
                store.showContact(store.getContact(node.getName()));
                break;
            case 1037:
                store.showOccupants(room);
                break;
            case 1038:
                if (node.view != null) {
                    node.view.back();
                }
                node.view = null;
                if (!store.owns(node) && !node.isActive()) {
                    store.contacts.removeElement(node);
                    store.changed();
                }
                break;
            case 1040:
                store.sendPresence(node.getName() + "/" + room.getDisplayName(), "unavailable", 0);
                break;
            default:
                if (id > 100) {
                    store.sendPresence(room != null && room.isConference() ? node.getName() + "/" + room.getDisplayName() : node.getName(), null, id - 100);
                }
        }
    }

    public final void onTextBoxClosed(Attributes box, boolean accepted) {
        String text = box.getText().trim();
        AppController.getInstance().back(box);
        if (!accepted || text.length() == 0) {
            return;
        }
        switch (action) {
            case 4:
            case 9:
                store.saveContact(text, null, null);
                store.sendPresence(text, "subscribe", 0);
                break;
            case 5:
                store.join((PathNode) node, text);
                store.openChat(node);
                break;
            case 6:
                store.changeNick((PathNode) node, text);
                break;
            case 1009:
                node.setLabel(text);
                store.save(node);
                break;
        }
    }

    // the server's form: its fields become the items of a form, OK sends them back
    final void showForm(String to, XmlNode query) {
        form = new OptionMenu(to, "L2", "y", this);
        XmlNode x = query.childNs("jabber:x:data");
        XmlNode fields = x == null ? query : x;
        initialValues = new String[fields.children.size()];
        for (int i = 0; i < fields.children.size(); ++i) {
            XmlNode f = (XmlNode) fields.children.elementAt(i);
            String var = x == null ? f.name : f.getAttr("var");
            if (var == null || "instructions".equals(var) || "hidden".equals(f.getAttr("type"))) {
                continue;
            }
            String label = f.getAttr("label") == null ? var : f.getAttr("label");
            String type = String.valueOf(f.getAttr("type")), value = x == null ? f.text : values(f);
            Vector options = options(f);
            if ("boolean".equals(type)) {
                form.addToggle(i, label, "1".equals(value) || "true".equals(value));
            } else if ("list-single".equals(type) && !options.isEmpty()) {
                String[] labels = new String[options.size()];
                int selected = 0;
                for (int k = 0; k < labels.length; ++k) {
                    labels[k] = option(options, k, true);
                    selected = value.equals(option(options, k, false)) ? k : selected;
                }
                form.addChoice(i, label, labels, selected);
            } else if ("list-multi".equals(type) && !options.isEmpty()) {
                form.addLabel(label);
                for (int k = 0; k < options.size(); ++k) {
                    form.addToggle(i + 1000 * (k + 1), option(options, k, true), ("\n" + value + "\n").indexOf("\n" + option(options, k, false) + "\n") >= 0);
                }
            } else {
                form.addTextItem(i, label, value, 256);
            }
            initialValues[i] = currentValue(f, i);
        }
        form.show();
        formQuery = query;
        formTarget = to;
    }

    private XmlNode formQuery;
    private String formTarget;
    // each field's values as the form first showed them
    private String[] initialValues;

    private static String values(XmlNode f) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < f.children.size(); ++i) {
            XmlNode v = (XmlNode) f.children.elementAt(i);
            if ("value".equals(v.name)) {
                sb.append(sb.length() > 0 ? "\n" : "").append(v.text);
            }
        }
        return sb.toString();
    }

    private static Vector options(XmlNode f) {
        Vector v = new Vector();
        for (int i = 0; i < f.children.size(); ++i) {
            if ("option".equals(((XmlNode) f.children.elementAt(i)).name)) {
                v.addElement(f.children.elementAt(i));
            }
        }
        return v;
    }

    private static String option(Vector options, int k, boolean label) {
        XmlNode o = (XmlNode) options.elementAt(k);
        return label && o.getAttr("label") != null ? o.getAttr("label") : StringUtil.normalize(o.childText("value"));
    }

    // the field's values as its form items hold them now, one a line
    private String currentValue(XmlNode f, int i) {
        String type = String.valueOf(f.getAttr("type"));
        Vector options = options(f);
        if ("boolean".equals(type)) {
            return form.isItemChecked(i) ? "1" : "0";
        } else if (type.startsWith("list-") && !options.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int k = 0; k < options.size(); ++k) {
                if ("list-single".equals(type) ? form.getItemSelection(i) == k : form.isItemChecked(i + 1000 * (k + 1))) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(option(options, k, false));
                }
            }
            return sb.toString();
        }
        return form.getItemText(i);
    }

    public final void onFormClosed(OptionMenu menu, boolean accepted) {
        AppController.getInstance().back(menu);
        if (!accepted) {
            return;
        }
        XmlNode x = formQuery.childNs("jabber:x:data");
        XmlNode fields = x == null ? formQuery : x;
        if (x != null) {
            x.setAttr("type", "submit");
        }
        for (int i = 0; i < fields.children.size(); ++i) {
            XmlNode f = (XmlNode) fields.children.elementAt(i);
            String value = currentValue(f, i);
            if (initialValues[i] == null || initialValues[i].equals(value)) {
                continue;
            }
            if (x == null) {
                f.text = value;
            } else {
                for (int j = f.children.size() - 1; j >= 0; --j) {
                    if ("value".equals(((XmlNode) f.children.elementAt(j)).name)) {
                        f.children.removeElementAt(j);
                    }
                }
                String[] lines = CodecUtil.split(value, '\n');
                for (int j = 0; j < lines.length && (value.length() > 0 || !"list-multi".equals(f.getAttr("type"))); ++j) {
                    f.add("value").text = lines[j];
                }
            }
        }
        store.sendIq("set", formTarget, formQuery.toString(), null);
    }
}
