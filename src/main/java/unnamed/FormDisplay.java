/*
 * Shows a Payload as a scrollable list, one item per laid-out line, with each row's height taken
 * from that line's first data value. A ChoiceCommand attached by setCommand handles its commands,
 * and its menu and command id decide the labels. An optional listener receives step callbacks for
 * two actions. setReadOnly makes the select action send commands instead of reaching the list's
 * default handling.
 */
package unnamed;

import calrarel.CalraRel;

public final class FormDisplay extends ScrollList
{
    private Payload content;
    private ChoiceCommand command;
    public Controller listener;
    private boolean readOnly;
    
    /**
     * Returns 0 without content, so a display with no Payload shows no items.
     */
    public final int getCount() {
        if (this.content == null) {
            return 0;
        }
        return this.content.lines.size();
    }
    
    public FormDisplay(final String title) {
        super(title);
        this.readOnly = false;
        this.init("I1", null, "v", false);
    }
    
    public final void setReadOnly() {
        this.readOnly = true;
    }
    
    public final void setContent(final Payload content) {
        this.content = content;
        this.updateLabel();
        this.refresh();
    }
    
    public final void setContentAndSelect(final Payload content, final int cursor) {
        this.content = content;
        this.moveCursor(cursor);
        this.updateLabel();
        this.refresh();
    }
    
    /**
     * Links both ways, so the command's showSelection and back act on this display.
     */
    public final void setCommand(final ChoiceCommand command) {
        this.command = command;
        command.item = this;
    }
    
    public final Payload getContent() {
        return this.content;
    }
    
    public final ChoiceCommand getCommand() {
        return this.command;
    }
    
    public final int getItemHeight(final int idx) {
        // Items past the end are 1 high. Other items use element 0 of the line's data.
        if (idx >= this.getCount()) {
            return 1;
        }
        return this.content.getLine(idx).data[0];
    }
    
    /**
     * Highlights the cursor line only when its id is not -1, so plain and title lines stay
     * unhighlighted.
     */
    protected final boolean isHighlightEnabled() {
        if (-1 != this.content.getLineId(this.cursor)) {
            return true;
        }
        return false;
    }
    
    protected final void paintItem(final Graphics graphics, final int idx, final int y, final int w, final int h, final int skip, final int clipH) {
        this.content.getLine(idx).paint(this.content.fonts, graphics, 1, y, skip, clipH);
    }
    
    protected final void handleCommand(final int command) {
        // Every command goes through the attached command, so setCommand must run before any
        // command arrives.
        this.command.dispatchCommand(command);
    }
    
    private void updateLabel() {
        // With a menu, the left label is set and the middle one shows the bound command's text, or
        // null if that id is not in the menu. Without a menu, both are null.
        final ChoiceList menu = (this.command == null) ? null : this.command.getMenu();
        String left = null;
        String middle = null;
        if (menu != null) {
            left = "I1";
            middle = menu.getText(this.command.commandId);
        }
        this.init(left, middle, "v", false);
    }
    
    protected final void updateLayout() {
        this.updateLabel();
    }
    
    public final void reloadContent() {
        this.updateLabel();
        this.moveCursor(this.cursor);
        this.refresh();
    }
    
    public final void setListener(final Controller listener) {
        this.listener = listener;
    }
    
    protected final void beforePaint() {
        if (this.command != null) {
            this.command.onActivate();
        }
    }
    
    protected final void handleEvent(final int keyCode, final int action, final int eventType) {
        // On event type 1 only, actions 1048585 and 1048586 step the listener by +1 and -1 and are
        // consumed.
        if (this.listener != null && 1 == eventType) {
            switch (action) {
                case 1048585: {
                    final Controller listener = this.listener;
                    listener.onStep(1);
                    return;
                }
                case 1048586: {
                    final Controller listener = this.listener;
                    listener.onStep(-1);
                    return;
                }
                default: {}
            }
        }
        // In read-only mode, select sends 1048594 for key 5 and 1048595 for other keys, only on
        // event type 1, and never reaches the list's own handling.
        if (this.readOnly && 1048589 == action) {
            if (1 == eventType) {
                this.sendCommand((KEY_NUM5 == keyCode) ? 1048594 : 1048595);
            }
            return;
        }
        super.handleEvent(keyCode, action, eventType);
    }
    
    public final void removeFirstItem() {
        final int count = this.getCount();
        int scroll = 0;
        if (count > 0) {
            final int scrollOffset = this.getScrollOffset();
            final Payload content = this.content;
            scroll = Math.max(0, scrollOffset - content.getLine(0).data[0]);
            this.content.lines.removeElementAt(0);
            // The cursor moves up one line so it stays on the same line as before.
            this.moveCursor(Math.max(0, this.cursor - 1));
            this.scrollToPixel(scroll);
            this.invalidate();
        }
    }
    
    static {
        CalraRel.classLoaded("cj");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cj");
    }

    public static void staticSuperCleaningRoutine() {}
}
