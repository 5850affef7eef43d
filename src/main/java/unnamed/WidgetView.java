package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class WidgetView extends Widget {
    ContactListState source;

    static {
        CalraRel.classLoaded("fi");
    }

    public WidgetView(ContactListState source) {
        this.source = source;
        setEnabled(false);
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#isEmpty()
     */
    public final boolean isEmpty() {
        boolean checkHidden
                            = Settings.isEnabled(130);
        if    (true == checkHidden) {
            Vector list = source.contacts;
            for   (int i = list.size()-1; i >= 0; --i) {
                  Contact2 c = (Contact2) list.elementAt(i);
                  if (c.isHidden()) {
                      return false;
                  }
            }
            return true;
        }
        if (0 == source.contacts.size() && 0 == source.pending.size()) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#getName()
     */
    public final String getName() {
        return source.name;
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#writeOut()
     */
    public final void writeOut() {
        synchronized (source.lock) {
            if (Settings.isEnabled(136)) {
                CodecUtil.encode(source.fullDetails);
            } else {
                CodecUtil.encode(source.summary);
            }
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#getFonts(unnamed.ImageRegion[])
     */
    public final void getFonts(ImageRegion[] regions) {
        ContactListState c = source;
        regions[0] = c.isOnline() && false == c.isPrivate()
                    ? c.images.getFrame(c.info.imageId)
                    : c.images.getFrame((byte) 0);
        if (null != c.icons) {
            regions[1] = c.icons.getFrame(c.info.slot);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#getFallback(unnamed.ImageRegion[])
     */
    public final void getFallback(ImageRegion[] fcs) {
        if (false == super.enabled) {
            fcs[0] = Resources.converter.toRegion(source);
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fi");
    }

    public static void staticSuperCleaningRoutine() {}

}
