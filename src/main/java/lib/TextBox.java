/*
 * Constructing this text box discards the requested maxSize argument. Title, text and constraints
 * are passed through unchanged.
 */
package lib;

import calrarel.CalraRel;

/** 最大文字数を常に512000にする*/
public class TextBox extends javax.microedition.lcdui.TextBox {
	static{
		CalraRel.classLoaded("lib.TextBox");
	}
	public TextBox(String title, String text, int maxSize, int constraints) {
		super(title,text,512000,constraints);
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("lib.TextBox");
	}
	public static void staticSuperCleaningRoutine() {
	}
}
