package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class MediaLoader {

    private FileConnection file;

    public static boolean isSupported() {
        return System.getProperty("microedition.io.file.FileConnection.version") != null;
    }

    public static MediaLoader create() {
        return new MediaLoader();
    }

    public final void open(String path) throws IOException {
        this.file = (FileConnection) Connector.open(path, Connector.READ);
    }

    public final InputStream openStream() throws IOException {
        return this.file.openInputStream();
    }

    public final long getLength() throws IOException {
        return this.file.fileSize();
    }

    public final void close() throws IOException {
        this.file.close();
    }
}
