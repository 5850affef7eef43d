package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageRegion {

    public final Image image;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public ImageRegion(Image image, int x, int y, int width, int height) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
