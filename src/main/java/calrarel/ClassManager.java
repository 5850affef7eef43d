/*
 * Maps a class name string to one of a fixed set of classes and calls a static hook on it.
 * reinitClass calls the class's staticClinitSuperClone, and cleanClass calls its
 * staticSuperCleaningRoutine. Both methods hold the same 48 keys in the same order, so any name
 * one of them recognizes the other recognizes too. Keys come in two forms: fully qualified names
 * for the teldetec.microedition.lcdui and lib classes, and bare strings such as "a", "fc" or
 * "Browser" for classes imported from the unnamed package. A bare key's text need not match the
 * imported class's name; key "a" selects AppController. Neither method keeps state: each call is
 * one lookup and at most one hook call, and the code imposes no order between the two methods.
 */
package calrarel;

import unnamed.AffiliationListPanel;
import unnamed.AppController;
import unnamed.AuthRequest;
import unnamed.Browser;
import unnamed.CharMetrics;
import unnamed.ChoiceCommand;
import unnamed.ChoiceList;
import unnamed.ChoiceScreen;
import unnamed.Config;
import unnamed.Contact;
import unnamed.ContactEditor;
import unnamed.ContactListSyncTask;
import unnamed.ContactManager;
import unnamed.Decor;
import unnamed.Display;
import unnamed.EditEvent;
import unnamed.Entry;
import unnamed.FieldEditor;
import unnamed.FormDisplay;
import unnamed.FramedPacket;
import unnamed.Graphics;
import unnamed.Guid;
import unnamed.IncomingPacket;
import unnamed.InfoUpdateTask;
import unnamed.ItemActionHandler;
import unnamed.Localizer;
import unnamed.LoginRequest;
import unnamed.Main;
import unnamed.Messenger;
import unnamed.OptionMenu;
import unnamed.Packet;
import unnamed.PathNode;
import unnamed.Payload;
import unnamed.PrivacyMenuHandler;
import unnamed.RemoteNotificationPacket;
import unnamed.Resources;
import unnamed.ScrollList;
import unnamed.Settings;
import unnamed.StateBuffer;
import unnamed.TextLayout;
import unnamed.UinPacket;
import unnamed.WidgetView;

/**
 * Reinitializes or cleans the static state of a class chosen by its name.
 */
