package unnamed;

import java.util.Timer;

import calrarel.CalraRel;

public final class Main implements Controller {
    private static final int CONNECT = 1;
    private static final int DISCONNECT = 2;
    private static final int MANAGE = 3;
    private static final int PRIVACY = 4;
    private static final int SEARCH = 5;
    private static final int MY_INFO = 6;
    private static final int EXIT = 7;
    private static final int INFO = 8;
    private static final int STATUS_TEXT = 9;
    private static final int MOVE = 10;

    static Main instance;
    static byte[] state;
    public final Timer timer = EditEvent.timer;
    public final StateBuffer accounts = new StateBuffer();
    public final ContactListScreen screen;
    private ContactListState account;
    private ListContact contact;

    static {
        CalraRel.classLoaded("ag");
    }

    Main() {
        instance = this;
        state = Config.load("h1");
        accounts.add(new LocalStore());
        accounts.add(new RemoteStore());
        screen = new ContactListScreen(accounts);
        screen.listener = this;
        screen.show();
        if (state != null) {
            CalraRel.out.println("h1: " + state[0]);
            screen.setCursor(state[0]);
        }
        remember();
    }

    private void remember() {
        state = new byte[] {(byte) screen.getCursor()};
    }

    public final ChoiceList buildAccountMenu(ContactListState source, Controller dispatcher) {
        remember();
        account = source;
        ChoiceList menu = new ChoiceList();
        menu.addKeyText(source.isConnected() ? "disconnect" : "connect", source.isConnected() ? DISCONNECT : CONNECT);
        menu.addKeyText("manage_list", MANAGE);
        if (source instanceof LocalStore) {
            menu.addKeyText("private_status", PRIVACY);
            menu.addKeyText("search_user", SEARCH);
        }
        menu.addKeyText("myself", MY_INFO);
        menu.addKeyText("exit", EXIT);
        menu.listener = this;
        return menu;
    }

    public final void onContactChosen(ListContact current) {
        remember();
        contact = current;
        for (int i = 0; i < accounts.count; i++) {
            if (accounts.items[i].contacts.contains(current)) {
                account = accounts.items[i];
            }
        }
        if (current instanceof BaseNode && (((BaseNode) current).isActive() || ((BaseNode) current).isShown())) {
            ((BaseNode) current).open(account);
            return;
        }
        if (current instanceof BaseNode) {
            ScrollList.showMenu(((BaseNode) current).buildMenu(account));
            return;
        }
        ChoiceList menu = new ChoiceList();
        menu.addKeyText("info", INFO);
        menu.addKeyText("status_text", STATUS_TEXT);
        menu.addKeyText("move_to_group", MOVE);
        menu.listener = this;
        ScrollList.showMenu(menu);
    }

    public final void onItemChosen(int row) {
        remember();
        Object item = screen.rows.elementAt(row);
        for (int i = 0; i < accounts.count; i++) {
            if (accounts.items[i].groups.contains(item)) {
                ScrollList.showMenu(new ItemActionHandler(accounts.items[i], (ContactGroup) item).buildMenu());
            }
        }
    }

    public final void dispatch(ChoiceScreen screen, ChoiceList list, int id) {
        switch (id) {
        case CONNECT:
            AppController.getInstance().goBack();
            account.connect();
            break;
        case DISCONNECT:
            AppController.getInstance().goBack();
            account.disconnect();
            break;
        case MANAGE:
            ScrollList.showMenu(new ItemActionHandler(account).buildMenu());
            break;
        case PRIVACY:
            new PrivacyMenuHandler(account).buildPrivacyMenu();
            break;
        case SEARCH:
            AppController.getInstance().goBack();
            account.getEditor().showSearchForm();
            break;
        case MY_INFO:
            AppController.getInstance().goBack();
            account.showInfo(account.accountKey);
            break;
        case INFO:
            AppController.getInstance().goBack();
            account.showInfo(contact.getName());
            break;
        case STATUS_TEXT:
            AppController.getInstance().goBack();
            ((LocalStore) account).send(new RemoteNotificationPacket((ServerContact) contact, "<N>").toPacket());
            break;
        case MOVE:
            ItemActionHandler mover = new ItemActionHandler(account, contact);
            mover.menu = new ChoiceList();
            for (int i = 0; i < account.groups.size(); i++) {
                mover.menu.add(account.groupNameAt(i), null, i);
            }
            mover.menu.listener = mover;
            ScrollList.showMenu(mover.menu);
            break;
        case EXIT:
            Browser.exit();
            break;
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ag");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
        state = null;
    }
}
