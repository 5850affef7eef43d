/*
 * Reads a key/value settings resource line by line and copies recognised entries into static
 * fields of Canvas and Font. Each parsed resource's table is cached in zhb under its path, and
 * zhHashtable points at the one last read. getAppKey converts the values using isNumeric and
 * String2Array. When a value is invalid, the field keeps its current value. All of this runs once,
 * when the class loads. staticClinitSuperClone repeats it with a fresh cache and buffer.
 */
package lib;

import java.io.InputStream;
import java.util.Hashtable;

import calrarel.CalraRel;
import teldetec.microedition.lcdui.Canvas;

/**設定ファイル(/lib/settings)読み込み*/
public class Magic {
	public static Hashtable zhHashtable;//アプリケーション設定情報
	public static Hashtable zhb;
	public static byte[] zbArry;//1行の読み込みバッファ

	static{
		CalraRel.classLoaded("lib.Magic");
		zhb=new Hashtable();
		zbArry=new byte[4*1024];
		readAppKey("/lib/settings");
		getAppKey();
		CalraRel.out.println("let me see see");
	}
	/**アプリケーション設定読み込み
	 * jarの中のファイルから該当する設定情報を読み取る
	 * 先頭が"キー名："である行は、キー=値を設定する
	 * 上記以外を行は、上のキーの値に後方から追加する(文字列連結)*/
	private static final void readAppKey(String key){
		// Hashtable に保存
		zhHashtable = (Hashtable) zhb.get(key);
		// A cached table, even an empty one from a missing resource, means the path is not read
		// again.
		if(zhHashtable != null){
			return;
		}
		zhHashtable = new Hashtable();
		// The empty table is cached before opening, so a missing resource still leaves zhHashtable
		// non-null.
		zhb.put(key, zhHashtable);
		InputStream in = CalraRel.getResourceAsStream(new String().getClass(),key,"lib.Magic");
		if(in==null){
			return;
		}
		String line,currentKey="";
		int point;
		while((line=readLine(in))!=null){
			// The test point>0 needs at least one character before the colon, so a line starting
			// with ':' counts as a continuation. Keys are not trimmed. For example, "Width: 240"
			// stores Width="240".
			if((point=line.indexOf(':'))>0){
				zhHashtable.put(currentKey=line.substring(0,point) , line.substring(point+1).trim());
			}else if((line=line.trim()).length()>0){
				// The trimmed continuation is appended to the previous key's value with no
				// separator.
				zhHashtable.put(currentKey, zhHashtable.get(currentKey)+line);
			}
		}
		try{
			in.close();
		}catch(Exception ex){
		}
	}
	/**線を読み取る*/
	private static final String readLine(InputStream file){
		// Each call refills the shared 4 KB buffer from index 0 and decodes it as UTF-8. A line
		// longer than the buffer throws inside the try, which returns null and ends parsing. A
		// last line with no newline is still returned.
		int length=0;
		for(int bytesin;;){
			try{
				switch(bytesin=file.read()){
				case 0x0d://改行 ^M 次の1バイトを読み捨てて行を終える
					// Assumes a CR is followed by an LF, so the next byte is dropped unread.
					file.read();
					return new String(zbArry,0,length,"utf-8");
				case 0x0a://改行
				case -1://ファイルの終わり
					return (bytesin==-1&&length==0)?null:new String(zbArry,0,length,"utf-8");
				default:
					zbArry[length++] = (byte) bytesin;
				}
			}catch(Exception e){
				return null;
			}
		}
	}
	public static void getAppKey(){
		//キーが無い場合は例外となり、そのブロックの残りの設定は行わない
		try{
			String value = (String)zhHashtable.get("FullScreen");
			// Boolean settings can only be switched on. Any value other than "true" keeps the
			// current setting.
			Canvas.FullScreen=       value.equalsIgnoreCase("true")?true:Canvas.FullScreen;
			value = (String)zhHashtable.get("autoScreenSize");
			Canvas.autoScreenSize=   value.equalsIgnoreCase("true")?true:Canvas.autoScreenSize;
			value = (String)zhHashtable.get("noKeyCodeConv");
			Canvas.noKeyCodeConv=    value.equalsIgnoreCase("true")?true:Canvas.noKeyCodeConv;
			value = (String)zhHashtable.get("Width");
			Canvas.Width=	 		 isNumeric(value)?Integer.parseInt(value):Canvas.Width;
			value = (String)zhHashtable.get("Height");
			Canvas.Height=	 		 isNumeric(value)?Integer.parseInt(value):Canvas.Height;
			value = (String)zhHashtable.get("codes");
			// codes needs 13 numbers, and ConvFrom and ConvTo need 25. The third argument tells
			// errorReturn which current array to keep on failure.
			Canvas.codes=   String2Array(value, 13, 0);
			value = (String)zhHashtable.get("ConvFrom");
			Canvas.ConvFrom=String2Array(value, 25, 1);
			value = (String)zhHashtable.get("ConvTo");
			Canvas.ConvTo=  String2Array(value, 25, 2);
		}catch(Throwable e){
		}
		try{
			String value = (String)zhHashtable.get("FontFace");
			Font.FontFace=	 isNumeric(value)?Integer.parseInt(value):Font.FontFace;
			value = (String)zhHashtable.get("FontStyle");
			Font.FontStyle=	 isNumeric(value)?Integer.parseInt(value):Font.FontStyle;
			value = (String)zhHashtable.get("smallTo");
			Font.smallTo=    isNumeric(value)?Integer.parseInt(value):Font.smallTo;
			value = (String)zhHashtable.get("midTo");
			Font.midTo=		 isNumeric(value)?Integer.parseInt(value):Font.midTo;
			value = (String)zhHashtable.get("largeTo");
			Font.largeTo=	 isNumeric(value)?Integer.parseInt(value):Font.largeTo;
		}catch(Exception e){
		}
	}
	/**String(%区切り)→int[]*/
	public static int[] String2Array(String stringArray,int size,int decho){
		// For example, "1%2%x" with size 3 gives {1,2,35}. Non-numeric or empty fields become 35.
		// Fields beyond size are ignored. Fewer fields than size, or a null string, returns the
		// fallback.
		int[] keycode =new int[size];
		try{
			for(int e = 0, i= 0;i<size;i++){
				if ((e=stringArray.indexOf("%"))==-1&&i!=size-1){
					return Magic.errorReturn(decho);
				}else if(e==-1){
					e=stringArray.length();
				}if(Magic.isNumeric(stringArray.substring(0,e))){
					keycode[i]=Integer.parseInt(stringArray.substring(0,e));
				}else{
					keycode[i]=35;//#
				}
				if(i<size-1){
					stringArray=stringArray.substring(e+1);
				}
			}
			return keycode;
		}catch(Exception ile){
			return Magic.errorReturn(decho);
		}
	}
	/**
	 * An unknown selector returns null.
	 */
	public static int[] errorReturn(int decho) {
		try{
			switch(decho){
			case 0:
				return Canvas.codes;
			case 1:
				return Canvas.ConvFrom;
			case 2:
				return Canvas.ConvTo;
			}
		}catch(Throwable e){
		}
		return null;
	}
	/**引数が数値かチェック*/
	public static boolean isNumeric(String numberd){
		// Scans from the end and allows '-' only at index 0. A lone "-" also passes, leaving
		// Integer.parseInt to throw, and callers catch that. An empty string returns false.
		for(int i=numberd.length();--i>=0;){
			if(!Character.isDigit(numberd.charAt(i))){
				if(i==0&&numberd.charAt(i)=='-')
					continue;
				return false;
			}
		}
		return numberd.length()>0;
	}
	/**クラスの読み込み(静的初期化)を起こすためだけに呼ぶ*/
	public static void init(){
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("lib.Magic");
		zhb=new Hashtable();
		zbArry=new byte[4*1024];
		readAppKey("/lib/settings");
		getAppKey();
		CalraRel.out.println("let me see see");
	}
	public static void staticSuperCleaningRoutine() {
		zhHashtable=null;
		zbArry=null;
	}
}
