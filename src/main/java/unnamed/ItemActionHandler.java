/*
 * Gives the actions offered on the contact list or on one group: new contact, search, new group,
 * rename and delete. It also moves a contact into a group. buildMenu picks the options from the
 * host's sessions, the store type and the group's flag bits. dispatch records the chosen option in
 * pendingAction. When a name dialog is later closed, onTextBoxClosed reads pendingAction to decide
 * whether to create or rename. When contact is set, the handler instead moves that contact, using
 * either the externally assigned menu or activeDialog.
 */
package unnamed;

import calrarel.CalraRel;

public final class ItemActionHandler
implements Controller {

    private static final int OPT_NEW_CONTACT = 1;

    private static final int OPT_SEARCH = 2;

    private static final int OPT_NEW_GROUP = 3;

    private static final int OPT_RENAME = 4;

    private static final int OPT_DELETE = 5;

    private int pendingAction;

    private Attributes dialog;

    public ChoiceList menu;

    public ListContact contact;

    public ContactListState host;

    private ContactGroup group;

    public Attributes activeDialog;

    public ItemActionHandler(ContactListState host) {

        this(host, (ContactGroup)null);
    }

    public ItemActionHandler(ContactListState host, ContactGroup group) {

        this.host = host;
        this.group = group;
    }

    public ItemActionHandler(ContactListState host, ListContact contact) {

        this.host = host;
        this.contact = contact;
    }

    public final ChoiceList buildMenu() {

        ChoiceList choices = new ChoiceList();
        // Adding needs at least one session, and either no group or a group with flag bit 4. For
        // example, a group whose flags lack bit 4 gets no new-contact option, even with sessions
        // open.
        boolean canAdd = !this.host.sessions.isEmpty() && (this.group == null ||
            this.group.hasFlag((byte)4));

        if (canAdd)  {

            choices.addKeyText("c", OPT_NEW_CONTACT);

            if (!(this.host instanceof RemoteStore)) {

                choices.addKeyText("O2", OPT_SEARCH);
            }
        }

        choices.addKeyText("b", OPT_NEW_GROUP);

        if (this.group != null) {

            if (this.group.hasFlag((byte)2)) {

                choices.addKeyText("E2", OPT_RENAME);
            }

            // Delete is offered only for an empty group with flag bit 1. A group with bit 1 set
            // and three members shows no delete.
            if (this.group.members.isEmpty() && this.group.hasFlag((byte)1)) {

                choices.addKeyText("a0", OPT_DELETE);
            }
        }

        choices.listener = this;
        return choices;
    }

    public final void dispatch(ChoiceScreen list, ChoiceList choices, int action) {

        // When the choices are the group-picker menu, action is an index into the host's group
        // names and not an OPT_ constant. menu is cleared so the picker is handled only once.
        if (this.menu == choices) {

            this.menu = null;
            this.host.setContactGroup(this.contact, this.host.groupNameAt(action));
            AppController.getInstance().goBack();
            return;
        }

        ContactEditor editor;

        // This is saved so that onTextBoxClosed, which runs after the dialog, knows whether the
        // typed name creates a group or renames one.
        this.pendingAction = action;

        switch (action) {

        case OPT_NEW_CONTACT:

            (editor = this.host.getEditor()).setGroup(this.group);
            editor.showAddForm("");
            break;

        case OPT_SEARCH:

            (editor = this.host.getEditor()).setGroup(this.group);
            editor.showSearchForm();
            break;

        case OPT_NEW_GROUP:

            this.showInputDialog("b", null);
            break;

        case OPT_RENAME:

            // this.group is non-null here, because buildMenu adds the rename option only when a
            // group is set.
            this.showInputDialog("E2", this.group.name);
            break;

        case OPT_DELETE:

            this.host.removeGroup(this.group);
            AppController.getInstance().goBack();
            break;

        default:
            break;
        }
    }

    private void showInputDialog(String uiKey, String text) {

        this.dialog = new Attributes().create("X0", 16, 0);

        this.dialog.setTitle(Localizer.get(uiKey));
        // The initial text is null for a new group and the current name for a rename.
        this.dialog.setText(text);
        this.dialog.setListener(this);
        this.dialog.show();
    }

    public final void onTextBoxClosed(Attributes popup, boolean accepted) {

        if (!accepted) {

            return;
        }

        // In contact mode only activeDialog is answered. Its text becomes the target group name,
        // and it is cleared after the move.
        if (this.contact != null) {

            if (this.activeDialog == popup) {

                this.host.setContactGroup(this.contact,
                    this.activeDialog.getText());

                AppController.getInstance().goBack();
                this.activeDialog.setText(null);
            }

            return;
        }

        // Popups other than the one this handler opened are ignored.
        if (this.dialog != popup) {

            return;
        }

        String input = this.dialog.getText();

        boolean exists = (null != this.host.findGroup(input));

        // An empty name just navigates back without changing any group.
        if (0 == input.length()) {

            AppController.getInstance().goBack();
            return;
        }

        switch (this.pendingAction) {

        case OPT_NEW_GROUP:

            // A duplicate name is refused without navigating back.
            if (exists) {

                return;
            }

            this.host.addGroup(this.host.createGroup(input));
            AppController.getInstance().goBack();
            break;

        case OPT_RENAME:

            // Renaming to the same name is treated as done. Otherwise, a name that another group
            // already uses does nothing. For example, renaming "Work" to "Home" while "Home"
            // exists leaves both groups as they are.
            if (this.group.name.equals(input)) {

                AppController.getInstance().goBack();
                return;
            }

            if (!exists) {

                this.host.renameGroup(this.group, input);
                AppController.getInstance().goBack();
            }
            break;

        default:
            break;
        }
    }

    static {

        CalraRel.classLoaded("as");
    }

    public static void staticClinitSuperClone() {

        CalraRel.classLoaded("as");
    }

    public static void staticSuperCleaningRoutine() {}
}
