package teldetec.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

/** Screen base: device settings, key-code conversion, screenshot key and settings key */
public abstract class Canvas extends javax.microedition.lcdui.Canvas
{
	public static boolean FullScreen;
	public static boolean autoScreenSize;
	public static boolean noKeyCodeConv;
	public static int Width;
	public static int Height;
	public static int[] codes;
	public static int[] ConvFrom;
	public static int[] ConvTo;
	public static int jiekey;
	public static int setkey;
	public static long wait;
	private static int shot;

	static
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.Canvas");
		FullScreen=true;
		Width=240;
		Height=320;
		jiekey=-100;
		setkey=-100;
		lib.Magic.init();
		SettingsForm.loadSettings();
	}

	protected Canvas()
	{
		setFullScreenMode(FullScreen);
	}

	public int getWidth()
	{
		return autoScreenSize?super.getWidth():Width;
	}

	public int getHeight()
	{
		return autoScreenSize?super.getHeight():Height;
	}

	public int getGameAction(int keyCode)
	{
		if(codes!=null)
			for(int i=codes.length;--i>0;)
				if(codes[i]==keyCode)
					return i;
		return super.getGameAction(keyCode);
	}

	public int getKeyCode(int gameAction)
	{
		return codes!=null&&gameAction>0&&gameAction<codes.length?codes[gameAction]:super.getKeyCode(gameAction);
	}

	private static int convert(int keyCode)
	{
		if(!noKeyCodeConv&&ConvFrom!=null&&ConvTo!=null)
			for(int i=0;i<ConvFrom.length&&i<ConvTo.length;i++)
				if(ConvFrom[i]==keyCode)
					return ConvTo[i];
		return keyCode;
	}

	protected final void keyPressed(int keyCode)
	{
		keyCode=convert(keyCode);
		if(keyCode==jiekey)
			new Thread(){public void run(){synchronized(Canvas.class){saveScreenshot();}}}.start();
		else if(keyCode==setkey)
			new SettingsForm(this);
		else
			keyPress(keyCode);
	}

	protected final void keyRepeated(int keyCode)
	{
		keyCode=convert(keyCode);
		if(keyCode!=jiekey&&keyCode!=setkey)
			keyRepeat(keyCode);
	}

	protected final void keyReleased(int keyCode)
	{
		keyCode=convert(keyCode);
		if(keyCode!=jiekey&&keyCode!=setkey)
			keyRelease(keyCode);
	}

	protected void keyPress(int keyCode)
	{
	}

	protected void keyRepeat(int keyCode)
	{
	}

	protected void keyRelease(int keyCode)
	{
	}

	final void saveScreenshot()
	{
		FileConnection fc=null;
		OutputStream out=null;
		try
		{
			Thread.sleep(wait);
			int w=getWidth(),h=getHeight();
			Image img=Image.createImage(w,h);
			paint(img.getGraphics());
			int n=shot;
			while((fc=(FileConnection)Connector.open(ScreenshotConfig.screenshotPath+(++n)+".png")).exists())
				fc.close();
			fc.create();
			out=fc.openOutputStream();
			out.write(encodePng(img,w,h));
			out.close();
			fc.close();
			shot=n;
		}
		catch(Throwable e)
		{
			CalraRel.out.println("screenshot: "+e);
			try
			{
				out.close();
			}
			catch(Throwable e2)
			{
			}
			try
			{
				fc.close();
			}
			catch(Throwable e2)
			{
			}
		}
	}

	static byte[] encodePng(Image img,int w,int h) throws java.io.IOException
	{
		int[] row=new int[w];
		byte[] raw=new byte[(w*3+1)*h];
		for(int y=0,p=0;y<h;y++)
		{
			img.getRGB(row,0,w,0,y,w,1);
			raw[p++]=0;
			for(int x=0;x<w;x++)
			{
				raw[p++]=(byte)(row[x]>>16);
				raw[p++]=(byte)(row[x]>>8);
				raw[p++]=(byte)row[x];
			}
		}
		Deflater z=new Deflater(ScreenshotConfig.compressionLevel);
		z.setInput(raw);
		z.finish();
		ByteArrayOutputStream idat=new ByteArrayOutputStream();
		byte[] buf=new byte[8192];
		while(!z.finished())
			idat.write(buf,0,z.deflate(buf));
		ByteArrayOutputStream png=new ByteArrayOutputStream();
		DataOutputStream d=new DataOutputStream(png);
		d.write(new byte[]{(byte)0x89,'P','N','G',13,10,26,10});
		ByteArrayOutputStream ihdr=new ByteArrayOutputStream();
		DataOutputStream hd=new DataOutputStream(ihdr);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[]{8,2,0,0,0});
		writeChunk(d,"IHDR",ihdr.toByteArray());
		writeChunk(d,"IDAT",idat.toByteArray());
		writeChunk(d,"IEND",new byte[0]);
		return png.toByteArray();
	}

	private static void writeChunk(DataOutputStream d,String type,byte[] data) throws java.io.IOException
	{
		d.writeInt(data.length);
		byte[] t=type.getBytes();
		d.write(t);
		d.write(data);
		CRC32 crc=new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int)crc.getValue());
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("teldetec.microedition.lcdui.Canvas");
		FullScreen=true;
		Width=240;
		Height=320;
		jiekey=-100;
		setkey=-100;
		lib.Magic.init();
		SettingsForm.loadSettings();
	}

	public static void staticSuperCleaningRoutine()
	{
		FullScreen=autoScreenSize=noKeyCodeConv=false;
		Width=Height=0;
		codes=ConvFrom=ConvTo=null;
		jiekey=setkey=0;
		wait=0;
		shot=0;
	}
}
