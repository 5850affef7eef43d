package calrarel;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Records which classes were loaded and hands out the resources, record stores and
 * output stream that the program uses.
 */
public final class CalraRel {
  public static PrintStream out = System.out;
  public static final Vector loaded = new Vector();

  public static void classLoaded(String key) {
    if (!loaded.contains(key))
      loaded.addElement(key);
  }

  public static InputStream getResourceAsStream(Class base, String name, String key) {
    return CalraRel.class.getResourceAsStream(name);
  }

  public static RecordStore openRecordStore(String name, boolean create, String key)
      throws RecordStoreException {
    return RecordStore.openRecordStore(name, create);
  }

  public static boolean previewCommandAction(Object listener, Command c, Displayable d) {
    return false;
  }
}
