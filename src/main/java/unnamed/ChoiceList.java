/*
 * Holds an ordered list of menu entries, each a ThemedText with text, optional icon and id, plus
 * the index to preselect. It routes a chosen id to its listener. ChoiceScreen reads items and
 * selectedIndex to draw and move, and calls executeCommand when an entry is chosen.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class ChoiceList
{
    public Vector items;
    public Controller listener;
    int selectedIndex;
    
    public ChoiceList() {
        this.items = new Vector();
    }
    
    public final void clear() {
        this.items.removeAllElements();
        this.selectedIndex = 0;
    }
    
    public final void add(final String text, final ImageRegion icon, final int id) {
        this.items.addElement(new ThemedText(text, icon, id));
    }
    
    public final void addText(final String key, final int id) {
        this.add(Localizer.get(key), null, id);
    }
    
    public final void addKey(final String key, final ImageRegion icon, final int id) {
        this.add(Localizer.get(key), icon, id);
    }
    
    public final void addKeyText(final String key, final int id) {
        this.add(Localizer.get(key), null, id);
    }
    
    public final void addBackButton() {
        // Skipped on an empty list, so a list never shows only a separator.
        if (0 < this.items.size()) {
            // an entry without text is drawn as a separator line; choosing it goes back
            this.add(null, null, -10001);
        }
    }
    
    /**
     * -10001 closes the screen without asking the listener, and ids not in the list are ignored.
     * An exception from the listener closes the screen, or goes to the application's error handler
     * when no screen was given.
     */
    public final void executeCommand(final ChoiceScreen choiceScreen, final int id) {
        try {
            if (-10001 == id) {
                choiceScreen.back();
                return;
            }
            if (0 <= this.indexOfId(id)) {
                this.listener.dispatch(choiceScreen, this, id);
            }
        }
        catch (Exception ex) {
            if (choiceScreen != null) {
                choiceScreen.back();
                return;
            }
            AppController.getInstance().handleError();
        }
    }
    
    public final String getText(final int id) {
        final int index = this.indexOfId(id);
        if (-1 == index) {
            return null;
        }
        return this.getEntry(index).text;
    }
    
    public final void setSelectedId(final int id) {
        // An unknown id gives -1, which max turns into 0, so the first entry is preselected.
        this.selectedIndex = Math.max(0, this.indexOfId(id));
    }
    
    final ThemedText getEntry(final int index) {
        return (ThemedText)this.items.elementAt(index);
    }
    
    /**
     * Returns -10000 for any index out of range, which includes every index on an empty list.
     */
    final int getIdAt(final int index) {
        if (index >= 0 && index < this.items.size()) {
            return this.getEntry(index).id;
        }
        return -10000;
    }
    
    /**
     * Linear search that returns the first match, so with duplicate ids only the earliest entry is
     * found.
     */
    final int indexOfId(final int id) {
        for (int size = this.items.size(), i = 0; i < size; ++i) {
            if (this.getEntry(i).id == id) {
                return i;
            }
        }
        return -1;
    }
    
    static {
        CalraRel.classLoaded("ch");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ch");
    }

    public static void staticSuperCleaningRoutine() {}
}
