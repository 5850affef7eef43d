/*
 * Declares a callback interface in which every method has a default body that does nothing or
 * returns null or zero, so an implementing class overrides only the events and queries it handles.
 * Callers of getTitle, buildAccountMenu or count must therefore accept null or zero from
 * implementations that leave them alone.
 */
package unnamed;

public interface Controller {
    public default void   onContactChosen(ListContact contact) {}

    public default void   refresh() {}

    public default ChoiceList buildAccountMenu(ContactListState account, Controller listener) { return null; }

    public default String getTitle() { return null; }

    public default void   setItems(ImageRegion[] menuItems) {}

    public default void   readItems(ImageRegion[] items) {}

    public default int    count() { return 0; }

    /**
     * The default body never throws, even though the signature allows ParseException.
     */
    public default void   loadPhoto(String path) throws ParseException {}

    public default void   onDirectoryChosen(String path) {}

    public default void   setPhotoData(byte[] data) {}

    public default void   onCommand(EditEvent source, int command) {}

    public default void   onTextBoxClosed(Attributes box, boolean accepted) {}

    public default void   onStep(int direction) {}

    public default void   onItemChosen(int id) {}

    public default void   onFormClosed(OptionMenu form, boolean accepted) {}

    public default void   dispatch(ChoiceScreen screen, ChoiceList display,
                                    int index) {}
}
