package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

public final class Payload
{
    public final Vector lines;
    Font[] fonts;
    public String title;
    
    public Payload() {
        this.lines = new Vector();
        this.fonts = Graphics.defaultFonts;
        this.title = null;
    }
    
    public final void addLine(final TextLayout textLayout) {
        this.lines.addElement(textLayout.getLayout());
    }
    
    protected final Layout getLine(final int n) {
        return (Layout)this.lines.elementAt(n);
    }
    
    public final TextLayout createLine(final int n) {
        return new TextLayout(n, this.fonts, Display.getCurrent().getContentWidth() - EditEvent.margin - 3);
    }
    
    public final int getLineId(final int n) {
        if (this.lines.size() > n && n >= 0) {
            return this.getLine(n).id;
        }
        return -1;
    }
    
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
    
    public final String getLineText(final int n) {
        if (-1 == this.getLineId(n)) {
            return null;
        }
        return this.getLine(n).toText();
    }
    
    public final void clear() {
        this.lines.removeAllElements();
        this.title = null;
    }
    
    public final void addFormattedLine(final int n, final String s, final boolean b) {
        final int n2 = b ? 1 : 0;
        final TextLayout line;
        (line = this.createLine(n)).validate();
        line.addText(s, (byte)1, (byte)n2);
        this.addLine(line);
    }
    
    public final void addPlainLine(final String s) {
        final TextLayout line;
        (line = this.createLine(-1)).addText(s, (byte)1, (byte)0);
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
    
    public final void addLabeledText(final String s, final String s2) {
        if (StringUtil.isEmpty(s2)) {
            return;
        }
        this.flushTitle();
        final TextLayout line;
        (line = this.createLine(1)).addText(new StringBuffer().append(Localizer.get(s)).append(": ").toString(), (byte)1, (byte)0);
        line.addText(s2, (byte)4, (byte)0);
        this.addLine(line);
    }
    
    public final void addLabeledIcon(final String s, final ImageRegion imageRegion) {
        if (imageRegion == null) {
            return;
        }
        this.flushTitle();
        final TextLayout line = this.createLine(1);
        if (!StringUtil.isEmpty(s)) {
            line.addText(new StringBuffer().append(Localizer.get(s)).append(": ").toString(), (byte)1, (byte)0);
        }
        line.addItem(imageRegion);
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
