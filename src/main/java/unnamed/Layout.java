package unnamed;

import javax.microedition.lcdui.Font;

public final class Layout {

    public final int id;
    // data[0] is the total height; each row is its height followed by its commands up to a break
    public short[] data;
    public Object[] objects;

    public Layout(int id) {
        this.id = id;
    }

    public final void paint(Font[] fonts, Graphics g, int x, int y, int skip, int clipH) {
        int pos = 1;
        int top = 0;
        while (pos < data.length) {
            int h = data[pos++];
            boolean visible = top + h > skip && top < skip + clipH;
            int cx = x;
            boolean row = true;
            while (row && pos < data.length) {
                switch (data[pos]) {
                    case 0: {
                        Font font = fonts[data[pos + 4]];
                        if (visible) {
                            g.setFont(font);
                            g.setStyle((byte) data[pos + 5]);
                            g.drawSubstring((String) objects[data[pos + 1]], data[pos + 2], data[pos + 3], cx, y + top + h - font.getHeight());
                        }
                        cx += data[pos + 6];
                        pos += 7;
                        break;
                    }
                    case 1:
                    case 2: {
                        ImageRegion region = (ImageRegion) objects[data[pos + 1]];
                        int w = region.width + (data[pos] - 1) * 2;
                        if (visible) {
                            g.drawRegion(region, cx + w / 2, y + top + h / 2);
                        }
                        cx += w;
                        pos += 3 - (data[pos] - 1);
                        break;
                    }
                    case 5:
                        if (visible) {
                            g.setStyle((byte) data[pos + 1]);
                            g.drawLine(cx, y + top + h / 2, cx + data[pos + 2], y + top + h / 2);
                        }
                        pos += 4;
                        break;
                    default:
                        pos++;
                        row = false;
                }
            }
            top += h;
        }
    }

    public final String toText() {
        StringBuffer sb = new StringBuffer();
        for (int pos = 2; pos < data.length; pos++) {
            switch (data[pos]) {
                case 0:
                    String s = (String) objects[data[pos + 1]];
                    sb.append(s.substring(data[pos + 2], data[pos + 2] + data[pos + 3]));
                    pos += 6;
                    break;
                case 1:
                    sb.append(CharMetrics.instance.getReplacement(data[pos + 2]));
                    pos += 2;
                    break;
                case 2:
                    pos++;
                    break;
                case 4:
                    sb.append('\n');
                case 3:
                    pos++;
                    break;
                case 5:
                    pos += 3;
                    break;
            }
        }
        return sb.toString();
    }
}
