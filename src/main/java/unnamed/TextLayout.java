package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

/**
 * Collects drawing commands, then packs them in build() into one short array. The array starts
 * with the total height, then each row has a height slot followed by that row's commands.
 */
public final class TextLayout {
    private Layout layout;
    private short width;

    /**
     * The items that are included in the layout
     */
    private Vector items = new Vector();

    /**
     * The commands used to build the layout
     */
    private Vector commands = new Vector();

    /**
     * The width used on the current line
     */
    private int lineWidth = 0;

    /**
     * The fonts that the layout is allowed to use
     */
    private Font[] fonts;

    /**
     * These arrays are shared by every break command, so their contents must never be changed.
     */
    private static short[] lineBreakCommand;
    private static short[] softBreakCommand;

    public TextLayout(Layout layout, Font[] fonts, int width) {
        this.layout = layout;
        this.width = (short) width;
        this.fonts = fonts;

    }

    public TextLayout(int size, Font[] fonts, int width) {
        layout = new Layout(size);
        this.width = (short) width;
        this.fonts = fonts;
    }

    public final void validate() {
    }

    /**
     * Build and return the layout
     *
     * @return
     */
    public final Layout getLayout() {
        // Rebuilds from all commands added so far, so repeated calls give the same result until
        // more content is added.
        build();

        return layout;
    }

    /**
     * Add an item that the layout can use to the layout
     *
     * @param object
     * @return the index of the item
     */
    private short addObject(Object object) {
        items.addElement(object);
        // The index is stored in commands as a short.
        return (short) (items.size() - 1);
    }

    public final void build() {

        /*
         * Copy the collected items into an array for the layout.
         */
        Object[] items = new Object[this.items.size()];
        this.items.copyInto(items);

        Layout layout = this.layout;
        Vector commands = this.commands;

        // One slot for the total height, plus one height slot before each row. For example, a text
        // run (7), a soft break (1) and an image (2) give 1+1+7+1+1+2 = 13.
        int dataSize = 1;
        boolean addBreak = true;

        int cmdCount = commands.size();
        for (int i = 0; i < cmdCount; i++) {
            if (addBreak) {
                addBreak = false;
                ++dataSize;
            }
            short[] command = (short[]) commands.elementAt(i);
            dataSize += command.length;

            /*
             * Line breaks terminate rows, so that a new heights for next row
             * can be collected.
             */
            if (3 == command[0] ||
                   4 == command[0]) {
                addBreak = true;
            }
        }

        int row = 1;
        int totalHeight = 0;
        short[] data = new short[dataSize];

        int h = 0;
        data[0] = 0;

        // make space for the first row
        int i = 2;

        // The height slot is filled only when the next row actually starts, so a trailing break
        // adds no empty row.
        boolean nextRow = false;
        for (int k = 0; k < cmdCount; k++) {
            if (nextRow) {
                data[row] = (short) h;
                totalHeight += h;
                h = 0;
                row = i;
                ++i;
                nextRow = false;
            }
            int fontheight = 0;
            short[] command = (short[]) commands.elementAt(k);

            int type = command[0];
            switch (type) {
                // A text run reads its font from command[4]. Both image kinds (1 and 2) use the
                // height of the referenced region. Breaks and rules count as the default font
                // height.
                case 0:
                    fontheight = fonts[command[4]].getHeight();
                    break;
                case 1:

                case 2:
                    int index = command[1];
                    ImageRegion region = (ImageRegion)this.items.elementAt(index);
                    fontheight = region.height;
                    break;
                default:
                    fontheight = fonts[0].getHeight();
                    break;
            }
            h = Math.max(h, fontheight);
            System.arraycopy(command, 0, data, i, command.length);
            i += command.length;

            // terminate the current line on the next iteration
            if (3 == command[0] ||
                   4 == command[0]) {
                nextRow = true;
            }

        }
        // With no commands the array holds only the total, so there is no row slot to fill.
        if (row < data.length) {
            data[row] = (short) h;
            totalHeight += h;
        }

        data[0] = (short) Math.max(totalHeight, 0);

        Object[] object = items;
        short[]  s = data;
        layout.data = s;
        layout.objects = object;
    }

    /**
     *
     * @param lineBreak
     *            true for an explicit line break, false for a wrap of the
     *            current line
     */
    private void addBreak(boolean lineBreak) {
        commands.addElement(lineBreak ? lineBreakCommand : softBreakCommand);
        lineWidth = 0;

    }

    /**
     * Add a run of text
     *
     * @param textRef
     * @param start
     * @param end
     * @param color
     * @param fontId
     * @param len
     */
    private void addTextRun(short textRef, int start, int end, byte color,
                            byte fontId, int len) {

        // Layout: type 0, text index, start, char count, font, color, pixel width.
        short[] command = new short[7];
        int i = 0;
        command[i++] = 0;

        command[i++] = textRef;
        command[i++] = (short) start;
        command[i++] = (short) (end - start);
        command[i++] = (short) fontId;
        command[i++] = (short) color;
        command[i++] = (short) len;
        addCommand(command, len);

    }

    /**
     *
     * @param command
     * @param len
     */
    private void addCommand(short[] command, int len) {
        commands.addElement(command);
        lineWidth += len;
    }

    /**
     * Insert a new-line instruction into the layout
     */
    public final void addNewLine() {
        addBreak(true);
    }