public abstract class ClassManager {
  /**
   * Runs the staticClinitSuperClone hook of the class whose key equals className. The match is
   * exact, including case and package prefix, so "lib.Font" selects lib.Font while "Font" or
   * "lib.font" match nothing. A name with no branch is ignored without any error. A null className
   * throws NullPointerException at the first comparison, because equals is called on className
   * itself. Nothing is returned, so a caller cannot tell a handled name from an ignored one.
   */
  public static void reinitClass(String className) {
    // Branches are tested top to bottom and the first equal key wins; since no key repeats, the
    // order affects only how many comparisons run. For example, "dr" fails 38 comparisons before
    // the 39th calls Packet.staticClinitSuperClone. An unknown name such as "zz" runs all 48
    // comparisons and then returns doing nothing. The keys are compared with equals rather than
    // ==, so a name built at run time matches just as a literal does.
    if (className.equals("teldetec.microedition.lcdui.Canvas"))
      teldetec.microedition.lcdui.Canvas.staticClinitSuperClone();
    else if (className.equals("teldetec.microedition.lcdui.MIDhack"))
      teldetec.microedition.lcdui.MIDhack.staticClinitSuperClone();
    else if (className.equals("lib.TextBox"))
      lib.TextBox.staticClinitSuperClone();
    else if (className.equals("lib.Font"))
      lib.Font.staticClinitSuperClone();
    else if (className.equals("lib.Magic"))
      lib.Magic.staticClinitSuperClone();
    else if (className.equals("lib.TextField"))
      lib.TextField.staticClinitSuperClone();
    else if (className.equals("a"))
      AppController.staticClinitSuperClone();
    else if (className.equals("Browser"))
      Browser.staticClinitSuperClone();
    else if (className.equals("C"))
      CharMetrics.staticClinitSuperClone();
    else if (className.equals("d"))
      Config.staticClinitSuperClone();
    else if (className.equals("fc"))
      ContactManager.staticClinitSuperClone();
    else if (className.equals("aa"))
      Decor.staticClinitSuperClone();
    else if (className.equals("ab"))
      Display.staticClinitSuperClone();
    else if (className.equals("ac"))
      EditEvent.staticClinitSuperClone();
    else if (className.equals("ad"))
      Graphics.staticClinitSuperClone();
    else if (className.equals("ae"))
      Localizer.staticClinitSuperClone();
    else if (className.equals("ag"))
      Main.staticClinitSuperClone();
    else if (className.equals("ah"))
      Messenger.staticClinitSuperClone();
    else if (className.equals("ai"))
      Resources.staticClinitSuperClone();
    else if (className.equals("aj"))
      Settings.staticClinitSuperClone();
    else if (className.equals("ar"))
      FieldEditor.staticClinitSuperClone();
    else if (className.equals("as"))
      ItemActionHandler.staticClinitSuperClone();
    else if (className.equals("at"))
      PrivacyMenuHandler.staticClinitSuperClone();
    else if (className.equals("bp"))
      ContactEditor.staticClinitSuperClone();
    else if (className.equals("bq"))
      Contact.staticClinitSuperClone();
    else if (className.equals("cd"))
      ScrollList.staticClinitSuperClone();
    else if (className.equals("ce"))
      OptionMenu.staticClinitSuperClone();
    else if (className.equals("ch"))
      ChoiceList.staticClinitSuperClone();
    else if (className.equals("ci"))
      ChoiceScreen.staticClinitSuperClone();
    else if (className.equals("cj"))
      FormDisplay.staticClinitSuperClone();
    else if (className.equals("ck"))
      ChoiceCommand.staticClinitSuperClone();
    else if (className.equals("cl"))
      Payload.staticClinitSuperClone();
    else if (className.equals("ff"))
      TextLayout.staticClinitSuperClone();
    else if (className.equals("dm"))
      InfoUpdateTask.staticClinitSuperClone();
    else if (className.equals("dn"))
      ContactListSyncTask.staticClinitSuperClone();
    else if (className.equals("do"))
      LoginRequest.staticClinitSuperClone();
    else if (className.equals("dp"))
      AuthRequest.staticClinitSuperClone();
    else if (className.equals("dq"))
      IncomingPacket.staticClinitSuperClone();
    else if (className.equals("dr"))
      Packet.staticClinitSuperClone();
    else if (className.equals("ds"))
      FramedPacket.staticClinitSuperClone();
    else if (className.equals("dt"))
      UinPacket.staticClinitSuperClone();
    else if (className.equals("du"))
      RemoteNotificationPacket.staticClinitSuperClone();
    else if (className.equals("dv"))
      Guid.staticClinitSuperClone();
    else if (className.equals("dw"))
      AffiliationListPanel.staticClinitSuperClone();
    else if (className.equals("eb"))
      Entry.staticClinitSuperClone();
    else if (className.equals("ee"))
      PathNode.staticClinitSuperClone();
    else if (className.equals("fh"))
      StateBuffer.staticClinitSuperClone();
    else if (className.equals("fi"))
      WidgetView.staticClinitSuperClone();
  }

