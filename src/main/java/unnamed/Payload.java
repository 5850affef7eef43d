/*
 * Collects laid-out text lines for a FormDisplay. Each builder method creates a TextLayout sized
 * to the current display width, fills it and appends its layout to lines. A pending title is
 * written as a bold line just before the first labeled entry that is actually added, then cleared.
 * Lines built with id -1 are not highlighted, and getLineText returns null for them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

public final class Payload
{
    public final Vector lines;
    Font[] fonts;
    /**
     * Localizer key of a heading that flushTitle adds before the next labeled line, or null when
     * none is pending.
     */
    public String title;
    
    public Payload() {
        this.lines = new Vector();
        this.fonts = Graphics.defaultFonts;
        this.title = null;
    }
    
    public final void addLine(final TextLayout textLayout) {
        this.lines.addElement(textLayout.getLayout());
    }
    
    protected final Layout getLine(final int index) {
        return (Layout)this.lines.elementAt(index);
    }
    
    public final TextLayout createLine(final int id) {
        // Width leaves room for the scroll bar margin plus 3 pixels.
        return new TextLayout(id, this.fonts, Display.getCurrent().getContentWidth() - EditEvent.margin - 3);
    }
    
    public final int getLineId(final int index) {
        // Returns -1 for an index out of range, so callers may pass any cursor.
        if (this.lines.size() > index && index >= 0) {
            return this.getLine(index).id;
        }
        return -1;
    }
    
    /**
     * Lines whose toText is null are skipped. The result is trimmed, and null when only whitespace
     * remains, so showSelection then copies nothing.
     */
    protected final String joinLines() {
        final StringBuffer sb = new StringBuffer();
        for (int size = this.lines.size(), i = 0; i < size; ++i) {
            final String text;
            if ((text = this.getLine(i).toText()) != null) {
                sb.append(text).append("\n");
            }
        }
        final String trim = sb.toString().trim();
        if (0 == trim.length()) {
            return null;
        }
        return trim;
    }
    
    public final String getLineText(final int index) {
        if (-1 == this.getLineId(index)) {
            return null;
        }
        return this.getLine(index).toText();
    }
    
    public final void clear() {
        this.lines.removeAllElements();
        this.title = null;
    }
    
    public final void addFormattedLine(final int id, final String text, final boolean bold) {
        // Bold text uses font index 1, normal text index 0.
        final int font = bold ? 1 : 0;
        final TextLayout line;
        (line = this.createLine(id)).validate();
        line.addText(text, (byte)1, (byte)font);
        this.addLine(line);
    }
    
    public final void addPlainLine(final String text) {
        final TextLayout line;
        (line = this.createLine(-1)).addText(text, (byte)1, (byte)0);
        this.addLine(line);
    }
    
    private void flushTitle() {
        if (this.title != null) {
            final TextLayout line;
            (line = this.createLine(-1)).addText(Localizer.get(this.title), (byte)1, (byte)1);
            this.addLine(line);
            this.title = null;
        }
    }
    
    public final void addLabeledText(final String labelKey, final String value) {
        // An empty value adds nothing, and the pending title stays pending.
        if (StringUtil.isEmpty(value)) {
            return;
        }
        this.flushTitle();
        final TextLayout line;
        (line = this.createLine(1)).addText(new StringBuffer().append(Localizer.get(labelKey)).append(": ").toString(), (byte)1, (byte)0);
        line.addText(value, (byte)4, (byte)0);
        this.addLine(line);
    }
    
    public final void addLabeledIcon(final String labelKey, final ImageRegion icon) {
        if (icon == null) {
            return;
        }
        this.flushTitle();
        final TextLayout line = this.createLine(1);
        // The label is optional, and the line keeps id 1 either way.
        if (!StringUtil.isEmpty(labelKey)) {
            line.addText(new StringBuffer().append(Localizer.get(labelKey)).append(": ").toString(), (byte)1, (byte)0);
        }
        line.addItem(icon);
        this.addLine(line);
    }
    
    static {
        CalraRel.classLoaded("cl");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cl");
    }

    public static void staticSuperCleaningRoutine() {}
}
