package calrarel;

import javax.microedition.midlet.MIDlet;

/** The MIDlet base of the program. */
public abstract class FakeMIDlet extends MIDlet {
}
