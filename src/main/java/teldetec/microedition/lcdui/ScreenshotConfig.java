package teldetec.microedition.lcdui;

import calrarel.CalraRel;

final class ScreenshotConfig
{
	static String screenshotPath;
	static int compressionLevel;

	static
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.ScreenshotConfig");
		compressionLevel=1;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.ScreenshotConfig");
		compressionLevel=1;
	}

	public static void staticSuperCleaningRoutine()
	{
		screenshotPath=null;
		compressionLevel=0;
	}
}
