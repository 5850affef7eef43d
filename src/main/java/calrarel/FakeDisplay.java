package calrarel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/** Wraps the phone's Display of a MIDlet. */
public final class FakeDisplay {
  public final Display display;

  private FakeDisplay(Display display) {
    this.display = display;
  }

  public static FakeDisplay getDisplay(MIDlet m) {
    return new FakeDisplay(Display.getDisplay(m));
  }

  public void setCurrent(Displayable d) {
    display.setCurrent(d);
  }

  public Displayable getCurrent() {
    return display.getCurrent();
  }
}
