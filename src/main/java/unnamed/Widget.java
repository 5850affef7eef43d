package unnamed;

public abstract class Widget {

    public boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract boolean isEmpty();

    public abstract String getName();

    public abstract void sortChildren();

    public abstract void getIcons(ImageRegion[] regions);

    public abstract void getTrailIcons(ImageRegion[] regions);
}