  /**
   * Runs the staticSuperCleaningRoutine hook of the class whose key equals className, with the
   * same exact, case-sensitive match as reinitClass. An unknown name does nothing, and a null name
   * throws NullPointerException from className.equals. When a class is added to or removed from
   * the set, both chains need the same key change. Otherwise one operation will quietly skip that
   * class while the other still handles it, and the caller gets no signal of the mismatch.
   */
  public static void cleanClass(String className) {
    // Mirrors the chain in reinitClass entry for entry, so each key selects the same class in both
    // methods. For instance, "bq" leads to Contact in both, and "ff", placed after "cl" rather
    // than beside "fc", leads to TextLayout in both. The six fully qualified keys are tested
    // first, so "lib.TextField" needs six comparisons here, the same count as in reinitClass.
    if (className.equals("teldetec.microedition.lcdui.Canvas"))
      teldetec.microedition.lcdui.Canvas.staticSuperCleaningRoutine();
    else if (className.equals("teldetec.microedition.lcdui.MIDhack"))
      teldetec.microedition.lcdui.MIDhack.staticSuperCleaningRoutine();
    else if (className.equals("lib.TextBox"))
      lib.TextBox.staticSuperCleaningRoutine();
    else if (className.equals("lib.Font"))
      lib.Font.staticSuperCleaningRoutine();
    else if (className.equals("lib.Magic"))
      lib.Magic.staticSuperCleaningRoutine();
    else if (className.equals("lib.TextField"))
      lib.TextField.staticSuperCleaningRoutine();
    else if (className.equals("a"))
      AppController.staticSuperCleaningRoutine();
    else if (className.equals("Browser"))
      Browser.staticSuperCleaningRoutine();
    else if (className.equals("C"))
      CharMetrics.staticSuperCleaningRoutine();
    else if (className.equals("d"))
      Config.staticSuperCleaningRoutine();
    else if (className.equals("fc"))
      ContactManager.staticSuperCleaningRoutine();
    else if (className.equals("aa"))
      Decor.staticSuperCleaningRoutine();
    else if (className.equals("ab"))
      Display.staticSuperCleaningRoutine();
    else if (className.equals("ac"))
      EditEvent.staticSuperCleaningRoutine();
    else if (className.equals("ad"))
      Graphics.staticSuperCleaningRoutine();
    else if (className.equals("ae"))
      Localizer.staticSuperCleaningRoutine();
    else if (className.equals("ag"))
      Main.staticSuperCleaningRoutine();
    else if (className.equals("ah"))
      Messenger.staticSuperCleaningRoutine();
    else if (className.equals("ai"))
      Resources.staticSuperCleaningRoutine();
    else if (className.equals("aj"))
      Settings.staticSuperCleaningRoutine();
    else if (className.equals("ar"))
      FieldEditor.staticSuperCleaningRoutine();
    else if (className.equals("as"))
      ItemActionHandler.staticSuperCleaningRoutine();
    else if (className.equals("at"))
      PrivacyMenuHandler.staticSuperCleaningRoutine();
    else if (className.equals("bp"))
      ContactEditor.staticSuperCleaningRoutine();
    else if (className.equals("bq"))
      Contact.staticSuperCleaningRoutine();
    else if (className.equals("cd"))
      ScrollList.staticSuperCleaningRoutine();
    else if (className.equals("ce"))
      OptionMenu.staticSuperCleaningRoutine();
    else if (className.equals("ch"))
      ChoiceList.staticSuperCleaningRoutine();
    else if (className.equals("ci"))
      ChoiceScreen.staticSuperCleaningRoutine();
    else if (className.equals("cj"))
      FormDisplay.staticSuperCleaningRoutine();
    else if (className.equals("ck"))
      ChoiceCommand.staticSuperCleaningRoutine();
    else if (className.equals("cl"))
      Payload.staticSuperCleaningRoutine();
    else if (className.equals("ff"))
      TextLayout.staticSuperCleaningRoutine();
    else if (className.equals("dm"))
      InfoUpdateTask.staticSuperCleaningRoutine();
    else if (className.equals("dn"))
      ContactListSyncTask.staticSuperCleaningRoutine();
    else if (className.equals("do"))
      LoginRequest.staticSuperCleaningRoutine();
    else if (className.equals("dp"))
      AuthRequest.staticSuperCleaningRoutine();
    else if (className.equals("dq"))
      IncomingPacket.staticSuperCleaningRoutine();
    else if (className.equals("dr"))
      Packet.staticSuperCleaningRoutine();
    else if (className.equals("ds"))
      FramedPacket.staticSuperCleaningRoutine();
    else if (className.equals("dt"))
      UinPacket.staticSuperCleaningRoutine();
    else if (className.equals("du"))
      RemoteNotificationPacket.staticSuperCleaningRoutine();
    else if (className.equals("dv"))
      Guid.staticSuperCleaningRoutine();
    else if (className.equals("dw"))
      AffiliationListPanel.staticSuperCleaningRoutine();
    else if (className.equals("eb"))
      Entry.staticSuperCleaningRoutine();
    else if (className.equals("ee"))
      PathNode.staticSuperCleaningRoutine();
    else if (className.equals("fh"))
      StateBuffer.staticSuperCleaningRoutine();
    else if (className.equals("fi"))
      WidgetView.staticSuperCleaningRoutine();
  }

}
