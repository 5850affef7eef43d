package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import calrarel.CalraRel;

public final class PhotoDialog implements Controller {

    private final boolean selectDirectory;
    private Contact listener;
    private String path = "";
    private Vector names;

    public PhotoDialog(boolean selectDirectory) {
        this.selectDirectory = selectDirectory;
    }

    public final void attach(Contact listener) {
        this.listener = listener;
    }

    public final void show() {
        this.names = new Vector();
        try {
            Enumeration found;
            FileConnection dir = null;
            if (this.path.length() == 0) {
                found = FileSystemRegistry.listRoots();
            } else {
                this.names.addElement("../");
                if (this.selectDirectory) {
                    this.names.addElement("./");
                }
                dir = (FileConnection) Connector.open("file:///" + this.path, Connector.READ);
                found = dir.list();
            }
            while (found.hasMoreElements()) {
                this.names.addElement(found.nextElement());
            }
            if (dir != null) {
                dir.close();
            }
        } catch (Exception e) {
            CalraRel.out.println(e);
        }
        ChoiceList list = new ChoiceList();
        for (int i = 0; i < this.names.size(); i++) {
            list.add((String) this.names.elementAt(i), null, i);
        }
        list.listener = this;
        ScrollList.showMenu(list);
    }

    public final void dispatch(ChoiceScreen screen, ChoiceList list, int index) {
        if (screen != null) {
            screen.back();
        }
        String name = (String) this.names.elementAt(index);
        if (name.equals("../")) {
            this.path = this.path.substring(0, this.path.lastIndexOf('/', this.path.length() - 2) + 1);
            this.show();
        } else if (!name.endsWith("/")) {
            this.listener.loadPhoto("file:///" + this.path + name);
        } else if (name.equals("./")) {
            this.listener.onDirectoryChosen("file:///" + this.path);
        } else {
            this.path += name;
            this.show();
        }
    }
}
