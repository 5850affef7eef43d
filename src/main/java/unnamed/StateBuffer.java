/*
 * Collects up to ten ContactListState entries in a fixed array, with count marking how many
 * leading slots are filled.
 */
package unnamed;

import calrarel.CalraRel;

public final class StateBuffer {
    public final ContactListState[] items;
    public int                   count = 0;

    static {
        CalraRel.classLoaded("fh");
    }

    public StateBuffer() {
        items = new ContactListState[10];
    }

    /**
     * Null items and any item past the tenth are dropped silently, so every slot below count is
     * non-null.
     */
    public final void add(ContactListState item) {
        if    (count < items.length && null != item) {
              items[count] = item;
              ++count;
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fh");
    }

    public static void staticSuperCleaningRoutine() {}
}
