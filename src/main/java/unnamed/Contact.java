package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class Contact implements Controller {
   private final ContactListState store;
   private boolean sent = false;
   boolean skipMenu = false;
   public FormDisplay display;

   public final String uid;
   public VCardProperties vcard;
   public String kind;
   public String key;
   public String firstName;
   public String lastName;
   public String nickname;
   public String formattedName;
   public String company;
   public String jobTitle;
   public ImageRegion photo;
   public String website;
   public String extraInfo;
   public String phoneticFamily;
   public String phoneticGiven;
   public String phoneticOther;
   public String phoneticCode;
   public String note;
   public String email;
   public String nameSuffix;
   public String address;
   public String postalCode;
   public String anniversary;
   public String birthplace;
   public String memo;
   public String phone;
   public String category;
   public int priorityValue;
   public boolean preferred;
   public byte typeIndex;

   private String source;

   public Contact(ContactListState store, String uid) {
      this.store = store;
      this.uid = uid;
   }

   public Contact(ContactListState store) {
      this.store = store;
      this.uid = null;
   }

   public final void bindSource(String source) {
      this.source = source;
      this.display = new FormDisplay(this.source);
      this.display.setPayload(new Payload());
   }

   public final void updateName() {
      Contact2 entry;
      String label;
      String name;
      if((entry = this.store.find(this.key)) != null && ((label = entry.getLabel()).equals(entry.getOriginalName()) || label.equals(this.store.defaultNameOf(entry))) && !((name = this.displayName()).length() == 0)) {
         this.store.rename(entry, name);
      }

   }

   public final synchronized void render() {
      if(this.display == null) {
         return;
      }

      Payload payload = new Payload();
      Payload out = payload;
      Contact self = this;
      out.reset();
      out.type = "B1";
      out.put(self.store.getSessionId(), self.key);
      Contact item = self;
      ImageRegion icon;
      if(self.store instanceof LocalStore) {
         switch(CodecUtil.parseIntOrDefault(item.kind, -1)) {
         case 0:
            icon = item.store.imageStore.getImage((byte)0);
            break;
         case 1:
            icon = item.store.imageStore.getImage((byte)1);
            break;
         case 2:
            icon = item.store.imageStore.getImage((byte)12);
            break;
         default:
            icon = null;
         }
      } else {
         icon = null;
      }

      out.put("04", icon);
      out.put("Y1", item.formattedName);
      out.put("U1", item.joinName());
      out.put("Q0", Localizer.get((new String[]{"", "A0", "C1"})[item.typeIndex % 3]));
      if(item.priorityValue > 0) {
         out.put("h", Integer.toString(item.priorityValue));
      }

      out.put("o0", item.note);
      if(item.preferred) {
         out.put("o", Localizer.get("e4"));
      }

      out.put("w", item.category);
      out.put("C", item.company);
      out.put("31", item.jobTitle);
      out.put("b1", item.website);
      out.put("02", item.extraInfo);
      out.type = "41";
      out.put("e", item.phone);
      out.put("G", item.nameSuffix);
      out.put("j3", item.email);
      out.put("h2", item.address);
      out.put("z0", item.postalCode);
      out.type = "d4";
      out.put("M3", item.anniversary);
      out.put("g0", item.birthplace);
      out.put("n2", item.memo);
      out.put("e", item.nickname);
      out.put("G", item.phoneticFamily);
      out.put("j3", item.phoneticGiven);
      out.put("h2", item.phoneticOther);
      out.put("z0", item.phoneticCode);
      out.type = "u";
      out.put((String)null, item.photo);
      if(self.key != null && !self.sent) {
         self.sent = true;
         if(false | self.store instanceof ReadOnlyStore | self.store instanceof LocalStore) {
            self.store.register(self);
         }
      }

      if(!self.skipMenu) {
         Contact owner = self;
         ChoiceList choices;
         (choices = new ChoiceList()).append("W", 1040);
         choices.append("X", 1041);
         choices.append("T0", 1042);
         if(owner.isEditable()) {
            choices.append("m0", 1044);
            if(owner.store instanceof RemoteStore) {
               choices.append("H3", 1047);
               if(MediaLoader.isSupported()) {
                  choices.append("9", 1046);
               }

               choices.append("A2", 1045);
            }
         }

         choices.handler = new ChoiceHandler(owner);
         owner.display.addCommand(new ChoiceCommand(choices, 1040));
      }

      this.display.setPayload(payload);
   }

   public final void showActions() {
      Payload payload;
      (payload = this.display.getPayload()).reset();
      payload.put(this.store.getSessionId(), this.key);
      payload.setTitle(Localizer.get("44"));
      ChoiceList choices;
      (choices = new ChoiceList()).append("W", 1040);
      choices.append("X", 1041);
      choices.handler = new ChoiceHandler(this);
      this.display.addCommand(new ChoiceCommand(choices, 1040));
      this.display.setPayload(payload);
   }

   public final boolean isEditable() {
      if(false | this.store instanceof LocalStore | this.store instanceof RemoteStore && this.store.accountKey.equals(this.key) && this.store.isOnline()) {
         return true;
      } else {
         return false;
      }
   }

   public final void setStyle(EditEvent event, int command) {
      switch(command) {
      case 1040:
      case 1041:
         this.display.getOptions().setFlag(1041 == command);
         this.display.repaint();
         break;
      case 1042:
         String target = this.display.getPayload().getValue(this.display.getSelectedIndex());
         ContactManager.getInstance();
         ContactManager.openTarget(target);
         break;
      case 1044:
         ContactForm form;
         boolean isRemote = (form = new ContactForm(this.store, this)).store instanceof RemoteStore;
         form.menu = new OptionMenu("n0", "L2", "y", form);
         form.menu.addTextItem(1000, "Y1", form.contact.formattedName, 64);
         form.menu.addTextItem(1001, "E0", form.contact.firstName, 64);
         form.menu.addTextItem(1002, "l1", form.contact.lastName, 64);
         if(!isRemote) {
            form.menu.addSplitChoice(1009, "Q0", "-|A0|C1", form.contact.typeIndex);
         }

         form.menu.addTextItem(1004, "w", form.contact.category, 15);
         if(isRemote) {
            form.menu.addTextItem(1003, "o0", form.contact.note, 64);
            form.menu.addTextItem(1005, "C", form.contact.company, 64);
         }

         form.menu.addTextItem(1010, "31", form.contact.jobTitle, 256);
         form.menu.addLabel("41");
         if(isRemote) {
            form.menu.addTextItem(1006, "e", form.contact.phone, 256);
         }

         form.menu.addTextItem(1007, "G", form.contact.nameSuffix, 128);
         form.menu.addTextItem(1008, "j3", form.contact.email, 128);
         form.menu.addLabel("d4");
         form.menu.addTextItem(1011, "M3", form.contact.anniversary, 256);
         form.menu.addTextItem(1012, "g0", form.contact.birthplace, 256);
         form.menu.addTextItem(1013, "n2", form.contact.memo, 256);
         if(isRemote) {
            form.menu.addTextItem(1014, "h2", form.contact.phoneticOther, 64);
            form.menu.addTextItem(1015, "02", form.contact.extraInfo, 2048);
         }

         form.menu.show();
         break;
      case 1045:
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
         exporter.run();
         break;
      default:
         break;
      }

   }

   private static String trimOrEmpty(String value) {
      return value == null?"":value.trim();
   }

   public final String joinName() {
      return trimOrEmpty((new StringBuffer()).append(trimOrEmpty(this.firstName)).append(" ").append(trimOrEmpty(this.lastName)).toString());
   }

   public final String displayName() {
      String name;
      if((name = trimOrEmpty(this.formattedName)).length() == 0) {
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
         int height = (Display.getHeight() << 1) / 3;
         Image scaled = CodecUtil.scaleImage(image, Display.getWidth() - 5, height);
         this.photo = new ImageRegion(scaled, 0, 0, scaled.getWidth(), scaled.getHeight());
      }

   }

   public final void setLabel(String text) {
   }

   public final void clearPhoto() {
      this.photo = null;
      this.sent = false;
      if(this.vcard != null) {
         this.vcard.remove("PHOTO");
      }

   }

   private void applyImageBytes(byte[] data) {
      try {
         this.setPhoto(Image.createImage(data, 0, data.length));
         VCardProperties card = this.vcard;
         byte[] header = data;
         // PNG files are recognised by their "PNG" signature bytes
         card.set("PHOTO", (String)null, "TYPE", 80 == header[1] && 78 == header[2] && 71 == header[3]?"image/png":"image/jpeg");
         this.vcard.set("PHOTO", (String)null, "BINVAL", CodecUtil.encodeBase64(data));
      } catch (Exception e) {
         ;
      }

   }

   public final void parse(String path) {
      try {
         MediaLoader loader;
         (loader = MediaLoader.create()).open(path);
         InputStream stream = loader.openStream();
         int length;
         if((length = (int)loader.getLength()) <= 31457280) {
            byte[] data = new byte[length];
            int offset = 0;

            while(offset < data.length) {
               int read;
               if((read = stream.read(data, offset, data.length - offset)) == -1) {
                  break;
               }

               offset += read;
            }

            this.applyImageBytes(data);
         }

         stream.close();
         loader.close();
      } catch (OutOfMemoryError e) {
         ;
      } catch (Exception e) {
         ;
      }

      if(this.photo != null) {
         this.store.update(this);
         this.render();
      }

      this.display.repaint();
   }

   public final void setData(byte[] data) {
      this.applyImageBytes(data);
      if(this.photo != null) {
         this.store.update(this);
         this.render();
      }

      this.display.repaint();
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("bq");
   }

   public static void staticSuperCleaningRoutine() {
   }

   static {
      CalraRel.classLoaded("bq");
   }
}
