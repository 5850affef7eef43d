/*
 * Writes the values of a closed contact form back into one contact and hands the contact to its
 * list state. On accept, it copies the form items into the contact's fields. The listener's store
 * type decides which items are read. It then re-renders the contact, passes it to the listener's
 * update, and goes back. Cancel and accept both end in release, which disposes the reader and
 * clears every reference, so each editor instance serves a single form.
 */
package unnamed;

import calrarel.CalraRel;

public final class FieldEditor
implements Controller {

    public ContactListState listener;

    public Contact state;

    public OptionMenu reader;

    public FieldEditor(ContactListState listener, Contact state) {

        this.listener = listener;
        this.state = state;
    }

    public final void onFormClosed(OptionMenu menu, boolean accepted) {

        // Cancel leaves the contact untouched and only leaves the form.
        if (!accepted) {

            menu.back();
            release();
            return;
        }

        // remote stores carry a few extra fields
        boolean remote = this.listener instanceof RemoteStore;

        // Form items are looked up by fixed ids from 1000 to 1015. The ids must match the ones
        // used when the form was built.
        this.state.nick = menu.getItemText(1000);
        this.state.birthday = menu.getItemText(1004);

        if (remote) {

            this.state.note = menu.getItemText(1003);
            this.state.company = menu.getItemText(1005);
        }

        this.state.firstName = menu.getItemText(1001);
        this.state.lastName = menu.getItemText(1002);

        if (!remote) {

            // Gender is a selection index, not text, and it is stored narrowed to a byte.
            this.state.gender = (byte)menu.getItemSelection(1009);
        }

        this.state.jobTitle = menu.getItemText(1010);

        if (remote) {

            this.state.phone = menu.getItemText(1006);
        }

        this.state.city = menu.getItemText(1007);
        this.state.email = menu.getItemText(1008);
        this.state.organization = menu.getItemText(1011);
        this.state.department = menu.getItemText(1012);
        this.state.position = menu.getItemText(1013);

        if (remote) {

            this.state.workAddress = menu.getItemText(1014);
            this.state.about = menu.getItemText(1015);
        }

        // This order matters: the contact is re-rendered and reported to the listener before
        // release clears the state and listener references.
        this.state.render();
        this.listener.update(this.state);
        menu.back();
        release();
    }

    private void release() {

        // reader is not assigned in this class, so it must be set before the form closes, or this
        // dereference fails.
        this.reader.dispose();

        this.reader = null;
        this.listener = null;
        this.state = null;
    }

    static {

        CalraRel.classLoaded("ar");
    }

    public static void staticClinitSuperClone() {

        CalraRel.classLoaded("ar");
    }

    public static void staticSuperCleaningRoutine() {}
}
