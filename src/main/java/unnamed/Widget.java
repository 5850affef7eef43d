package unnamed;

public abstract class Widget {

    public boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract boolean isEmpty();

    public abstract String getName();

    public abstract void writeOut();

    public abstract void getFonts(ImageRegion[] regions);

    public abstract void getFallback(ImageRegion[] regions);
}
