package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class Graphics {

    public static Font defaultFont;
    public static Font[] defaultFonts;
    public static Font[] fonts;
    private static int[] colors;
    private final javax.microedition.lcdui.Graphics g;

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public static int colorOf(byte style) {
        return colors[style];
    }

    public static int adjustColor(int color, int delta) {
        int result = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            int c = Math.max(0, Math.min(255, ((color >> shift) & 0xFF) + delta));
            result |= c << shift;
        }
        return result;
    }

    // x, y, w, h of the bar, then visible and total amounts and the position (set by the caller)
    public static int[] scrollBarBounds(int x, int y, int w, int h, int visible, int total) {
        if (total <= visible) {
            return null;
        }
        return new int[] {x, y, w, h, visible, total, 0};
    }

    public static int measureItems(ImageRegion[] icons) {
        int h = defaultFont.getHeight();
        for (int i = 0; icons != null && i < icons.length; i++) {
            if (icons[i] != null) {
                h = Math.max(h, icons[i].height);
            }
        }
        return h + 2;
    }

    public final void setStyle(byte style) {
        g.setColor(colors[style]);
    }

    public final void setFont(Font font) {
        g.setFont(font);
    }

    public final void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public final void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public final void clipRect(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public final void resetClip() {
        g.setClip(0, 0, Display.getWidth(), Display.getHeight());
    }

    public final void drawString(String s, int x, int y, int anchor) {
        g.drawString(s, x, y, anchor);
    }

    public final void drawString(String s, int x, int y, int w, int h) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawString(s, x, y, 20);
        g.setClip(cx, cy, cw, ch);
    }

    public final void drawSubstring(String s, int start, int len, int x, int y) {
        g.drawSubstring(s, start, len, x, y, 20);
    }

    public final void drawImage(Image img, int cx, int cy) {
        g.drawImage(img, cx, cy, 3);
    }

    public final void drawImage(Image img, int x, int y, int w, int h) {
        g.drawImage(img, x + (w - img.getWidth()) / 2, y, 20);
    }

    public final void drawRegion(ImageRegion r, int cx, int cy) {
        if (r != null) {
            g.drawRegion(r.image, r.x, r.y, r.width, r.height, 0, cx, cy, 3);
        }
    }

    public final void fillGradient(int from, int to, int x, int y, int w, int h) {
        for (int i = 0; i < h; i++) {
            int c = 0;
            for (int shift = 0; shift < 24; shift += 8) {
                int a = (from >> shift) & 0xFF;
                int b = (to >> shift) & 0xFF;
                c |= (a + (b - a) * i / h) << shift;
            }
            g.setColor(c);
            g.drawLine(x, y + i, x + w - 1, y + i);
        }
    }

    public final void drawBox(int x, int y, int w, int h, byte style) {
        g.setColor(adjustColor(colors[style], -96));
        g.fillRect(x + 2, y + 2, w, h);
        setStyle(style);
        g.fillRect(x, y, w, h);
    }

    public final void drawFrame(int x, int y, int w, int h, byte style) {
        setStyle(style);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
    }

    public final void drawScrollBar(int[] bar, byte back, byte thumb) {
        if (bar == null) {
            return;
        }
        setStyle(back);
        g.fillRect(bar[0], bar[1], bar[2], bar[3]);
        setStyle(thumb);
        int h = Math.max(3, bar[3] * bar[4] / bar[5]);
        int y = bar[1] + Math.min(bar[3] - h, bar[3] * bar[6] / bar[5]);
        g.fillRect(bar[0] + 1, y, bar[2] - 2, h);
    }

    public final void drawScrollList(ScrollList list, int y) {
        setStyle((byte) 12);
        g.drawLine(0, y, Display.getWidth() - EditEvent.margin, y);
    }

    public final void drawTitle(ImageRegion[] icons, String text, ImageRegion back, int h, int w) {
        setStyle((byte) 2);
        g.fillRect(0, 0, w, h);
        if (back != null) {
            for (int x = 0; x < w; x += back.width) {
                drawRegion(back, x + back.width / 2, h / 2);
            }
        }
        setStyle((byte) 3);
        g.setFont(defaultFont);
        drawItem(icons, text, null, 2, 0, 1, w);
    }

    public final void drawItem(ImageRegion[] lead, String text, ImageRegion[] trail, int pad, int x, int y, int w) {
        int h = defaultFont.getHeight();
        int right = x + w;
        for (int i = 0; trail != null && i < trail.length; i++) {
            if (trail[i] != null) {
                right -= trail[i].width + pad;
                drawRegion(trail[i], right + trail[i].width / 2, y + h / 2);
            }
        }
        x += pad;
        for (int i = 0; lead != null && i < lead.length; i++) {
            if (lead[i] != null) {
                drawRegion(lead[i], x + lead[i].width / 2, y + h / 2);
                x += lead[i].width + pad;
            }
        }
        if (text != null) {
            drawString(text, x, y, Math.max(0, right - x), h + 1);
        }
    }

    public final void drawText(String text, int pad, int x, int y, int w) {
        drawItem(null, text, null, pad, x, y, w);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ad");
        defaultFont = lib.Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        defaultFonts = new Font[] {defaultFont, lib.Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM)};
        fonts = new Font[] {lib.Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                lib.Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)};
        colors = new int[64];
        int[] styles = {0, 0xFFFFFF, 2, 0x2F5FAF, 3, 0xFFFFFF, 4, 0x0000A0, 12, 0x808080, 13, 0x2F5FAF,
                29, 0xF0F0F0, 30, 0x404040, 32, 0x9FBFF0, 33, 0x2F5FAF, 41, 0xCFDFF8,
                46, 0xA0A0A0, 47, 0x606060, 48, 0xFFFFFF};
        for (int i = 0; i < styles.length; i += 2) {
            colors[styles[i]] = styles[i + 1];
        }
    }

    public static void staticSuperCleaningRoutine() {
        defaultFont = null;
        defaultFonts = null;
        fonts = null;
        colors = null;
    }

    static {
        staticClinitSuperClone();
    }
}
