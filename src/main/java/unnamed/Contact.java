/*
 * Holds one contact's profile fields and shows them as a read-only details screen. bindSource
 * creates the FormDisplay. render then fills a Payload section by section from the public fields,
 * asks the store once for full info, and installs a command menu whose choices return through
 * onCommand. Photos arrive through loadPhoto or setPhotoData, which decode the bytes and record
 * them in the vCard; when a photo is present afterwards they push the change to the store and
 * re-render. The display field and render are shared with ContactEditor, which swaps the display
 * and locks on this object while detaching it.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class Contact implements Controller {
   private final ContactListState store;
   /**
    * Set once render has asked the store for full info, so that request goes out at most once
    * until clearPhoto resets it.
    */
   private boolean sent = false;
   /**
    * Set by ContactEditor when the contact is shown among search results, so render leaves the
    * editor's command menu in place instead of installing the contact's own.
    */
   boolean skipMenu = false;
   /**
    * Null until bindSource or ContactEditor assigns it; render returns early while it is null.
    */
   public FormDisplay display;

   public final String uid;
   public VCardProperties vcard;
   public String status;
   public String key;
   public String firstName;
   public String lastName;
   public String workPhone;
   public String nick;
   public String company;
   public String jobTitle;
   public ImageRegion photo;
   public String website;
   public String about;
   public String workCity;
   public String workEmail;
   public String workAddress;
   public String workPostalCode;
   public String note;
   public String email;
   public String city;
   public String address;
   public String postalCode;
   public String organization;
   public String department;
   public String position;
   public String phone;
   public String birthday;
   public int age;
   public boolean authRequired;
   /**
    * Indexes the gender labels in render modulo 3: 0 shows an empty label, and 1 and 2 show the
    * two named ones.
    */
   public byte gender;

   private String source;

   public Contact(ContactListState store, String uid) {
      this.store = store;
      this.uid = uid;
   }

   public Contact(ContactListState store) {
      this.store = store;
      this.uid = null;
   }

   /**
    * Needed before render or showActions when the contact is viewed on its own, since both write
    * to the display created here; the empty Payload clears any earlier content.
    */
   public final void bindSource(String source) {
      this.source = source;
      this.display = new FormDisplay(this.source);
      this.display.setContent(new Payload());
   }

   /**
    * Renames the list entry for key to displayName only while its label is still the original or
    * the store's default name, so a label the user chose is kept. A missing entry or an empty
    * display name leaves it unchanged.
    */
   public final void updateName() {
      ListContact entry;
      String label;
      String name;
      if((entry = this.store.find(this.key)) != null && ((label = entry.getLabel()).equals(entry.getOriginalName()) || label.equals(this.store.defaultNameOf(entry))) && !((name = this.displayName()).length() == 0)) {
         this.store.rename(entry, name);
      }

   }

   /**
    * Synchronized so ContactEditor.onStep can null display under the same lock; the null check
    * then stops rendering into a screen that was handed back.
    */
   public final synchronized void render() {
      if(this.display == null) {
         return;
      }

      Payload payload = new Payload();
      Payload out = payload;
      Contact self = this;
      out.clear();
      // Each title assignment starts a new section heading for the fields added after it.
      out.title = "B1";
      out.addLabeledText(self.store.getIdLabel(), self.key);
      Contact item = self;
      ImageRegion icon;
      if(self.store instanceof LocalStore) {
         // Status parses as an int, with -1 for missing or non-numeric text. For example "2"
         // selects frame 12 and "x" gives no icon; other store types never get an icon.
         switch(CodecUtil.parseIntOrDefault(item.status, -1)) {
         case 0:
            icon = item.store.images.getFrame((byte)0);
            break;
         case 1:
            icon = item.store.images.getFrame((byte)1);
            break;
         case 2:
            icon = item.store.images.getFrame((byte)12);
            break;
         default:
            icon = null;
         }
      } else {
         icon = null;
      }

      out.addLabeledIcon("04", icon);
      out.addLabeledText("Y1", item.nick);
      out.addLabeledText("U1", item.joinName());
      // gender % 3 picks the label, so a gender of 4 shows the same label as 1.
      out.addLabeledText("Q0", Localizer.get((new String[]{"", "A0", "C1"})[item.gender % 3]));
      // Zero or a negative age is treated as unknown and left out.
      if(item.age > 0) {
         out.addLabeledText("h", Integer.toString(item.age));
      }

      out.addLabeledText("o0", item.note);
      if(item.authRequired) {
         out.addLabeledText("o", Localizer.get("e4"));
      }

      out.addLabeledText("w", item.birthday);
      out.addLabeledText("C", item.company);
      out.addLabeledText("31", item.jobTitle);
      out.addLabeledText("b1", item.website);
      out.addLabeledText("02", item.about);
      out.title = "41";
      out.addLabeledText("e", item.phone);
      out.addLabeledText("G", item.city);
      out.addLabeledText("j3", item.email);
      out.addLabeledText("h2", item.address);
      out.addLabeledText("z0", item.postalCode);
      out.title = "d4";
      out.addLabeledText("M3", item.organization);
      out.addLabeledText("g0", item.department);
      out.addLabeledText("n2", item.position);
      // Work fields reuse the labels of the personal fields above; only the section title differs.
      out.addLabeledText("e", item.workPhone);
      out.addLabeledText("G", item.workCity);
      out.addLabeledText("j3", item.workEmail);
      out.addLabeledText("h2", item.workAddress);
      out.addLabeledText("z0", item.workPostalCode);
      out.title = "u";
      out.addLabeledIcon(null, item.photo);
      // The full-info request fires only when a key is known, and only for read-only or local
      // stores.
      if(self.key != null && !self.sent) {
         self.sent = true;
         if(false | self.store instanceof ReadOnlyStore | self.store instanceof LocalStore) {
            self.store.requestInfo(self);
         }
      }

      // Commands 1040 to 1042 are always offered. Edit appears only when isEditable holds; the
      // photo-removal and export entries appear only for a remote store, and loading a photo also
      // needs MediaLoader support. 1040 is the default selection.
      if(!self.skipMenu) {
         ChoiceList choices;
         (choices = new ChoiceList()).addKeyText("W", 1040);
         choices.addKeyText("X", 1041);
         choices.addKeyText("T0", 1042);
         if(this.isEditable()) {
            choices.addKeyText("m0", 1044);
            if(this.store instanceof RemoteStore) {
               choices.addKeyText("H3", 1047);
               if(MediaLoader.isSupported()) {
                  choices.addKeyText("9", 1046);
               }

               choices.addKeyText("A2", 1045);
            }
         }

         choices.listener = new ChoiceHandler(this);
         this.display.setCommand(new ChoiceCommand(choices, 1040));
      }

      this.display.setContent(payload);
   }

   /**
    * Replaces the details with a waiting line and a menu of just the two selection commands,
    * reusing the current Payload.
    */
   public final void showActions() {
      Payload payload;
      (payload = this.display.getContent()).clear();
      payload.addLabeledText(this.store.getIdLabel(), this.key);
      payload.addPlainLine(Localizer.get("44"));
      ChoiceList choices;
      (choices = new ChoiceList()).addKeyText("W", 1040);
      choices.addKeyText("X", 1041);
      choices.listener = new ChoiceHandler(this);
      this.display.setCommand(new ChoiceCommand(choices, 1040));
      this.display.setContent(payload);
   }

   /**
    * Because | binds tighter than &&, the store must be local or remote, and in both cases the
    * account key must equal this contact's key and the store must be online.
    */
   public final boolean isEditable() {
      if(false | this.store instanceof LocalStore | this.store instanceof RemoteStore && this.store.accountKey.equals(this.key) && this.store.isOnline()) {
         return true;
      } else {
         return false;
      }
   }

   public final void onCommand(EditEvent event, int command) {
      switch(command) {
      case 1040:
      case 1041:
         // Switches the command list's selection mode, passing true only for 1041.
         this.display.getCommand().showSelection(1041 == command);
         this.display.repaint();
         break;
      case 1042:
         // Opens the text of the line under the cursor through ContactManager.
         String target = this.display.getContent().getLineText(this.display.getCursor());
         ContactManager.getInstance();
         ContactManager.openLink(target);
         break;
      case 1044:
         FieldEditor form;
         // isRemote decides the form's layout: gender only for non-remote listeners; note,
         // company, phone, work address and about only for remote ones. Item ids 1000 to 1015
         // identify the fields to the FieldEditor.
         boolean isRemote = (form = new FieldEditor(this.store, this)).listener instanceof RemoteStore;
         form.reader = new OptionMenu("n0", "L2", "y", form);
         form.reader.addTextItem(1000, "Y1", form.state.nick, 64);
         form.reader.addTextItem(1001, "E0", form.state.firstName, 64);
         form.reader.addTextItem(1002, "l1", form.state.lastName, 64);
         if(!isRemote) {
            form.reader.addSplitChoice(1009, "Q0", "-|A0|C1", form.state.gender);
         }

         form.reader.addTextItem(1004, "w", form.state.birthday, 15);
         if(isRemote) {
            form.reader.addTextItem(1003, "o0", form.state.note, 64);
            form.reader.addTextItem(1005, "C", form.state.company, 64);
         }

         form.reader.addTextItem(1010, "31", form.state.jobTitle, 256);
         form.reader.addLabel("41");
         if(isRemote) {
            form.reader.addTextItem(1006, "e", form.state.phone, 256);
         }

         form.reader.addTextItem(1007, "G", form.state.city, 128);
         form.reader.addTextItem(1008, "j3", form.state.email, 128);
         form.reader.addLabel("d4");
         form.reader.addTextItem(1011, "M3", form.state.organization, 256);
         form.reader.addTextItem(1012, "g0", form.state.department, 256);
         form.reader.addTextItem(1013, "n2", form.state.position, 256);
         if(isRemote) {
            form.reader.addTextItem(1014, "h2", form.state.workAddress, 64);
            form.reader.addTextItem(1015, "02", form.state.about, 2048);
         }

         form.reader.show();
         break;
      case 1045:
         // Drops the photo, stores the change, then rebuilds and repaints the screen.
         this.clearPhoto();
         this.store.update(this);
         this.render();
         this.display.repaint();
         break;
      case 1046:
         PhotoDialog dialog;
         (dialog = new PhotoDialog(false)).attach(this);
         dialog.show();
         break;
      case 1047:
         Exporter exporter;
         (exporter = new Exporter()).attach(this);
         exporter.show();
         break;
      default:
         break;
      }

   }

   private static String trimOrEmpty(String value) {
      return value == null?"":value.trim();
   }

   /**
    * Trims each part, joins them with a space and trims again. A first name "Ann" with a null last
    * name gives "Ann"; both null give an empty string.
    */
   public final String joinName() {
      return trimOrEmpty((new StringBuffer()).append(trimOrEmpty(this.firstName)).append(" ").append(trimOrEmpty(this.lastName)).toString());
   }

   /**
    * Prefers the nickname, then the joined full name, then the first or last name alone; the
    * result is never null.
    */
   public final String displayName() {
      String name;
      if((name = trimOrEmpty(this.nick)).length() == 0) {
         name = trimOrEmpty(this.joinName());
      }

      if(name.length() == 0) {
         name = trimOrEmpty(this.firstName);
      }

      if(name.length() == 0) {
         name = trimOrEmpty(this.lastName);
      }

      return name;
   }

   public final void setPhoto(Image image) {
      this.photo = null;
      if(image != null) {
         // Fits the image into the screen width minus 5 and two thirds of the screen height; on a
         // 320-pixel-high screen that is 640/3 = 213.
         int height = (Display.getHeight() << 1) / 3;
         Image scaled = CodecUtil.scaleImage(image, Display.getWidth() - 5, height);
         this.photo = new ImageRegion(scaled, 0, 0, scaled.getWidth(), scaled.getHeight());
      }

   }

   public final void onDirectoryChosen(String path) {
   }

   /**
    * Also resets sent, so the next render asks the store for the contact's info again.
    */
   public final void clearPhoto() {
      this.photo = null;
      this.sent = false;
      if(this.vcard != null) {
         this.vcard.remove("PHOTO");
      }

   }

   /**
    * setPhoto runs before the vCard is touched, so the photo stays shown even if updating the card
    * fails; every exception is ignored. The type check reads bytes 1 to 3, and the bytes are
    * stored Base64-encoded.
    */
   private void applyImageBytes(byte[] data) {
      try {
         this.setPhoto(Image.createImage(data, 0, data.length));
         VCardProperties card = this.vcard;
         byte[] header = data;
         // PNG files are recognised by their "PNG" signature bytes
         card.set("PHOTO", null, "TYPE", 80 == header[1] && 78 == header[2] && 71 == header[3]?"image/png":"image/jpeg");
         this.vcard.set("PHOTO", null, "BINVAL", CodecUtil.encodeBase64(data));
      } catch (Exception e) {
         ;
      }

   }

   public final void loadPhoto(String path) {
      MediaLoader loader = MediaLoader.create();
      InputStream stream = null;
      try {
         loader.open(path);
         stream = loader.openStream();
         int length;
         // Files longer than 31457280 bytes are skipped, leaving the photo unchanged.
         if((length = (int)loader.getLength()) <= 31457280) {
            byte[] data = new byte[length];
            int offset = 0;

            // Reads until the buffer is full or the stream ends; if the stream ends early, the
            // rest of the buffer stays zero.
            while(offset < data.length) {
               int read;
               if((read = stream.read(data, offset, data.length - offset)) == -1) {
                  break;
               }

               offset += read;
            }

            this.applyImageBytes(data);
         }
      } catch (OutOfMemoryError e) {
         ;
      } catch (Exception e) {
         ;
      } finally {
         try {
            loader.close();
            stream.close();
         } catch (Exception e) {
            ;
         }
      }

      // The store update and re-render run whenever a photo is present afterwards, including one
      // left over from before a failed load; the repaint always runs.
      if(this.photo != null) {
         this.store.update(this);
         this.render();
      }

      this.display.repaint();
   }

   /**
    * Follows the same flow as loadPhoto, for bytes already in memory.
    */
   public final void setPhotoData(byte[] data) {
      this.applyImageBytes(data);
      if(this.photo != null) {
         this.store.update(this);
         this.render();
      }

      this.display.repaint();
   }

   /**
    * Repeats the registration done by the static initializer.
    */
   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("bq");
   }

   public static void staticSuperCleaningRoutine() {
   }

   static {
      CalraRel.classLoaded("bq");
   }
}