    /**
     * Add an image to the layout
     *
     * @param region
     */
    public final void addItem(ImageRegion region) {
        int width;
        short[] command = new short[2];
        command[0] = 2;
        command[1] = addObject(region);

        /*
         * Add two extra pixels around the image.
         */
        width = region.width + 2;

        if (lineWidth + width > this.width) {
            addBreak(false);
        }

        addCommand(command, width);
    }

    /**
     * Insert a line break followed by a horizontal line spanning the full
     * width
     */
    public final void addEndOfLine() {
        addBreak(false);

        short[] command = new short[4];
        int i = 0;

        // The rule counts as a full line width, so the next item or text always wraps below it.
        command[i] = 5;
        command[++i] = 1;
        command[++i] = (short) width;
        command[++i] = 0;

        addCommand(command, width);
    }

    /**
     * Insert a line of text into the layout, breaking it up in multiple lines
     * if needed.
     *
     * @param text
     * @param color
     * @param fontId
     */
    public final void addText(String text, byte color, byte fontId) {
        layoutText(text, color, fontId, false);
    }

    public final void addTextWithImages(String text, byte color) {
        layoutText(text, color, (byte)0, true);
    }

    private void layoutText(String text, byte color, byte fontId, boolean substituteImage) {
        Font font = fonts[fontId];

        short textRef = addObject(text);

        int startOffset = 0;
        int len = 0;
        int i = 0;
        int prevOffset = 0;
        // Text continues on the partly used current line.
        int remain = width - lineWidth;
        // len is the width of the current word since the last space. totalLen is the width of the
        // pending run since startOffset. prevOffset is where the current word starts.
        int totalLen = 0;

        // limits how many images are substituted in a single string
        int maxImageCount = 100;

        int textLen = text.length();

        CharMetrics cm = CharMetrics.instance;
        boolean smileySubstitution = substituteImage & cm.isEnabled();
        while (i < textLen) {
            char ch = text.charAt(i);
            int imageIndex = -1;
            if ('\n' == ch) {
                // Emitted even when empty, so the explicit break always follows a run.
                addTextRun(textRef, startOffset, i, color, fontId, totalLen);
                addBreak(true);

                startOffset = ++i;
                prevOffset = startOffset;
                remain = width;
                len = 0;
                totalLen = 0;
                continue;
            }
            if (smileySubstitution) {
                imageIndex = cm.imageIndexAt(text, i);
            }

            if (-1 != imageIndex) {
                // Pending text is flushed first, so the image keeps its place in the text.
                if (startOffset < i) {
                    addTextRun(textRef, startOffset, i, color, fontId, totalLen);
                    // Unlike addItem, substituted images get no padding.
                    if (remain <= 0) {
                        addBreak(false);
                        remain = width;
                    }
                }

                ImageRegion region = cm.getImage(imageIndex);
                int ref = addObject(region);

                short[] command = new short[3];
                int z = 0;
                command[z++] = 1;
                command[z++] = (short)ref;
                command[z++] = (short)imageIndex;

                int size    = region.width;

                remain -= size;
                if (remain <= 0) {
                    addBreak(false);
                    remain = width - size;
                }
                addCommand(command, size);

                int replacementSize = cm.getReplacement(imageIndex).length();

                /*
                 * continue after the end of the replacement string
                 */
                i += replacementSize;
                // The replacement characters are skipped, not drawn.
                startOffset = i;
                prevOffset = startOffset;
                len = 0;
                totalLen = 0;
                --maxImageCount;
                // After 100 substitutions, the rest of the string is laid out as plain characters.
                if (0 == maxImageCount) {
                    smileySubstitution = false;
                }
                continue;
            }

            int charWidth = font.charWidth(ch);

            len += charWidth;
            totalLen += charWidth;
            remain -= charWidth;

            if (' ' == ch) {
                /*
                 * Reset the length and width
                 */
                prevOffset = ++i;
                len = 0;
                continue;
            }

            if (remain <= 0) {
                /*
                 * Add the old data up until, but not including, the current word
                 */
                if (startOffset < prevOffset) {
                    addTextRun(textRef, startOffset, prevOffset, color, fontId, totalLen - len);
                    addBreak(false);
                    startOffset = prevOffset;

                    remain = width - len;
                    totalLen = len;

                } else {
                    /*
                     * A word shorter than a row is moved to the next line,
                     * a longer one is split at the current character
                     */
                    if (len < width) {
                        // No break when the line is still empty, which avoids a blank row.
                        if (lineWidth > 0) {
                            addBreak(false);
                        }

                        // Reset remaining width
                        remain = width - len;
                        totalLen = len;

                    } else {
                        // The word alone is wider than a line. It is cut before the current
                        // character, which then starts the next line.
                        addTextRun(textRef, startOffset, i, color, fontId, totalLen);
                        addBreak(false);
                        startOffset = i;

                        remain = width - charWidth;
                        totalLen = charWidth;
                        prevOffset = i;
                        len = charWidth;
                    }
                }
            }
            ++i;
        }

        // Emits whatever is left after the last break or image.
        if (startOffset < text.length()) {
            addTextRun(textRef, startOffset, text.length(), color, fontId, totalLen);
        }
    }

    static {
        CalraRel.classLoaded("ff");
        lineBreakCommand = new short[] { 4 };
        softBreakCommand = new short[] { 3 };
    }

    /**
     * Repeats the static initializer, recreating the shared break commands.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ff");
        lineBreakCommand = new short[] { 4 };
        softBreakCommand = new short[] { 3 };
    }

    public static void staticSuperCleaningRoutine() {}

}
