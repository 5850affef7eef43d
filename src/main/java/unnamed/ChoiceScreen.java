/*
 * Draws a ChoiceList as a centered popup box of rows, each with an optional icon and text, and
 * highlights one selected row. Keys move the selection, page, jump to either end, choose an entry
 * or go back. updateLayout sizes rows and the box from the entries and the screen, then
 * selectIndex adjusts topIndex so the selection stays visible. paint draws only the visible rows,
 * starting at topIndex. Choosing sends the selected id to ChoiceList.executeCommand, and onTick
 * scrolls selected text that is too wide.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

public final class ChoiceScreen extends EditEvent
{
    private ChoiceList model;
    /**
     * Index of the first visible row.
     */
    private int topIndex;
    private int selectedIndex;
    /**
     * Pixels the selected text is shifted left. It is reset to 0 whenever the selection or layout
     * changes.
     */
    private int textScroll;
    /**
     * Ticks since the last sideways scroll step or reset.
     */
    private int tickCount;
    private int originX;
    private int originY;
    private int width;
    /**
     * Pixel height of the row area, never more than all rows need.
     */
    private int listHeight;
    private int rowHeight;
    /**
     * Row width: icon column, text and 6 pixels of padding.
     */
    private int itemWidth;
    /**
     * Width of the icon column, 0 when no entry has an icon.
     */
    private int markWidth;
    
    /**
     * Rows that fit in listHeight, capped at the entry count. It divides by rowHeight, so
     * updateLayout must have run.
     */
    private int visibleRowCount() {
        return Math.min(this.listHeight / this.rowHeight, this.model.items.size());
    }
    
    /**
     * Places the bar just right of the rows and writes topIndex into element 6 of the returned
     * array.
     */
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
    
    /**
     * Starts from the list's preselected index with no sideways scroll.
     */
    protected final void resetState() {
        this.selectedIndex = this.model.selectedIndex;
        this.textScroll = 0;
        this.tickCount = 0;
    }
    
    private static int clamp(final int value, final int min, final int max) {
        return Math.max(min, Math.min(value, max));
    }
    
    /**
     * Row height is the font height or the tallest icon, plus 1. Entries without text are left out
     * of sizing.
     */
    protected final void updateLayout() {
        this.textScroll = 0;
        this.tickCount = 0;
        final Font defaultFont = Graphics.defaultFont;
        this.rowHeight = defaultFont.getHeight();
        this.markWidth = 0;
        int maxTextWidth = 0;
        for (int size = this.model.items.size(), i = 0; i < size; ++i) {
            final ThemedText entry = this.model.getEntry(i);
            if (entry.text != null) {
                final ImageRegion icon = entry.icon;
                if (icon != null) {
                    this.rowHeight = Math.max(this.rowHeight, icon.height);
                    this.markWidth = Math.max(this.markWidth, icon.width);
                }
                maxTextWidth = Math.max(maxTextWidth, defaultFont.stringWidth(entry.text));
            }
        }
        // Text width is at least two fifths of the display. For example, on a 240-pixel display
        // with a longest text of 70 pixels it is max(480/5, 70) = 96.
        final int textWidth = Math.max((Display.getWidth() << 1) / 5, maxTextWidth);
        this.rowHeight = Math.max(this.rowHeight + 1, 0);
        if (this.markWidth > 0) {
            // With icons, the icon column is at least one row height wide.
            this.markWidth = Math.max(this.markWidth, this.rowHeight);
        }
        // Keeps the row width between EditEvent.minWidth and what still fits beside the scroll bar
        // margin.
        this.itemWidth = clamp(textWidth + this.markWidth + 2 + 4, EditEvent.minWidth, Display.getWidth() - (6 + EditEvent.margin + 4));
        final int areaHeight = this.getAvailableHeight();
        final int width = Display.getWidth();
        // The area stays at least 10 pixels shorter than the available height, so long lists
        // scroll.
        this.listHeight = Math.min(areaHeight - 10, this.rowHeight * this.model.items.size());
        // When not all rows fit, the box widens by the scroll bar margin. Its width stays between
        // a third of the display and the display less 14 pixels.
        this.width = clamp((this.model.items.size() > this.visibleRowCount()) ? (this.itemWidth + EditEvent.margin) : this.itemWidth, width / 3, width - 4 - 10);
        this.originX = (width - this.width) / 2;
        // Centered across, and placed a third of the free height down.
        this.originY = (areaHeight - this.listHeight) / 3;
        // Re-applies the selection so topIndex fits the new row count.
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
    
    /**
     * Draws the background, filled box, frame and an optional scroll bar, then visibleRowCount
     * rows from topIndex, each clipped to its own row.
     */
    protected final void paint(final Graphics graphics) {
        final int size = this.model.items.size();
        final int rowCount = this.visibleRowCount();
        final boolean scrollable = size > rowCount;
        final int width = this.width;
        final int boxHeight = this.rowHeight * rowCount + 1;
        final int selectedIndex = this.selectedIndex;
        final int originY = this.originY;
        final int originX = this.originX;
        this.paintBackground(graphics);
        graphics.resetClip();
        graphics.drawBox(originX, originY, width, boxHeight, (byte)29);
        graphics.drawFrame(originX, originY, width, boxHeight, (byte)30);
        graphics.clipRect(originX, originY, width + 1, boxHeight + 1);
        if (scrollable) {
            graphics.drawScrollBar(this.getScrollBarInfo(), (byte)29, (byte)30);
        }
        int rows = rowCount;
        final Font defaultFont = Graphics.defaultFont;
        // Row width less the icon column and padding, the same width onTick compares text against.
        final int textWidth = this.itemWidth - (this.markWidth + 2 + 4);
        final int iconX = originX + 2 + this.markWidth / 2;
        final int firstIconY = originY + 1 + (this.rowHeight - 1) / 2;
        final int textX = originX + 2 + this.markWidth + 2;
        // Centers the font height inside the row's inner height.
        int textY = originY + 1 + (this.rowHeight - 1) / 2 - defaultFont.getHeight() / 2;
        graphics.setFont(defaultFont);
        int rowY = originY;
        int iconY = firstIconY;
        int index = this.topIndex;
        while (rows > 0) {
            graphics.clipRect(originX, rowY, this.itemWidth + 1, this.rowHeight + 1);
            if (selectedIndex == index) {
                graphics.setStyle((byte)32);
                final int colorOf = Graphics.colorOf((byte)32);
                // The selected row gets a gradient from its style colour to that colour adjusted
                // by -32, then a frame.
                graphics.fillGradient(colorOf, Graphics.adjustColor(colorOf, -32), originX, rowY, this.itemWidth - 1, this.rowHeight);
                graphics.setStyle((byte)33);
                graphics.drawRect(originX, rowY, this.itemWidth - 1, this.rowHeight);
            }
            final ThemedText entry = this.model.getEntry(index);
            graphics.drawRegion(entry.icon, iconX, iconY);
            graphics.clipRect(textX, rowY + 1 - 1, textWidth, this.rowHeight - 1 + 2);
            // An entry without text draws as a two-pixel line across the row.
            if (entry.text == null) {
                final int lineY = rowY + this.rowHeight / 2;
                final int itemWidth = this.itemWidth;
                graphics.setStyle((byte)30);
                graphics.drawLine(originX + 2, lineY, originX + itemWidth - 4, lineY);
                graphics.drawLine(originX + 2, lineY + 1, originX + itemWidth - 4, lineY + 1);
            }
            else if (selectedIndex == index) {
                graphics.setStyle((byte)34);
                graphics.drawString(entry.text, textX - this.textScroll, textY, 20);
            }
            else {
                graphics.setStyle((byte)31);
                graphics.drawString(entry.text, textX, textY, 20);
            }
            rowY += this.rowHeight;
            iconY += this.rowHeight;
            textY += this.rowHeight;
            ++index;
            --rows;
        }
    }
    
    private int clampIndex(final int index, final int delta) {
        // Adds delta and clamps into 0..size-1. On an empty list this gives 0.
        return Math.max(Math.min(index + delta, this.model.items.size() - 1), 0);
    }
    
    /**
     * Works through ids. If the id at the clamped index differs from the current one,
     * selectedIndex becomes the first index holding that id, and sideways scroll restarts.
     */
    private void selectIndex(final int index) {
        final int idAt = this.model.getIdAt(this.clampIndex(index, 0));
        if (this.getSelectedId() != idAt) {
            this.selectedIndex = this.model.indexOfId(idAt);
            this.textScroll = 0;
            this.tickCount = 0;
            this.invalidate();
        }
        final int size = this.model.items.size();
        final int visibleRowCount = this.visibleRowCount();
        if (size > visibleRowCount) {
            // Keeps one row visible above the selection and one below, without leaving empty rows
            // at the end. Example: 10 entries, 4 visible, selection 6, top 0 gives max(0, 4) = 4,
            // then min(4, 6) = 4, then min(4, 5) = 4, so rows 4 to 7 are shown.
            this.topIndex = Math.min(Math.min(Math.max(this.topIndex, this.clampIndex(this.selectedIndex, 2 - visibleRowCount)), this.clampIndex(size, -visibleRowCount)), this.clampIndex(this.selectedIndex, -1));
        }
        else {
            this.topIndex = 0;
        }
        this.invalidate();
    }
    
    protected final void handleCommand(final int command) {
        switch (command) {
            // 1048592 closes the screen, while 1048593 and 1048594 both choose the highlighted
            // entry.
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
    
    protected final void handleEvent(final int keyCode, final int action, final int eventType) {
        // Event type 3 is ignored. Key and action handling under default acts only on type 1, and
        // every inner branch returns, so nothing falls into the up and down case.
        if (3 == eventType) {
            return;
        }
        switch (action) {
            default: {
                if (1 != eventType) {
                    return;
                }
                switch (keyCode) {
                    case KEY_NUM7: {
                        this.selectIndex(this.model.items.size() - 1);
                        return;
                    }
                    default: {
                        switch (action) {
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
                    case KEY_NUM1: {
                        this.selectIndex(0);
                        return;
                    }
                    case KEY_NUM3:
                    case KEY_NUM9: {
                        // Pages by the visible row count. selectIndex clamps, so paging past
                        // either end stops at the first or last entry.
                        int step = this.visibleRowCount();
                        if (KEY_NUM3 == keyCode) {
                            step = -step;
                        }
                        this.selectIndex(this.selectedIndex + step);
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
                // Up and down act on any event type except 3 and wrap around. With 5 entries, up
                // from 0 gives (0 + 4) % 5 = 4.
                final boolean down = 1048588 == action;
                final int size = this.model.items.size();
                this.selectIndex((this.selectedIndex + (down ? 1 : (size - 1))) % size);
                return;
            }
        }
    }
    
    // scrolls a selected text that is too wide sideways, pausing at start and end
    protected final void onTick(final long now) {
        ++this.tickCount;
        // Waits 8 ticks before the first step away from the start.
        if (this.textScroll == 0 && this.tickCount < 8) {
            return;
        }
        // Separators never scroll.
        if (this.model.getEntry(this.selectedIndex).text == null) {
            return;
        }
        final int stringWidth = Graphics.defaultFont.stringWidth(this.model.getEntry(this.selectedIndex).text);
        final int n2 = this.itemWidth - (this.markWidth + 2 + 4);
        if (stringWidth <= n2) {
            return;
        }
        // Steps 10 pixels per tick until the text end is more than 50 pixels past the right edge,
        // then waits 4 ticks and jumps back. For text 200 wide in a 100-pixel area, 150 still
        // steps, because 250 is not above 250, so 160 is the last offset.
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
