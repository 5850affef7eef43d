package unnamed;

public interface Controller {
    public default void   setCurrent(Contact2 current) {}

    public default void   refresh() {}

    public default ChoiceList open(ContactListState source, Controller dispatcher) { return null; }

    public default String getTitle() { return null; }

    public default void   setItems(ImageRegion[] menuItems) {}

    public default void   readItems(ImageRegion[] items) {}

    public default int    count() { return 0; }

    public default void   parse(String source) throws ParseException {}

    public default void   setLabel(String name) {}

    public default void   setData(byte[] data) {}

    public default void   setStyle(EditEvent source, int style) {}

    public default void   setAttribute(Attributes attrs, boolean replace) {}

    public default void   setMode(int mode) {}

    public default void   setIndex(int index) {}

    public default void   setOption(OptionMenu event, boolean create) {}

    public default void   dispatch(ChoiceScreen screen, ChoiceList display,
                                    int index) {}
}
