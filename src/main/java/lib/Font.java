/*
 * Maps the three standard size values passed to getFont onto configurable sizes, and always draws
 * with the configured face and style. The other getFont and getDefaultFont pass straight to the
 * platform Font. The static block sets defaults before Magic.init, because loading Magic reads the
 * settings and may overwrite these fields. If Magic was already loaded, init rereads nothing.
 */
package lib;

import calrarel.CalraRel;

/** 自分の出したい大きさにする*/
public class Font {
	public static int FontFace;
	public static int FontStyle;
	public static int smallTo;
	public static int midTo;
	public static int largeTo;

	static{
		CalraRel.classLoaded("lib.Font");
		FontFace=0;
		FontStyle=0;
		smallTo=8;
		midTo=0;
		largeTo=16;
		//Magic を初期化させて設定ファイルの値を反映する
		try{
			Magic.init();
		}catch(Throwable e){
		}
	}
	/**
	 * The face and style arguments are ignored. Size 8 (small), 0 (medium) or 16 (large) is
	 * remapped, for example 8 becomes smallTo, which defaults to 8. Any other size is passed
	 * through unchanged.
	 */
	public static javax.microedition.lcdui.Font getFont(int face, int style, int size) {
		switch(size){
		case 8:
			size=smallTo;
			break;
		case 0:
			size=midTo;
			break;
		case 16:
			size=largeTo;
			break;
		}
		return javax.microedition.lcdui.Font.getFont(FontFace,FontStyle,size);
	}
	public static javax.microedition.lcdui.Font getFont(int specifier) {
		return javax.microedition.lcdui.Font.getFont(specifier);
	}
	public static javax.microedition.lcdui.Font getDefaultFont() {
		return javax.microedition.lcdui.Font.getDefaultFont();
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("lib.Font");
		FontFace=0;
		FontStyle=0;
		smallTo=8;
		midTo=0;
		largeTo=16;
		try{
			Magic.init();
		}catch(Throwable e){
		}
	}
	/**
	 * Zeroes every field, including the size targets, so the defaults return only after
	 * staticClinitSuperClone.
	 */
	public static void staticSuperCleaningRoutine() {
		FontFace=0;
		FontStyle=0;
		smallTo=0;
		midTo=0;
		largeTo=0;
	}
}
