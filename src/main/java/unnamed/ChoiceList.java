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
    
    public final void add(final String s, final ImageRegion imageRegion, final int n) {
        this.items.addElement(new ThemedText(s, imageRegion, n));
    }
    
    public final void addText(final String s, final int n) {
        this.add(Localizer.get(s), null, n);
    }
    
    public final void addKey(final String s, final ImageRegion imageRegion, final int n) {
        this.add(Localizer.get(s), imageRegion, n);
    }
    
    public final void addKeyText(final String s, final int n) {
        this.add(Localizer.get(s), null, n);
    }
    
    public final void addBackButton() {
        if (0 < this.items.size()) {
            // an entry without text is drawn as a separator line; choosing it goes back
            this.add(null, null, -10001);
        }
    }
    
    public final void executeCommand(final ChoiceScreen choiceScreen, final int n) {
        try {
            if (-10001 == n) {
                choiceScreen.back();
                return;
            }
            if (0 <= this.indexOfId(n)) {
                this.listener.dispatch(choiceScreen, this, n);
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
    
    public final String getText(final int n) {
        final int indexOfId = this.indexOfId(n);
        if (-1 == indexOfId) {
            return null;
        }
        return this.getEntry(indexOfId).text;
    }
    
    public final void setSelectedIndex(final int n) {
        this.selectedIndex = Math.max(0, this.indexOfId(n));
    }
    
    final ThemedText getEntry(final int n) {
        return (ThemedText)this.items.elementAt(n);
    }
    
    final int getIdAt(final int n) {
        if (n >= 0 && n < this.items.size()) {
            return this.getEntry(n).style;
        }
        return -10000;
    }
    
    final int indexOfId(final int n) {
        for (int size = this.items.size(), i = 0; i < size; ++i) {
            if (this.getEntry(i).style == n) {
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
