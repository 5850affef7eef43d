package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

import calrarel.CalraRel;

public final class AppController {

    private static AppController instance;
    private final Vector screens = new Vector();

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public final boolean contains(Displayable screen) {
        return screens.contains(screen);
    }

    // a screen already open comes back to the top, closing those above it
    public final void show(Displayable screen) {
        int i = screens.indexOf(screen);
        if (i >= 0) {
            screens.setSize(i + 1);
        } else {
            screens.addElement(screen);
        }
        showTop();
    }

    public final void back(Displayable screen) {
        int i = screens.indexOf(screen);
        if (i > 0) {
            screens.setSize(i);
            showTop();
        }
    }

    // leaves the top screen and the menus and text boxes it was opened from
    public final void goBack() {
        if (screens.size() > 1) {
            screens.removeElementAt(screens.size() - 1);
        }
        while (screens.size() > 1 && (screens.lastElement() instanceof ChoiceScreen || screens.lastElement() instanceof Attributes)) {
            screens.removeElementAt(screens.size() - 1);
        }
        showTop();
    }

    public final Displayable getCurrent() {
        return screens.isEmpty() ? null : (Displayable) screens.lastElement();
    }

    // the nearest screen of the program under the given one (or the top one)
    public final EditEvent below(Displayable screen) {
        int i = screen == null ? screens.size() : screens.indexOf(screen);
        while (--i >= 0) {
            if (screens.elementAt(i) instanceof EditEvent) {
                return (EditEvent) screens.elementAt(i);
            }
        }
        return null;
    }

    public final ChatScreen getChatScreen() {
        for (int i = screens.size(); --i >= 0;) {
            if (screens.elementAt(i) instanceof ChatScreen) {
                return (ChatScreen) screens.elementAt(i);
            }
        }
        return null;
    }

    public final void handleError() {
        if (Browser.display != null) {
            Browser.display.setCurrent(new Alert(null, Localizer.get("error"), null, AlertType.ERROR));
        }
    }

    private void showTop() {
        if (Browser.display != null && !screens.isEmpty()) {
            Browser.display.setCurrent(getCurrent());
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("a");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }

    static {
        CalraRel.classLoaded("a");
    }
}
