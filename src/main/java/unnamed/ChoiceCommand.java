/*
 * Links a FormDisplay to an optional ChoiceList menu and one command id from that menu. It turns
 * three navigation commands into going back, opening the menu, or running the bound command.
 * FormDisplay.setCommand fills item, so that must happen before showSelection or the back command
 * runs. bindMenu can swap the menu later and asks the display to reload, so its label shows the
 * new command text.
 */
package unnamed;

import calrarel.CalraRel;

public class ChoiceCommand implements Controller
{
    public int commandId;
    private ChoiceList menu;
    public FormDisplay item;
    
    public ChoiceCommand() {
        // -1 means no command is bound, and handleCommand then ignores 1048594.
        this.commandId = -1;
    }
    
    public ChoiceCommand(final ChoiceList menu, final int commandId) {
        this.commandId = -1;
        this.menu = menu;
        this.commandId = commandId;
    }
    
    /**
     * Copies all lines joined, or only the cursor line, under the display title. Nothing is copied
     * when that text is null, as for blank content or a cursor line with id -1.
     */
    public final void showSelection(final boolean all) {
        final String text;
        if ((text = (all ? this.item.getContent().joinLines() : this.item.getContent().getLineText(this.item.getCursor()))) != null) {
            Messenger.copyToClipboard(this.item.getTitle(), text);
        }
    }
    
    protected ChoiceList getMenu() {
        return this.menu;
    }
    
    public final void bindMenu(final ChoiceList menu, final int commandId) {
        this.menu = menu;
        this.commandId = commandId;
        if (this.item != null) {
            this.item.reloadContent();
        }
    }
    
    public final void handleCommand(final int command) {
        switch (command) {
            case 1048592: {
                this.item.back();
                return;
            }
            case 1048593: {
                ScrollList.showMenu(this.getMenu());
                return;
            }
            case 1048594: {
                final ChoiceList menu = this.getMenu();
                // The menu runs the command with a null screen, so dispatch skips closing a
                // screen.
                if (-1 != this.commandId && menu != null) {
                    menu.executeCommand(null, this.commandId);
                }
                return;
            }
            default: {}
        }
    }
    
    /**
     * Called by ChoiceList.executeCommand for a chosen id. It closes the open choice screen first,
     * then routes the id through dispatchCommand so subclasses can override the handling.
     */
    public final void dispatch(final ChoiceScreen choiceScreen, final ChoiceList list, final int id) {
        if (choiceScreen != null) {
            choiceScreen.back();
        }
        this.dispatchCommand(id);
    }
    
    protected void dispatchCommand(final int command) {
        this.handleCommand(command);
    }
    
    protected void onActivate() {
    }
    
    static {
        CalraRel.classLoaded("ck");
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ck");
    }

    public static void staticSuperCleaningRoutine() {}
}
