/*
 * An abstract vertically scrolling list of variable-height rows painted below a themed header.
 * Subclasses supply getCount, getItemHeight and paintItem; scroll state is top, the first painted
 * row, plus offset, the pixels of that row hidden above the viewport, and pixel positions come
 * from summing row heights in offsetOf. Up and down go through moveSelection, which may scroll a
 * third of a page instead of moving, number keys 1, 3, 7 and 9 jump, and fire sends command
 * 1048594. moveCursor keeps the cursor in view through adjustScroll, and paint draws rows from
 * top, outlines the cursor row, then the scroll bar and header.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

public abstract class ScrollList extends EditEvent {

    /**
     * Shared by every list; set through setTheme and passed to drawTitle with the header.
     */
    private static ImageRegion theme;
    /**
     * Measured by getHeaderHeight to place the list below the header, and drawn by drawTitle.
     */
    public ImageRegion[] themes;
    /**
     * When non-null, shown in the header instead of title.
     */
    private String note;
    public String title;
    /**
     * Index of the selected row; setCursor keeps it in 0..count-1, or 0 for an empty list.
     */
    public int cursor = 0;
    /**
     * top and offset together give one pixel position through getScrollOffset.
     */
    public int top = 0;
    public Font[] fonts;
    private int offset = 0;
    /**
     * 1 makes moveSelection skip rows isSelectable rejects.
     */
    public byte navMode = 0;

    public ScrollList(String title) {
        setTitle(title);
        init("I1", null, "v", false);
        this.fonts = Graphics.defaultFonts;
    }

    public static void setTheme(ImageRegion theme) {
        ScrollList.theme = theme;
    }

    public static ImageRegion getTheme() {
        return theme;
    }

    protected abstract int getCount();

    public final int getPageSize() {
        return getViewportBottom() - getHeaderHeight() - 1;
    }

    protected abstract int getItemHeight(int idx);

    protected void onCursorMoved() {
    }

    public final int getCursor() {
        return cursor;
    }

    public final void setCursor(int idx) {
        // With 12 rows, 20 gives 11; with no rows, min gives -1 and max lifts it to 0, so callers
        // indexing rows must check for emptiness.
        cursor = Math.max(0, Math.min(idx, getCount() - 1));
    }

    public final void reset() {
        setScrollPosition(0, 0);
        setCursor(0);
    }

    public final void selectLast() {
        // Goes through moveCursor so scrolling follows the cursor.
        moveCursor(getCount() - 1);
    }

    public final void setScrollPosition(int topIdx, int offset) {
        this.top = topIdx;
        this.offset = offset;
    }

    public final void adjustScroll() {
        // Scrolls only when needed to bring the cursor row into view.
        int count = getCount();
        if (count == 0) {
            setScrollPosition(0, 0);
            return;
        }
        int cursor = Math.max(0, this.cursor);
        int top = this.top;
        if (cursor <= top) {
            // At or above top, the cursor row becomes top; a row taller than the page is scrolled
            // so its bottom shows, e.g. height 150 on a 100 px page gives offset 50.
            setScrollPosition(cursor, Math.max(0, getItemHeight(cursor) - getPageSize()));
            return;
        }
        int first = Math.min(top, count - 1);
        int remaining = getPageSize();
        int i;
        // Walks up from the cursor spending the page height; the row where space runs out becomes
        // top and the overflow its offset. Page 100, rows of 40, top 0, cursor 3: 60, 20, then -20
        // at row 1, so top 1 offset 20 shows 20+40+40 = 100 px.
        for (i = cursor; first <= i; i--) {
            remaining -= getItemHeight(i);
            if (remaining <= 0) {
                int extra = -remaining;
                // A cursor row taller than the page is shown from its top.
                if (i == cursor) {
                    extra = 0;
                }
                // A candidate above the current top, or at it with less offset, means the cursor
                // is already in view, so the scroll stays; the same holds when the loop ends with
                // space left.
                if (i < first || (i == first && extra < offset)) {
                    return;
                }
                setScrollPosition(i, extra);
                return;
            }
        }
    }

    public final void moveCursor(int idx) {
        int old = cursor;
        setCursor(idx);
        // Scroll adjustment and the onCursorMoved hook run only on a real change.
        if (cursor != old) {
            adjustScroll();
            onCursorMoved();
        }
    }

    public final void scrollToPixel(int px) {
        // Clamped so the last page is never overscrolled, and 0 when content is shorter than the
        // page; the containing row then becomes top, so rows of 40 and 90 px give row 2 with
        // offset 10.
        int clamped = Math.max(0, Math.min(px, getTotalHeight() - getPageSize()));
        int acc = clamped;
        int i = 0;
        int count = getCount();
        while (true) {
            if (i >= count) {
                i = count;
                break;
            }
            int h = getItemHeight(i);
            if (acc < h) {
                break;
            }
            acc -= h;
            i++;
        }
        setScrollPosition(i, clamped - offsetOf(i));
    }

    protected boolean isSelectable(int idx) {
        return true;
    }

    private void moveSelection(int direction) {
        int scroll = getScrollOffset();
        int page = getPageSize();
        int next = cursor + direction;
        // The skipping loop stops at -1 or count when no selectable row remains.
        if (1 == navMode) {
            while (!isSelectable(next)) {
                next += direction;
                if (next < 0) {
                    break;
                }
                if (getCount() <= next) {
                    break;
                }
            }
        }
        // -1 and count mean past the first or last row.
        int clamped = Math.max(-1, Math.min(next, getCount()));
        if (direction > 0) {
            if (getCount() == clamped) {
                // Down past the last row scrolls a third of a page while more content remains
                // below.
                int total = getTotalHeight() - page;
                if (scroll < total) {
                    int target = Math.min(total, scroll + page / 3);
                    scrollToPixel(target);
                    return;
                }
            } else if (scroll + page < offsetOf(clamped)) {
                scrollToPixel(scroll + page / 3);
                return;
            }
        } else if (-1 == clamped) {
            if (scroll > 0) {
                int target = Math.max(0, scroll - page / 3);
                scrollToPixel(target);
                return;
            }
        } else if (offsetOf(clamped) + getItemHeight(clamped) < scroll) {
            scrollToPixel(scroll - page / 3);
            return;
        }
        // Targets past either end that caused no scroll leave the cursor as it is.
        if (clamped < 0) return;
        if (getCount() <= clamped) return;
        moveCursor(clamped);
    }

    /**
     * When the top row is partly scrolled off, the next row counts as first visible if it fits in
     * the rest of the page or under 5 px of the top row show, e.g. a 40 px row with offset 37
     * leaves 3.
     */
    private int topVisibleIndex() {
        int index = getCount();
        int next = this.top;
        if (next + 1 < index && offset > 0) {
            int rem = getItemHeight(next);
            rem -= offset;
            int remainingPage = getPageSize();
            remainingPage -= rem;
            if (getItemHeight(next + 1) < remainingPage || rem < 5) {
                return next + 1;
            }
            return next;
        }
        return next;
    }

    /**
     * Counts rows from top that fit in the page plus the hidden offset; returns the last fully
     * fitting row, at least top, or the last row when all remaining rows fit.
     */
    private int bottomVisibleIndex() {
        int end;
        int count = getCount();
        int available = getPageSize();
        available += offset;
        int idx = top;
        while (true) {
            if (idx >= count) {
                end = count;
                break;
            }
            int h = getItemHeight(idx);
            if (available < h) {
                end = idx;
                break;
            }
            available -= h;
            idx++;
        }
        Math.max(0, available);
        if (count == end) {
            return count - 1;
        }
        return Math.max(this.top, end - 1);
    }

    protected void handleEvent(int keyCode, int action, int eventType) {
        // Only event types 1 and 2 are handled; the action switch and the key code switch both run
        // for the same event.
        if (2 == eventType || 1 == eventType) {
            switch (action) {
                case 1048587:
                    moveSelection(-1);
                    invalidate();
                    break;
                case 1048588:
                    moveSelection(1);
                    invalidate();
                    break;
                case 1048589:
                    sendCommand(1048594);
                    break;
            }
            // number keys: 1 = first, 3 = page up, 7 = last, 9 = page down
            switch (keyCode) {
                case KEY_NUM1:
                    scrollToPixel(0);
                    setCursor(0);
                    invalidate();
                    return;
                case KEY_NUM3:
                    // Moves to the first visible row; if already there, first scrolls back 90% of
                    // a page, 90 px for a 100 px page, and takes the new first row.
                    int first = topVisibleIndex();
                    if (cursor == first) {
                        scrollToPixel(getScrollOffset() - ((getPageSize() * 9) / 10));
                        first = topVisibleIndex();
                    }
                    setCursor(first);
                    invalidate();
                    return;
                case KEY_NUM7:
                    // Scrolls to the last page and puts the cursor on the last row.
                    scrollToPixel(getTotalHeight() - getPageSize());
                    setCursor(getCount() - 1);
                    invalidate();
                    return;
                case KEY_NUM9:
                    int last = bottomVisibleIndex();
                    if (cursor == last) {
                        scrollToPixel(getScrollOffset() + ((getPageSize() * 9) / 10));
                        last = bottomVisibleIndex();
                    }
                    setCursor(last);
                    invalidate();
                    return;
            }
        }
    }

    protected final int[] computeScrollBar() {
        // The bar occupies the right margin column below the header; index 6 of the returned array
        // is overwritten with the current pixel scroll.
        int[] bounds = Graphics.scrollBarBounds(Display.getWidth() - EditEvent.margin, getHeaderHeight(), EditEvent.margin, getPageSize() + 1, getPageSize(), getTotalHeight());
        if (bounds != null) {
            bounds[6] = getScrollOffset();
        }
        return bounds;
    }

    public final void setTitle(String title) {
        // Unlike setNote, a title change does not repaint.
        if (this.title != null && this.title.equals(title)) return;
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setNote(String note) {
        if (note != null && note.equals(this.note)) {
            return;
        }
        this.note = note;
        invalidate();
    }

    private int getHeaderHeight() {
        ImageRegion[] theme = themes;
        String title = this.title;
        // Header height depends only on the themes array.
        return Graphics.measureItems(theme);
    }

    protected boolean isHighlightEnabled() {
        return true;
    }

    // sum of the heights of all items before the given index
    private int offsetOf(int index) {
        int acc = 0;
        for (int k = 0; k < index; k++) {
            acc += getItemHeight(k);
        }
        return acc;
    }

    public final int getScrollOffset() {
        // Rows of 40 with top 2 and offset 10 give 90.
        return offsetOf(top) + offset;
    }

    public final int getTotalHeight() {
        return offsetOf(getCount());
    }

    protected void beforePaint() {
    }

    public void paint(Graphics g) {
        beforePaint();
        int y;
        int header = getHeaderHeight();
        int x = 0;
        int count = getCount();
        int bottom = header;
        int bottomBound = getViewportBottom();
        int viewportW = Display.getWidth() - EditEvent.margin;
        g.setStyle((byte) 0);
        // The list area is cleared and clipped first; the logo, if any, is centered in it behind
        // the rows.
        g.fillRect(x, bottom, viewportW, bottomBound - bottom);
        g.clipRect(x, bottom, viewportW, bottomBound - bottom);
        if (Decor.logo != null) {
            g.drawImage(Decor.logo, viewportW / 2, (bottom + bottomBound) / 2);
        }
        if (count == 0) {
            paintHeader(g, bottom);
            y = bottom;
        } else {
            boolean cursorFound = false;
            int itemTop = 0;
            // The first row starts offset pixels above the viewport top; later rows start at 0.
            int skip = offset;
            int rowTop = bottom;
            int highlight = isHighlightEnabled() ? cursor : -1;
            int i = this.top;
            while (i < count) {
                int itemH = getItemHeight(i);
                int clipH = Math.min(itemH, bottomBound - rowTop + 1);
                g.clipRect(x, rowTop, viewportW, clipH + 1);
                g.resetClip();
                // The highlight fill comes before paintItem so the row's content draws over it.
                if (i == highlight) {
                    itemTop = rowTop - skip;
                    g.setStyle((byte) 41);
                    g.fillRect(x, itemTop, viewportW - 1, itemH);
                    cursorFound = true;
                }
                paintItem(g, i, rowTop - skip, viewportW - 4, itemH, skip, clipH);
                rowTop += itemH - skip;
                // Stops once a row reaches the viewport bottom.
                if (rowTop >= bottomBound) {
                    break;
                }
                i++;
                skip = 0;
            }
            // The outline is drawn after the loop so rows painted later cannot cover it.
            if (cursorFound) {
                int highlightH = getItemHeight(highlight);
                g.clipRect(x, itemTop, viewportW, highlightH + 1);
                g.setStyle((byte) 13);
                g.resetClip();
                g.drawRect(x, itemTop, viewportW - 1, highlightH);
            }
            y = bottom;
        }
        g.resetClip();
        // Then come the scroll bar column, the list decoration, a separator and the header, with
        // note preferred over title.
        g.clipRect(Display.getWidth() - EditEvent.margin, y, EditEvent.margin, getViewportBottom() - y);
        g.setStyle((byte) 0);
        g.fillRect(Display.getWidth() - EditEvent.margin, y, EditEvent.margin, getViewportBottom() - y);
        g.drawScrollBar(computeScrollBar(), (byte) 0, (byte) 12);
        g.clipRect(0, y, Display.getWidth(), getViewportBottom());
        g.drawScrollList(this, y);
        g.resetClip();
        g.clipRect(0, 0, Display.getWidth(), y + 1);
        g.fillRect(0, y, Display.getWidth(), Decor.separator);
        Display.getWidth();
        g.drawTitle(themes, note != null ? note : title, theme, y, Display.getWidth());
    }

    /**
     * Hook drawn only when the list has no rows.
     */
    protected void paintHeader(Graphics g, int y) {
    }

    protected abstract void paintItem(Graphics g, int idx, int y, int w, int h, int skip, int clipH);

    /**
     * Overridable bottom edge; page size and scroll bar derive from it.
     */
    public int getViewportBottom() {
        return getAvailableHeight();
    }

    public final int getViewportHeight() {
        return getAvailableHeight() - getHeaderHeight();
    }

    public static void showMenu(ChoiceList list) {
        // Null or empty lists open no screen.
        if (list == null) return;
        if (0 >= list.items.size()) return;
        new ChoiceScreen(list).show();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cd");
    }

    public static void staticSuperCleaningRoutine() {
        // Drops the theme shared by all lists.
        theme = null;
    }

    static {
        CalraRel.classLoaded("cd");
    }
}
