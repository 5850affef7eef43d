package unnamed;

public interface Controller {
    public abstract void   setCurrent(Contact2 current);

    public abstract void   refresh();

    public abstract ChoiceList open(ContactListState source, Controller dispatcher);

    public abstract String getTitle();

    public abstract void   setItems(ImageRegion[] menuItems);

    public abstract void   readItems(ImageRegion[] items);

    public abstract int    count();

    public abstract void   parse(String source) throws ParseException;

    public abstract void   setLabel(String name);

    public abstract void   setData(byte[] data);

    public abstract void   setStyle(EditEvent source, int style);

    public abstract void   setAttribute(Attributes attrs, boolean replace);

    public abstract void   setMode(int mode);

    public abstract void   setIndex(int index);

    public abstract void   setOption(OptionMenu event, boolean create);

    public abstract void   dispatch(ChoiceScreen screen, ChoiceList display,
                                    int index);
}
