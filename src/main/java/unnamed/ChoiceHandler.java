package unnamed;

// hands the id chosen in a menu to the screen or controller that made the menu
public final class ChoiceHandler implements Controller {

    private final Object target;

    public ChoiceHandler(Object target) {
        this.target = target;
    }

    public final void dispatch(ChoiceScreen screen, ChoiceList list, int id) {
        if (screen != null) {
            screen.back();
        }
        if (target instanceof EditEvent) {
            ((EditEvent) target).handleCommand(id);
        } else {
            ((Controller) target).onCommand(screen, id);
        }
    }
}
