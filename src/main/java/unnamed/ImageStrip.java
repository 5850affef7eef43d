package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class ImageStrip {

    private final ImageRegion[] frames;

    private ImageStrip(Image image) {
        int size = image.getHeight();
        frames = new ImageRegion[image.getWidth() / size];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new ImageRegion(image, i * size, 0, size, size);
        }
    }

    // square frames side by side, as high as the image
    public static ImageStrip load(String path) {
        try {
            return new ImageStrip(Image.createImage(CalraRel.getResourceAsStream(String.class, path, "ImageStrip")));
        } catch (Exception e) {
            CalraRel.out.println("image " + path + ": " + e);
            return null;
        }
    }

    public final ImageRegion getFrame(int index) {
        return index >= 0 && index < frames.length ? frames[index] : null;
    }
}
