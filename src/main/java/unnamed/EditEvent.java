package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import calrarel.CalraRel;

public abstract class EditEvent extends teldetec.microedition.lcdui.Canvas {

    public static int margin;
    public static int minWidth;
    static Timer timer;
    private TimerTask ticker;
    private final String[] labels = new String[3];
    protected boolean dirty;

    protected final void init(String left, String middle, String right, boolean form) {
        labels[0] = left == null ? null : Localizer.get(left);
        labels[1] = middle == null ? null : Localizer.get(middle);
        labels[2] = right == null ? null : Localizer.get(right);
        repaint();
    }

    public void show() {
        if (!AppController.getInstance().contains(this)) {
            resetState();
        }
        updateLayout();
        AppController.getInstance().show(this);
    }

    public void back() {
        AppController.getInstance().back(this);
    }

    public void refresh() {
        updateLayout();
        repaint();
    }

    public final void invalidate() {
        repaint();
    }

    protected void resetState() {
    }

    protected void updateLayout() {
    }

    protected void handleCommand(int command) {
    }

    protected void handleEvent(int keyCode, int action, int eventType) {
    }

    protected boolean isKeyRepeatEnabled() {
        return true;
    }

    protected void onTick(long now) {
    }

    protected final void sendCommand(int command) {
        handleCommand(command);
    }

    public final int getAvailableHeight() {
        return getHeight() - Graphics.defaultFont.getHeight() - 2;
    }

    protected final void paintBackground(Graphics g) {
        EditEvent under = AppController.getInstance().below(this);
        if (under != null) {
            under.paint(g);
        } else {
            g.setStyle((byte) 0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    protected abstract void paint(Graphics g);

    protected final void paint(javax.microedition.lcdui.Graphics raw) {
        if (dirty) {
            dirty = false;
            updateLayout();
        }
        Graphics g = new Graphics(raw);
        g.resetClip();
        paint(g);
        g.resetClip();
        int top = getAvailableHeight();
        int w = getWidth();
        g.setStyle((byte) 2);
        g.fillRect(0, top, w, getHeight() - top);
        g.setStyle((byte) 3);
        g.setFont(Graphics.defaultFont);
        for (int i = 0; i < 3; i++) {
            if (labels[i] != null) {
                g.drawString(labels[i], i * w / 2 + 2 - i * 2, top + 1, new int[] {20, 17, 24}[i]);
            }
        }
    }

    protected void keyPress(int keyCode) {
        key(keyCode, 1);
    }

    protected void keyRepeat(int keyCode) {
        if (isKeyRepeatEnabled()) {
            key(keyCode, 2);
        }
    }

    protected void keyRelease(int keyCode) {
        key(keyCode, 3);
    }

    final void key(int keyCode, int type) {
        int action = 0;
        switch (keyCode) {
            case -6:
                action = 0x100011;
                break;
            case -7:
                action = 0x100010;
                break;
            case -8:
                keyCode = 0x100002;
                break;
            default:
                action = actionOf(keyCode);
        }
        if (0x100010 == action || 0x100011 == action) {
            if (1 == type) {
                sendCommand(action);
            }
            return;
        }
        handleEvent(keyCode, action, type);
    }

    private int actionOf(int keyCode) {
        try {
            switch (getGameAction(keyCode)) {
                case UP:
                    return 0x10000B;
                case DOWN:
                    return 0x10000C;
                case LEFT:
                    return 0x10000A;
                case RIGHT:
                    return 0x100009;
                case FIRE:
                    return 0x10000D;
            }
        } catch (IllegalArgumentException e) {
        }
        return 0;
    }

    protected void showNotify() {
        ticker = new TimerTask() {
            public void run() {
                onTick(System.currentTimeMillis());
            }
        };
        timer.schedule(ticker, 100, 100);
    }

    protected void hideNotify() {
        if (ticker != null) {
            ticker.cancel();
        }
    }

    protected void sizeChanged(int w, int h) {
        refresh();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ac");
        margin = 6;
        minWidth = 40;
        timer = new Timer();
    }

    public static void staticSuperCleaningRoutine() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        margin = 0;
        minWidth = 0;
    }

    static {
        staticClinitSuperClone();
    }
}
