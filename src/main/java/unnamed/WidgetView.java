/*
 * Presents a ContactListState as a Widget whose name, emptiness, child ordering and icons are all
 * read from that state's contacts, groups and image sets. The constructor calls setEnabled(false),
 * and getTrailIcons adds a privacy icon only while the inherited enabled flag is false.
 */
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
        boolean hideOffline
                            = Settings.isEnabled(130);
        // With setting 130 on, the view counts as empty unless some contact reports isOnline;
        // pending entries are ignored here, and an empty contact list yields true.
        if    (true == hideOffline) {
            Vector list = source.contacts;
            for   (int i = list.size()-1; i >= 0; --i) {
                  ListContact c = (ListContact) list.elementAt(i);
                  if (c.isOnline()) {
                      return false;
                  }
            }
            return true;
        }
        // Otherwise the view is empty only when both contacts and pending are empty.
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
     * @see unnamed.Widget#sortChildren()
     */
    public final void sortChildren() {
        // Sorting under the source's lock keeps other code synchronized on that lock from changing
        // the list mid-sort; setting 136 chooses whether contacts or groups are sorted.
        synchronized (source.lock) {
            if (Settings.isEnabled(136)) {
                CodecUtil.sortByName(source.contacts);
            } else {
                CodecUtil.sortByName(source.groups);
            }
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#getIcons(unnamed.ImageRegion[])
     */
    public final void getIcons(ImageRegion[] regions) {
        ContactListState c = source;
        // Slot 0 gets the own contact's imageId frame only when the state is online and not
        // private; otherwise frame 0 is used.
        regions[0] = c.isOnline() && false == c.isPrivate()
                    ? c.images.getFrame(c.ownContact.imageId)
                    : c.images.getFrame((byte) 0);
        // When icons is null, regions[1] keeps whatever value the caller left in it.
        if (null != c.icons) {
            regions[1] = c.icons.getFrame(c.ownContact.slot);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Widget#getTrailIcons(unnamed.ImageRegion[])
     */
    public final void getTrailIcons(ImageRegion[] regions) {
        if (false == super.enabled) {
            regions[0] = Resources.instance.getPrivacyIcon(source);
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fi");
    }

    public static void staticSuperCleaningRoutine() {}

}
