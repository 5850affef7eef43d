/*
 * Settings form for the screenshot feature that edits shared static settings held in Canvas and
 * ScreenshotConfig. loadSettings fills those statics from record 1 of a record store; if that
 * fails, it falls back to application properties. The constructor shows the form at once.
 * commandAction saves on OK, toggles full screen on HELP, and then always returns the display to
 * the canvas.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

final class SettingsForm extends Form implements CommandListener
{
	private TextField screenshotPathField;
	private TextField screenshotKeyField;
	private TextField menuKeyField;
	
	private TextField delayField;
	
	private TextField compressionField;
	
	private Canvas canvas;
	/**
	 * Full-screen state last applied by the HELP command; it starts as true.
	 */
	private static boolean fullScreen;

	static
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.b");
		fullScreen=true;
	}
	
	/**
	 * Uses MIDhack.display, so a MIDhack must already have been constructed.
	 */
	SettingsForm(Canvas cv)
	{
		super("Настройки");
		append(screenshotPathField=new TextField("Путь для сохранения снимка:",
				ScreenshotConfig.screenshotPath,4096,TextField.ANY));
		append(screenshotKeyField=new TextField("Кнопка снимка:",
				"" + Canvas.jiekey,20,TextField.NUMERIC));
		append(menuKeyField=new TextField("Кнопка меню:",
				"" + Canvas.setkey,20,TextField.NUMERIC));
		append(delayField=new TextField("Задержка:",""+Canvas.wait,10,TextField.NUMERIC));
		// A maximum size of 1 allows a single digit, which fits the one byte it is stored in.
		append(compressionField=new TextField("Уровень сжатия:",
				"" + ScreenshotConfig.compressionLevel,1,TextField.NUMERIC));
		addCommand(new Command("Сохранить",Command.OK,1));
		addCommand(new Command("Отмена",Command.CANCEL,1));
		addCommand(new Command("Размер экрана",Command.HELP,1));
		setCommandListener(this);
		canvas=cv;
		MIDhack.display.setCurrent(this);
	}

	/*
	 * настройки хранятся следующим образом
	 * 4 байта - кнокпа снимка
	 * 4 байта - кнопка меню
	 * 4 байта - задержка
	 * 1 байт - уровень сжатия
	 * N-13 байт - путь к скриншоту в кодировке utf-8
	 */
	public static void loadSettings()
	{
		// Declared outside the try so the catch can close a store that was opened before the
		// failure.
		RecordStore r=null;
		try
		{
			r=CalraRel.openRecordStore("agrj_jie",false,"teldetec.microedition.lcdui.b");
			// A record shorter than 13 bytes throws here or below, so the property defaults are
			// used instead.
			byte[] b=r.getRecord(1);
			Canvas.jiekey=readInt(b,0);
			Canvas.setkey=readInt(b,4);
			Canvas.wait=readInt(b,8);
			ScreenshotConfig.compressionLevel=b[12];
			ScreenshotConfig.screenshotPath=new String(b,13,b.length-13,"utf-8");
			r.closeRecordStore();
		}
		catch(Throwable e)
		{
			//значения из свойств приложения
			try
			{
				if(r!=null)
					r.closeRecordStore();
			}
			catch(Throwable e3)
			{
			}
			try
			{
				// A missing or non-numeric property throws and skips the remaining assignments.
				// For MIDlet-1 "Game, /i.png, Main", the path becomes jiedir + "Game ScreenShot #
				// ".
				ScreenshotConfig.compressionLevel=1;
				Canvas.jiekey = Integer.parseInt(MIDhack.instance.getAppProperty("jiejie"));
				Canvas.setkey = Integer.parseInt(MIDhack.instance.getAppProperty("jieset"));
				Canvas.wait = Integer.parseInt(MIDhack.instance.getAppProperty("jietime"));
				String s=MIDhack.instance.getAppProperty("MIDlet-1");
				ScreenshotConfig.screenshotPath=MIDhack.instance.getAppProperty("jiedir")+s.substring(0,s.indexOf(','))+" ScreenShot # ";
			}
			catch (Throwable e2)
			{
			}
		}
		CalraRel.out.println(Canvas.jiekey + "  " + Canvas.setkey + "  " +
				ScreenshotConfig.screenshotPath);
	}
	
	private static void writeInt(int i,byte[] b,int off)
	{
		// Big-endian, for example 300 is written as 00 00 01 2C.
		b[off++]=(byte)(i>>24);
		b[off++]=(byte)(i>>16);
		b[off++]=(byte)(i>>8);
		b[off]=(byte)i;
	}
	
	private static int readInt(byte[] b,int off)
	{
		// Masking with 0xff stops sign extension, so 00 00 01 2C reads back as 300.
		return
		(b[off++]&0xff)<<24 |
		(b[off++]&0xff)<<16 |
		(b[off++]&0xff)<<8 |
		(b[off  ]&0xff)
		;
	}

	public final void commandAction(Command c,Displayable d)
	{
		// If the preview consumes the command, nothing below runs.
		if(CalraRel.previewCommandAction(this,c,d)) return;
		int type=c.getCommandType();
		if(type==Command.OK)
		{
			try
			{
				// A non-numeric field throws partway through, which leaves the earlier statics
				// changed and nothing saved.
				Canvas.jiekey = Integer.parseInt(screenshotKeyField.getString());
				Canvas.setkey = Integer.parseInt(menuKeyField.getString());
				ScreenshotConfig.screenshotPath = screenshotPathField.getString();
				Canvas.wait=Integer.parseInt(delayField.getString());
				ScreenshotConfig.compressionLevel=Integer.parseInt(compressionField.getString());
				RecordStore rs = CalraRel.openRecordStore("agrj_jie",true,
					"teldetec.microedition.lcdui.b");
				byte[] a=screenshotPathField.getString().getBytes("utf-8");
				byte[] b = new byte[a.length+13];
				System.arraycopy(a,0,b,13,a.length);
				writeInt(Canvas.jiekey,b,0);
				writeInt(Canvas.setkey,b,4);
				// Only the low 32 bits of wait are stored.
				writeInt((int)Canvas.wait,b,8);
				b[12]=(byte)ScreenshotConfig.compressionLevel;
				// Record 1 is overwritten; in an empty store, addRecord creates it as id 1.
				if(rs.getNumRecords()>0)
					rs.setRecord(1,b,0,b.length);
				else
					rs.addRecord(b,0,b.length);
				rs.closeRecordStore();
			}
			catch(Throwable e){}
		}
		else if(type==Command.HELP)
			canvas.setFullScreenMode(fullScreen=!fullScreen);
		screenshotPathField=screenshotKeyField=menuKeyField=compressionField=null;
		MIDhack.display.setCurrent(canvas);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.b");
		fullScreen=true;
	}

	/**
	 * Leaves fullScreen false, while staticClinitSuperClone sets it back to true.
	 */
	public static void staticSuperCleaningRoutine()
	{
		fullScreen=false;
	}
}
