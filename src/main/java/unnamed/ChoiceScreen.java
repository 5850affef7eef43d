package unnamed;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

public final class ChoiceScreen extends EditEvent
{
    private ChoiceList model;
    private int topIndex;
    private int selectedIndex;
    private int textScroll;
    private int tickCount;
    private int originX;
    private int originY;
    private int width;
    private int listHeight;
    private int rowHeight;
    private int itemWidth;
    private int markWidth;
    
    private int visibleRowCount() {
        return Math.min(this.listHeight / this.rowHeight, this.model.items.size());
    }
    
    protected final int[] getScrollBarInfo() {
        final int visibleRowCount = this.visibleRowCount();
        final int[] scrollBarBounds = Graphics.scrollBarBounds(this.originX + this.itemWidth, this.originY, EditEvent.margin + 1, visibleRowCount * this.rowHeight + 1, visibleRowCount, this.model.items.size());
        if (scrollBarBounds != null) {
            scrollBarBounds[6] = this.topIndex;
        }
        return scrollBarBounds;
    }
    
    public ChoiceScreen(final ChoiceList model) {
        this.model = model;
        this.init("P2", "P2", "v", false);
    }
    
    protected final void resetState() {
        this.selectedIndex = this.model.selectedIndex;
        this.textScroll = 0;
        this.tickCount = 0;
    }
    
    private static int clamp(final int n, final int a, final int b) {
        return Math.max(a, Math.min(n, b));
    }
    
    protected final void updateLayout() {
        this.textScroll = 0;
        this.tickCount = 0;
        final ChoiceScreen screen = this;
        final Font defaultFont = Graphics.defaultFont;
        screen.rowHeight = defaultFont.getHeight();
        screen.markWidth = 0;
        int n = 0;
        for (int size = screen.model.items.size(), i = 0; i < size; ++i) {
            final ThemedText entry = screen.model.getEntry(i);
            if (entry.text != null) {
                final ImageRegion theme = entry.theme;
                if (theme != null) {
                    screen.rowHeight = Math.max(screen.rowHeight, theme.height);
                    screen.markWidth = Math.max(screen.markWidth, theme.width);
                }
                n = Math.max(n, defaultFont.stringWidth(entry.text));
            }
        }
        final int textWidth = Math.max((Display.getWidth() << 1) / 5, n);
        screen.rowHeight = Math.max(screen.rowHeight + 1, 0);
        if (screen.markWidth > 0) {
            screen.markWidth = Math.max(screen.markWidth, screen.rowHeight);
        }
        screen.itemWidth = clamp(textWidth + screen.markWidth + 2 + 4, EditEvent.minWidth, Display.getWidth() - (6 + EditEvent.margin + 4));
        final int areaHeight = this.getAvailableHeight();
        final int width = Display.getWidth();
        this.listHeight = Math.min(areaHeight - 10, this.rowHeight * this.model.items.size());
        final ChoiceScreen screen2 = this;
        this.width = clamp((screen2.model.items.size() > screen2.visibleRowCount()) ? (screen2.itemWidth + EditEvent.margin) : screen2.itemWidth, width / 3, width - 4 - 10);
        this.originX = (width - this.width) / 2;
        this.originY = (areaHeight - this.listHeight) / 3;
        this.selectIndex(this.selectedIndex);
    }
    
    public final void refresh() {
        this.updateLayout();
        this.invalidate();
    }
    
    public final void setModel(final ChoiceList model) {
        this.model = model;
    }
    
    public final int getSelectedId() {
        return this.model.getIdAt(this.selectedIndex);
    }
    
    protected final void paint(final Graphics graphics) {
        final int size = this.model.items.size();
        final int rowCount = this.visibleRowCount();
        final boolean b = size > rowCount;
        final int width = this.width;
        final int n = this.rowHeight * rowCount + 1;
        final int selectedIndex = this.selectedIndex;
        final int originY = this.originY;
        final int originX = this.originX;
        this.paintBackground(graphics);
        graphics.resetClip();
        graphics.drawBox(originX, originY, width, n, (byte)29);
        graphics.drawFrame(originX, originY, width, n, (byte)30);
        graphics.clipRect(originX, originY, width + 1, n + 1);
        if (b) {
            graphics.drawScrollBar(this.getScrollBarInfo(), (byte)29, (byte)30);
        }
        int n2 = rowCount;
        final int n3 = originY;
        final int n4 = originX;
        final Graphics graphics2 = graphics;
        final ChoiceScreen screen = this;
        final Font defaultFont = Graphics.defaultFont;
        final int n5 = screen.itemWidth - (screen.markWidth + 2 + 4);
        final int n6 = n4 + 2 + screen.markWidth / 2;
        final int n7 = n3 + 1 + (screen.rowHeight - 1) / 2;
        final int n8 = n4 + 2 + screen.markWidth + 2;
        int n9 = n3 + 1 + (screen.rowHeight - 1) / 2 - defaultFont.getHeight() / 2;
        graphics2.setFont(defaultFont);
        int i = n3;
        int n10 = n7;
        int topIndex = screen.topIndex;
        while (n2 > 0) {
            graphics2.clipRect(n4, i, screen.itemWidth + 1, screen.rowHeight + 1);
            if (selectedIndex == topIndex) {
                graphics2.setStyle((byte)32);
                final int colorOf = Graphics.colorOf((byte)32);
                graphics2.fillGradient(colorOf, Graphics.adjustColor(colorOf, -32), n4, i, screen.itemWidth - 1, screen.rowHeight);
                graphics2.setStyle((byte)33);
                graphics2.drawRect(n4, i, screen.itemWidth - 1, screen.rowHeight);
            }
            final ThemedText entry = screen.model.getEntry(topIndex);
            graphics2.drawRegion(entry.theme, n6, n10);
            graphics2.clipRect(n8, i + 1 - 1, n5, screen.rowHeight - 1 + 2);
            if (entry.text == null) {
                final int n11 = i + screen.rowHeight / 2;
                final int itemWidth = screen.itemWidth;
                graphics2.setStyle((byte)30);
                graphics2.drawLine(n4 + 2, n11, n4 + screen.itemWidth - 4, n11);
                graphics2.drawLine(n4 + 2, n11 + 1, n4 + screen.itemWidth - 4, n11 + 1);
            }
            else if (selectedIndex == topIndex) {
                graphics2.setStyle((byte)34);
                graphics2.drawString(entry.text, n8 - screen.textScroll, n9, 20);
            }
            else {
                graphics2.setStyle((byte)31);
                graphics2.drawString(entry.text, n8, n9, 20);
            }
            i += screen.rowHeight;
            n10 += screen.rowHeight;
            n9 += screen.rowHeight;
            ++topIndex;
            --n2;
        }
    }
    
