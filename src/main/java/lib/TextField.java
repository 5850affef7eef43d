/*
 * Constructing this field discards the requested maxSize argument. Label, text and constraints are
 * passed through unchanged.
 */
package lib;

import calrarel.CalraRel;

/** 最大文字数を常に512000にする*/
public class TextField extends javax.microedition.lcdui.TextField {
	static{
		CalraRel.classLoaded("lib.TextField");
	}
	public TextField(String label, String text, int maxSize, int constraints) {
		super(label,text,512000,constraints);
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("lib.TextField");
	}
	public static void staticSuperCleaningRoutine() {
	}
}
