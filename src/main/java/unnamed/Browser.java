/*
 * Runs the application lifecycle. startApp stores the instance and display, then creates Main only
 * on the first real start. A resume after pauseApp, or a repeated start, returns early. destroyApp
 * saves state through Config and clears started, so a later startApp builds Main again.
 */
package unnamed;

import teldetec.microedition.lcdui.MIDhack;

import calrarel.FakeDisplay;
import calrarel.CalraRel;

/** アプリケーションの起動、終了時の処理を行うMIDlet
 */
public class Browser extends MIDhack {
	
	private boolean paused;
	private static boolean started;
	static Browser instance;//シングルトン
	static FakeDisplay display;
	
	/** destroyApp が呼ばれたか*/
	static boolean destroyed;
	
	static{
		CalraRel.classLoaded("Browser");
	}
	
	/**終了 処理は destroyApp→notifyDestroy の順番*/
	static void exit(){
		// Requires startApp to have run, because instance is only set there.
		instance.destroyApp(false);
		instance.notifyDestroyed();
	}
	/**ゲームがPAUSED状態に遷移する場合に呼ばれる*/
	protected void pauseApp()  { paused=true; }
	protected void startApp() 
	{
		//アプリケーション起動またはresumeApp後の処理
		instance=this;
		// Runs before the paused check, so a resume also refreshes instance and display.
		display=FakeDisplay.getDisplay(this);

		if(paused) { 
			paused=false; 
			return; 
		} 
		if(started) { return; }
		started = true;
		// The debug flag is set before Main is constructed, so Main sees it from the start.
		if(Config.isSet("OM-Campaign", "debug")){
			Config.debug=true;
		}
		new Main();

	}
	/**ゲームがDESTROYED状態に遷移する場合に呼ばれる -> 処理を終了すること*/
	protected void destroyApp(boolean x) 
	{
		destroyed=true;
		//アプリケーション終了処理
		if(Main.instance!=null){
			Config.flush(true);
			Config.store("h1", Main.state);
			if(!Config.running){
				Main.instance.timer.cancel();
			}
		}
	   started = false;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("Browser");
	}

	public static void staticSuperCleaningRoutine() {
		started = false;
		destroyed = false;
		instance = null;
		display = null;
	}
}
