/*
 * Abstract MIDlet base whose constructor stores the newest instance and its display in static
 * fields, so code elsewhere can reach them without a reference being passed in.
 */
package teldetec.microedition.lcdui;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

public abstract class MIDhack extends FakeMIDlet
{
	public static MIDhack instance;
	public static FakeDisplay display;

	static
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.MIDhack");
	}

	public MIDhack()
	{
		instance =this;
		display=FakeDisplay.getDisplay(this);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.MIDhack");
	}

	/**
	 * Clears both statics; anything that reads MIDhack.instance or MIDhack.display afterwards sees
	 * null.
	 */
	public static void staticSuperCleaningRoutine()
	{
		instance=null;
		display=null;
	}
}