    private int clampIndex(final int n, final int n2) {
        return Math.max(Math.min(n + n2, this.model.items.size() - 1), 0);
    }
    
    private void selectIndex(final int n) {
        final int idAt = this.model.getIdAt(this.clampIndex(n, 0));
        final ChoiceScreen screen = this;
        if (this.getSelectedId() != idAt) {
            screen.selectedIndex = screen.model.indexOfId(idAt);
            screen.textScroll = 0;
            screen.tickCount = 0;
            screen.invalidate();
        }
        final int size = this.model.items.size();
        final int visibleRowCount = this.visibleRowCount();
        if (size > visibleRowCount) {
            this.topIndex = Math.min(Math.min(Math.max(this.topIndex, this.clampIndex(this.selectedIndex, 2 - visibleRowCount)), this.clampIndex(size, -visibleRowCount)), this.clampIndex(this.selectedIndex, -1));
        }
        else {
            this.topIndex = 0;
        }
        this.invalidate();
    }
    
    protected final void handleCommand(final int n) {
        switch (n) {
            case 1048592: {
                this.back();
                return;
            }
            case 1048593:
            case 1048594: {
                final int selectedId = this.getSelectedId();
                this.model.executeCommand(this, selectedId);
                return;
            }
            default: {}
        }
    }
    
    protected final boolean isKeyRepeatEnabled() {
        return false;
    }
    
    protected final void handleEvent(final int n, final int n2, final int n3) {
        if (3 == n3) {
            return;
        }
        switch (n2) {
            default: {
                if (1 != n3) {
                    return;
                }
                switch (n) {
                    case 55: {
                        this.selectIndex(this.model.items.size() - 1);
                        return;
                    }
                    default: {
                        switch (n2) {
                            case 1048585:
                            case 1048589: {
                                this.sendCommand(1048594);
                                return;
                            }
                            case 1048586: {
                                this.sendCommand(1048592);
                                break;
                            }
                            default: {}
                        }
                        return;
                    }
                    case 49: {
                        this.selectIndex(0);
                        return;
                    }
                    case 51:
                    case 57: {
                        int n4 = this.visibleRowCount();
                        if (51 == n) {
                            n4 = -n4;
                        }
                        this.selectIndex(this.selectedIndex + n4);
                        return;
                    }
                    case 1048578: {
                        this.sendCommand(1048592);
                        return;
                    }
                }
            }
            case 1048587:
            case 1048588: {
                final boolean b = 1048588 == n2;
                final ChoiceScreen screen = this;
                final int size = screen.model.items.size();
                screen.selectIndex((screen.selectedIndex + (b ? 1 : (size - 1))) % size);
                return;
            }
        }
    }
    
    // scrolls a selected text that is too wide sideways, pausing at start and end
    protected final void onTick(final long n) {
        ++this.tickCount;
        if (this.textScroll == 0 && this.tickCount < 8) {
            return;
        }
        if (this.model.getEntry(this.selectedIndex).text == null) {
            return;
        }
        final int stringWidth = Graphics.defaultFont.stringWidth(this.model.getEntry(this.selectedIndex).text);
        final int n2 = this.itemWidth - (this.markWidth + 2 + 4);
        if (stringWidth <= n2) {
            return;
        }
        if (this.textScroll + n2 > stringWidth + 50) {
            if (this.tickCount < 4) {
                return;
            }
            this.textScroll = 0;
        }
        else {
            this.textScroll += 10;
        }
        this.tickCount = 0;
        this.invalidate();
    }
    
    static {
        CalraRel.classLoaded("ci");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ci");
    }

    public static void staticSuperCleaningRoutine() {}
}
