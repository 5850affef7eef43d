/*
 * A settings-style form built on ScrollList: callers add labels, toggles, choice rows, a 0 to 10
 * slider, text or password fields, images and a footer, each measured once into MenuItem.height
 * and kept in display order. ScrollList drives scrolling and key navigation and calls back into
 * getItemHeight, isSelectable and paintItem. The fire command acts on the cursor row: toggles
 * flip, text rows open an Attributes editor, and choice rows open a ChoiceScreen whose results
 * come back through onTextBoxClosed and dispatch into that same row. Each row change goes through
 * notifyChanged to the listener given to setListener, while the two close commands hand the whole
 * form to the constructor's listener. Callers read values back by item id, and the getters return
 * defaults when the id is missing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class OptionMenu extends ScrollList implements Controller {

    /**
     * Rows in display order; a row's position is the ScrollList cursor index that handleCommand,
     * dispatch and onTextBoxClosed act on.
     */
    private Vector items;
    /**
     * Set by setListener; notifyChanged reports every row change to it by item id.
     */
    private Controller parentListener;
    /**
     * From the constructor; the two close commands hand the form to it through onFormClosed, or
     * call back() when it is null.
     */
    private Controller listener;
    /**
     * The text editor opened for the cursor row; onTextBoxClosed accepts results only from this
     * exact dialog.
     */
    private Attributes editor;
    /**
     * fonts[0] doubles as labelFont and sets lineHeight; valueFont, fonts[1], only sizes the
     * slider bars.
     */
    private Font[] itemFonts;
    private Font valueFont;
    private Font labelFont;
    /**
     * Inner horizontal spacing, applied on both sides of each row and inside input boxes.
     */
    private int padding;
    /**
     * Vertical space under each row: measureItem adds it and paintItem leaves it blank.
     */
    private int gap;
    private ChoiceList choices;

    public OptionMenu(String title, String primaryLabel, String secondaryLabel, Controller listener) {
        super(Localizer.get(title));
        this.items = new Vector();
        this.padding = 3;
        this.gap = 3;
        this.listener = listener;
        itemFonts = Graphics.fonts;
        valueFont = itemFonts[1];
        labelFont = itemFonts[0];
        // navMode 1 makes ScrollList.moveSelection skip rows that isSelectable rejects, so up and
        // down jump over plain labels.
        super.navMode = 1;
        init(primaryLabel, primaryLabel, secondaryLabel, true);
    }

    public final void setListener(Controller listener) {
        parentListener = listener;
    }

    protected final void handleCommand(int cmd) {
        switch (cmd) {
            // Commands 1048592 and 1048593 close the form, reporting false and true respectively
            // to onFormClosed.
            case 1048592:
                if (listener == null) {
                    back();
                    break;
                } else {
                    listener.onFormClosed(this, false);
                    break;
                }
            case 1048593:
                if (listener == null) {
                    back();
                    break;
                } else {
                    listener.onFormClosed(this, true);
                    break;
                }
            case 1048594: {
                // Acts on the row under the cursor; disabled rows and label, slider and image rows
                // do nothing here.
                MenuItem item = (MenuItem) items.elementAt(cursor);
                if (item.disabled) break;
                switch (item.type) {
                    // Deliberate fall-through: a toggle flips first and then reports like a
                    // footer, which only reports.
                    case 2:
                        item.checked = !item.checked;
                    case 6:
                        notifyChanged(item);
                        break;
                    case 1:
                        // The editor gets the row's layout text, its length limit and its flags;
                        // registering this menu as its listener routes the result to
                        // onTextBoxClosed.
                        editor = new Attributes().create(item.layout.toText(), item.maxLength, item.flags);
                        editor.setListener(this);
                        editor.setText(item.value);
                        editor.show();
                        break;
                    case 3: {
                        // Choice ids equal array positions, so the value handed back to dispatch
                        // names a position in item.choices.
                        choices = new ChoiceList();
                        for (int i = 0; i < item.choices.length; i++) {
                            choices.add(item.choices[i], null, i);
                        }
                        choices.setSelectedId(item.selectedIndex);
                        choices.listener = this;
                        new ChoiceScreen(choices).show();
                        break;
                    }
                }
                break;
            }
        }
    }

    public final void handleEvent(int keyCode, int action, int eventType) {
        // Event type 3 goes straight to ScrollList; other types first try left and right on the
        // cursor row.
        if (3 != eventType) {
            boolean handled = false;
            // The emptiness check is needed because the cursor stays 0 even when there are no
            // rows.
            if (!items.isEmpty()) {
                MenuItem item = (MenuItem) items.elementAt(cursor);
                if (item.disabled) {
                    handled = false;
                } else if (4 == item.type) {
                    int val = item.gaugeValue;
                    // The slider steps by one within 0..10; at 10 a right press stays 10 but still
                    // reports a change.
                    if (1048586 == action) {
                        val--;
                        item.gaugeValue = Math.max(0, Math.min(val, 10));
                        notifyChanged(item);
                        handled = true;
                    } else if (1048585 == action) {
                        val++;
                        item.gaugeValue = Math.max(0, Math.min(val, 10));
                        notifyChanged(item);
                        handled = true;
                    }
                } else if (3 == item.type) {
                    if (1048586 == action) {
                        // Adding the length before the modulus keeps the result non-negative,
                        // since Java's % keeps the sign: index 0 of three choices moving left
                        // gives (0-1+3)%3 = 2.
                        item.selectedIndex = (item.selectedIndex - 1 + item.choices.length) % item.choices.length;
                        notifyChanged(item);
                        handled = true;
                    } else if (1048585 == action) {
                        item.selectedIndex = (item.selectedIndex + 1) % item.choices.length;
                        notifyChanged(item);
                        handled = true;
                    }
                }
            }
            if (handled) return;
        }
        // Unhandled input, including up, down, fire and number keys, falls through to ScrollList.
        super.handleEvent(keyCode, action, eventType);
    }

    /**
     * Drops the rows and both listeners, so later changes report to nobody.
     */
    public final void dispose() {
        clearItems();
        listener = null;
        parentListener = null;
    }

    public final MenuItem createItem(int id, byte type, String label, String value) {
        MenuItem item = new MenuItem((byte) 0);
        item.itemId = id;
        item.type = type;
        if (label != null || value != null) {
            // Text width is the screen minus the scrollbar margin and padding on both sides; a
            // toggle also loses one line height plus padding for the checkbox paintItem draws on
            // its left, e.g. 240-6-6 = 228, then 228-16-3 = 209 with a 16 px font.
            int contentW = Display.getWidth() - EditEvent.margin - (padding << 1);
            if (2 == type) {
                contentW = contentW - (lineHeight() + padding);
            }
            TextLayout layout = new TextLayout(-1, itemFonts, contentW);
            // The label sits on its own line above the value; with both null no layout is made and
            // measureItem counts no text height.
            if (label != null) {
                layout.addText(label, (byte) 1, (byte) 1);
                layout.addNewLine();
            }
            if (value != null) {
                layout.addText(value, (byte) 1, (byte) 0);
            }
            item.layout = layout.getLayout();
        }
        return item;
    }

    public final void clearItems() {
        // Resetting scroll and cursor first keeps them from pointing past the emptied list.
        reset();
        items.removeAllElements();
    }

    public final void addSplitChoice(int id, String labelKey, String rawChoices, int selectedIndex) {
        // Each '|'-separated piece is localized on its own, so "a|b|c" becomes three translated
        // choices.
        String[] split = CodecUtil.split(rawChoices, '|');
        for (int i = 0; i < split.length; i++) {
            split[i] = Localizer.get(split[i]);
        }
        addChoice(id, labelKey, split, selectedIndex);
    }

    public final void addChoice(int id, String labelKey, String[] choices, int selectedIndex) {
        // The label goes into the layout's value slot; a null label becomes a single space so the
        // row still gets a layout.
        MenuItem item = createItem(id, (byte) 3, null, Localizer.get(labelKey == null ? " " : labelKey));
        item.choices = choices;
        // The modulus wraps a too-large start back into the array, e.g. 5 with three choices gives
        // 2; an empty array makes it throw ArithmeticException.
        item.selectedIndex = selectedIndex % item.choices.length;
        addItem(item);
    }

    public final void addSlider(String labelKey, int value) {
        // Fixed id 67 is what getGaugeLevel looks up, so only the first slider is readable; the
        // value is kept in tens, 75 stored as 7 and read back by getGaugeValue as 70.
        MenuItem item = createItem(67, (byte) 4, null, Localizer.get(labelKey == null ? " " : labelKey));
        item.gaugeValue = value / 10;
        addItem(item);
    }

    public final void addToggle(int id, String labelKey, boolean checked) {
        MenuItem item = createItem(id, (byte) 2, null, Localizer.get(labelKey == null ? " " : labelKey));
        item.checked = checked;
        addItem(item);
    }

    public final void addLabel(String label) {
        // Id -1 and type 0 make a row that isSelectable rejects and the fire key ignores.
        addItem(createItem(-1, (byte) 0, Localizer.get(label), null));
    }

    public final void addLabelValue(String label, String value) {
        addItem(createItem(-1, (byte) 0, Localizer.get(label), value));
    }

    public final void addValueText(String value) {
        addLabelValue(null, value);
    }

    public final void addFooter(String text) {
        // Footer rows use id 1002; firing one only reports that id through notifyChanged.
        addItem(createItem(1002, (byte) 6, null, text));
    }

    public final void addInputField(String label, String value) {
        // Id 1012 is the row setInputText looks up; its length limit is 64.
        addEditableItem(1012, label, value, 64, 0);
    }

    public final void addTextItem(int id, String label, String value, int maxLength) {
        addEditableItem(id, label, value, maxLength, 0);
    }

    public final void addPasswordItem(int id, String label, String value, int maxLength) {
        // Flag 65536 makes paintItem show a fixed "******" instead of the value.
        addEditableItem(id, label, value, maxLength, 65536);
    }

    public final void addEditableItem(int id, String label, String value, int maxLength, int flags) {
        MenuItem item = createItem(id, (byte) 1, null, Localizer.get(label == null ? " " : label));
        String val = StringUtil.normalize(value);
        // The normalized value is cut to maxLength, so 80 characters with a limit of 64 keep the
        // first 64.
        item.value = val.length() > maxLength ? val.substring(0, maxLength) : val;
        item.flags = flags;
        item.maxLength = maxLength;
        // Only the exact value 131072 disables the row; a disabled row ignores fire and arrows and
        // its text is drawn in style 46.
        if (131072 == flags) {
            item.disabled = true;
        }
        addItem(item);
    }

    public final void addImage(Image img) {
        // No text, so the row's height comes from the image alone.
        MenuItem item = createItem(-1, (byte) 5, null, null);
        item.image = img;
        addItem(item);
    }

    public final void removeItem(int id) {
        try {
            int i = 0;
            while (i < items.size()) {
                MenuItem item = (MenuItem) items.elementAt(i);
                // The first row with the id is removed; if none matches, i equals size,
                // removeElementAt throws, the catch swallows it and invalidate is skipped.
                if (item.itemId == id) break;
                i++;
            }
            items.removeElementAt(i);
            invalidate();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the first row with the id or null; the getters below rely on the
     * NullPointerException this causes being caught to return their defaults.
     */
    private MenuItem findItem(int id) {
        int i = 0;
        while (i < items.size()) {
            if (((MenuItem) items.elementAt(i)).itemId == id) {
                return (MenuItem) items.elementAt(i);
            }
            i++;
        }
        return null;
    }

    public final void setInputText(String value) {
        // Requires a row with id 1012; replaces the text drawn above its box, where
        // addEditableItem put the label, and leaves item.value, which the box shows and
        // getItemText returns, unchanged.
        MenuItem item = findItem(1012);
        byte type = item.type;
        if (value != null) {
            int contentW = Display.getWidth() - EditEvent.margin - (padding << 1);
            if (2 == type) {
                contentW = contentW - (lineHeight() + padding);
            }
            TextLayout layout = new TextLayout(-1, itemFonts, contentW);
            if (value != null) {
                layout.addText(value, (byte) 1, (byte) 0);
            }
            item.layout = layout.getLayout();
        }
        // Height depends on the layout, so it must be measured again here.
        item.height = measureItem(item);
        invalidate();
    }

    private int getGaugeLevel() {
        try {
            MenuItem item = findItem(67);
            return item.gaugeValue;
        } catch (Exception ex) {
            return 0;
        }
    }

    public final int getGaugeValue() {
        // Converts the 0..10 level back to the 0..100 scale addSlider received; 0 when no slider
        // exists.
        return getGaugeLevel() * 10;
    }

    public final String getItemText(int id) {
        try {
            MenuItem item = findItem(id);
            return item.value;
        } catch (Exception ex) {
            return null;
        }
    }

    public final int getItemSelection(int id) {
        try {
            MenuItem item = findItem(id);
            return item.selectedIndex;
        } catch (Exception ex) {
            return 0;
        }
    }

    public final String getItemChoice(int id) {
        try {
            MenuItem item = findItem(id);
            // Returns the displayed choice string; null when the id is missing or the index falls
            // outside the array.
            return item.choices[item.selectedIndex];
        } catch (Exception ex) {
            return null;
        }
    }

    public final boolean isItemChecked(int id) {
        try {
            MenuItem item = findItem(id);
            return item.checked;
        } catch (Exception ex) {
            return false;
        }
    }

    public final int getCount() {
        return items.size();
    }

    private void notifyChanged(MenuItem item) {
        // Each change reports the row's id to the parent listener, then repaints.
        if (parentListener != null) {
            parentListener.onItemChosen(item.itemId);
        }
        invalidate();
    }

    private int lineHeight() {
        return itemFonts[0].getHeight();
    }

    private int measureItem(MenuItem item) {
        // layout.data[0] is the text block height, the same value paintItem uses to place the box
        // below the text.
        int h = item.layout == null ? 0 : item.layout.data[0];
        switch (item.type) {
            case 0:
            case 2:
            case 6:
                h = h + gap;
                break;
            // Text and choice rows reserve one labelFont line for their box: one 16 px text line,
            // labelFont 16 and gap 3 give 16+16+3+2 = 37.
            case 1:
            case 3:
                h = h + (labelFont.getHeight() + gap);
                break;
            case 4:
                h += Math.max(0, 3 * lineHeight());
                break;
            case 5:
                h += item.image.getHeight() + 2;
                break;
        }
        if (item.type != 0) {
            if (5 != item.type) {
                h = Math.max(h, 0);
            }
        }
        // The extra 2 pixels apply to every row type.
        return h + 2;
    }

    public final void addItem(MenuItem item) {
        // Height is measured once here and cached on the item; later layout changes need a new
        // measureItem call, as setInputText does.
        item.height = measureItem(item);
        items.addElement(item);
        invalidate();
    }

    protected final int getItemHeight(int idx) {
        MenuItem item = (MenuItem) items.elementAt(idx);
        return item.height;
    }

    protected final boolean isSelectable(int idx) {
        // Out-of-range indexes return false, which lets moveSelection's skipping loop run off
        // either end.
        if (idx >= 0 && items.size() > idx) {
            MenuItem item = (MenuItem) items.elementAt(idx);
            return item.type != 0;
        }
        return false;
    }

    protected final boolean isHighlightEnabled() {
        // Label rows under the cursor get no highlight; ScrollList.paint calls this only when the
        // list has rows.
        MenuItem item = (MenuItem) items.elementAt(cursor);
        return item.type != 0;
    }

    public final void onTextBoxClosed(Attributes dialog, boolean accepted) {
        // Cancelled edits and other dialogs are ignored; the result goes to the cursor row, which
        // must still be the row that opened the editor.
        if (editor == dialog && accepted) {
            MenuItem item = (MenuItem) items.elementAt(cursor);
            item.value = editor.getText();
            editor = null;
            notifyChanged(item);
            // Returns to this menu after the editor.
            show();
        }
    }

    public final void dispatch(ChoiceScreen screen, ChoiceList list, int index) {
        MenuItem item = (MenuItem) items.elementAt(cursor);
        // Writes the pick into the cursor row, reports it, then closes the choice screen.
        item.selectedIndex = index;
        notifyChanged(item);
        screen.back();
    }

    protected final void paintItem(Graphics g, int idx, int y, int w, int h, int skip, int clipH) {
        MenuItem item = (MenuItem) items.elementAt(idx);
        // The gap is left out of the drawn height, so it stays blank below each row.
        int height = h - gap;
        int x = 2 + padding;
        int width = w - (padding * 2);
        if (2 == item.type) {
            int checkboxW = lineHeight();
            boolean checked = item.checked;
            int boxX = x;
            int boxY = y;
            // Box side is lineHeight-4 rounded down to even (- binds tighter than &), e.g. 17
            // gives 12; the box sits 2 px in from the row corner.
            int sz = lineHeight() - 4 & ~1;
            boxX += 2;
            boxY += 2;
            g.setStyle((byte) 48);
            g.fillRect(boxX + 1, boxY + 1, sz - 1, sz - 1);
            g.setStyle((byte) 47);
            g.drawRect(boxX, boxY, sz, sz);
            if (checked) {
                g.setStyle((byte) 47);
                // The check mark fills an inner square 3 px in and 5 px smaller.
                boxX += 3;
                boxY += 3;
                sz -= 5;
                g.fillRect(boxX, boxY, sz, sz);
            }
            // Later text starts right of the checkbox, matching the width createItem reserved.
            x += checkboxW + padding;
        }
        if (4 == item.type) {
            // Eleven bars stand for levels 0..10, each width/11 wide and rising from the bottom;
            // bars up to gaugeValue are redrawn in style 45, so level 7 colors eight, and width
            // 220 with barHeight 32 gives bar 5 a width of 20 and height 14.
            int inset = width / 11;
            g.setStyle((byte) 46);
            int barHeight = height - valueFont.getHeight();
            for (int k = 0; k < 11; k++) {
                int bh = Math.max(1, k * barHeight / 11);
                g.fillRect(x + k * inset, y + height - bh - 1, inset, bh);
            }
            g.setStyle((byte) 45);
            for (int k = 0; k < item.gaugeValue + 1; k++) {
                int bh = Math.max(1, k * barHeight / 11);
                g.fillRect(x + k * inset, y + height - bh - 1, inset, bh);
            }
        }
        int textH = 0;
        if (item.layout != null) {
            item.layout.paint(itemFonts, g, x, y, 0, height);
            textH = 0 + item.layout.data[0];
        }
        if (1 == item.type || 3 == item.type) {
            // The box fills the rest of the row below the text, 3 px shorter.
            height -= 3;
            int boxH = height - textH;
            g.setStyle((byte) 48);
            g.fillRect(x + 1, y + textH, width - 1, boxH);
            g.setStyle((byte) 47);
            g.drawRect(x, y + textH, width, boxH);
            String displayText = 3 == item.type ? item.choices[item.selectedIndex] : item.value;
            x = x + padding;
            width = width - (padding * 2);
            if (!StringUtil.isEmpty(displayText)) {
                // The mask length is fixed and independent of the value.
                if (65536 == item.flags) {
                    displayText = "******";
                }
                g.setStyle(item.disabled ? (byte) 46 : (byte) 45);
                g.setFont(labelFont);
                int textMaxW = width;
                // Choice text stops short to leave room for the arrow at the box's right edge.
                if (3 == item.type) {
                    textMaxW -= lineHeight() - padding;
                }
                g.drawString(displayText, x, y + textH, textMaxW, labelFont.getHeight());
            }
            if (3 == item.type) {
                g.setStyle((byte) 46);
                lineHeight();
                int arrowX = x + width - lineHeight();
                g.setStyle((byte) 47);
                // draw chevron indicator, one line per row, each two pixels shorter
                int arrowW = lineHeight() - 4 | 1;
                int steps = (arrowW + 1) / 2;
                // Vertically placed at half the box height less a third of the row count.
                int arrowY = y + textH + (boxH / 2 - steps / 3);
                arrowX += 2;
                while (arrowW > 0) {
                    g.drawLine(arrowX, arrowY, arrowX + arrowW, arrowY);
                    arrowW -= 2;
                    arrowX++;
                    arrowY++;
                }
            }
        }
        if (5 == item.type) {
            g.drawImage(item.image, x, y + textH, width, item.image.getHeight());
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ce");
    }

    /**
     * No static state to clear here, unlike ScrollList's version, which drops the shared theme.
     */
    public static void staticSuperCleaningRoutine() {
    }

    static {
        CalraRel.classLoaded("ce");
    }
}
