package unnamed;

import calrarel.CalraRel;

public final class FormDisplay extends ScrollList
{
    private Payload content;
    private ChoiceCommand command;
    public Controller listener;
    private boolean readOnly;
    
    public final int getCount() {
        if (this.content == null) {
            return 0;
        }
        return this.content.lines.size();
    }
    
    public FormDisplay(final String s) {
        super(s);
        this.readOnly = false;
        this.init("I1", null, "v", false);
    }
    
    public final void computeTopIndex() {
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
    
    public final int getItemHeight(final int n) {
        if (n >= this.getCount()) {
            return 1;
        }
        return this.content.getLine(n).data[0];
    }
    
    protected final boolean isHighlightEnabled() {
        if (-1 != this.content.getLineId(this.cursor)) {
            return true;
        }
        return false;
    }
    
    protected final void paintItem(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        this.content.getLine(n).paint(this.content.fonts, graphics, 1, n2, n5, n6);
    }
    
    protected final void handleCommand(final int n) {
        this.command.dispatchCommand(n);
    }
    
    private void updateLabel() {
        final ChoiceList menu = (this.command == null) ? null : this.command.getMenu();
        String s = null;
        String text = null;
        if (menu != null) {
            s = "I1";
            text = menu.getText(this.command.commandId);
        }
        this.init(s, text, "v", false);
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
    
    protected final void handleEvent(final int n, final int n2, final int n3) {
        if (this.listener != null && 1 == n3) {
            switch (n2) {
                case 1048585: {
                    final Controller listener = this.listener;
                    final Payload payload = this.content;
                    listener.onStep(1);
                    return;
                }
                case 1048586: {
                    final Controller listener2 = this.listener;
                    final Payload content = this.content;
                    listener2.onStep(-1);
                    return;
                }
                default: {}
            }
        }
        if (this.readOnly && 1048589 == n2) {
            if (1 == n3) {
                this.sendCommand((53 == n) ? 1048594 : 1048595);
            }
            return;
        }
        super.handleEvent(n, n2, n3);
    }
    
    public final void removeFirstItem() {
        final int count = this.getCount();
        int n = 0;
        if (count > 0) {
            final int scrollOffset = this.getScrollOffset();
            final Payload content = this.content;
            n = Math.max(0, scrollOffset - content.getLine(n).data[0]);
            this.content.lines.removeElementAt(0);
            this.moveCursor(Math.max(0, this.cursor - 1));
            this.scrollToPixel(n);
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
