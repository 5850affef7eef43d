package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class Attributes extends lib.TextBox implements CommandListener {

    final Command ok;
    private Controller listener;

    public Attributes() {
        super("", "", 0, 0);
        ok = new Command(Localizer.get("12"), Command.OK, 1);
        addCommand(ok);
        addCommand(new Command(Localizer.get("y"), Command.BACK, 2));
        setCommandListener(this);
    }

    public static String getNickSuffix() {
        return ", ";
    }

    public final Attributes create(String title, int maxLength, int flags) {
        setTitle(Localizer.get(title));
        setConstraints(flags);
        return this;
    }

    public final void setListener(Controller listener) {
        this.listener = listener;
    }

    public final void setText(String text) {
        setString(text == null ? "" : text);
    }

    public final String getText() {
        return getString();
    }

    public final void show() {
        AppController.getInstance().show(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c != ok) {
            AppController.getInstance().back(this);
        }
        if (listener != null) {
            listener.onTextBoxClosed(this, c == ok);
        }
    }
}
