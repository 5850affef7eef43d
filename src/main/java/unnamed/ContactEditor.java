package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class ContactEditor implements Controller {
   private FormDisplay display;
   private OptionMenu request;
   private ContactListState store;
   private ContactGroup current;
   private String pendingName;
   private String transport = null;
   private String[] values;
   private Vector items;
   private byte mode;
   private boolean isLocal;
   private int sessionId;
   private boolean dirty = false;
   private int index;

   private static String[] ageRanges;

   public final int getSessionId() {
      return this.sessionId;
   }

   public ContactEditor(ContactListState store) {
      this.values = new String[9];
      this.items = new Vector();
      this.store = store;
      this.isLocal = store instanceof LocalStore;
      this.pendingName = null;
   }

   public final void onItemChosen(int id) {
      if(1002 == id) {
         String name;
         if(StringUtil.isEmpty(name = this.request.getItemText(1000))) {
            return;
         }

         if(this.transport != null && !name.endsWith(this.transport)) {
            name = (new StringBuffer()).append(name.replace('@', '%')).append('@').append(this.transport).toString();
         }

         Contact2 entry;
         if((entry = this.store.getOrCreate(name)) != null) {
            this.store.select(entry);
         }
      }

   }

   public final void startNew() {
      this.mode = 0;
      this.buildRequest();
      this.request.show();
   }

   public final void startEditing(String name) {
      this.mode = 1;
      this.setValue(0, name);
      this.buildRequest();
      this.request.show();
   }

   public final void setCurrent(ContactGroup group) {
      this.current = group;
   }

   public final void addItem(Contact item) {
      this.items.addElement(item);
   }

   private Contact currentItem() {
      return (Contact)this.items.elementAt(this.index);
   }

   public final void setTransport(String transport) {
      this.transport = transport;
   }

   public final String getValue(int slot) {
      return this.values[slot];
   }

   private void setValue(int slot, String value) {
      this.values[slot] = StringUtil.isEmpty(value)?null:value;
   }

   public final String[] getValues() {
      return this.values;
   }

   public final void flush() {
      if(this.dirty) {
         this.showCurrent();
      }

      this.dirty = false;
   }

   private void sendFirstValue() {
      String text = StringUtil.normalize(this.values[0]);
      this.request.addTextItem(1000, this.store.getIdLabel(), text, 64);
   }

   private void buildRequest() {
      this.display = new FormDisplay("");
      this.display.setListener(this);
      this.request = new OptionMenu(1 == this.mode?"c":"O2", "12", "v", this);
      if(1 == this.mode) {
         this.sendFirstValue();
         if(this.transport != null) {
            this.request.addLabelValue("transport", this.transport);
         }

         Vector groups = ((ContactListState)this.store).groups;
         Vector editable = new Vector();

         ContactGroup group;
         for(int i = 0; i < groups.size(); ++i) {
            if((group = (ContactGroup)groups.elementAt(i)).hasFlag((byte)4)) {
               editable.addElement(group);
            }
         }

         groups = editable;
         if(!editable.isEmpty()) {
            String[] names = new String[groups.size()];
            int selected = 0;

            for(int i = 0; i < groups.size(); ++i) {
               group = (ContactGroup)groups.elementAt(i);
               names[i] = group.name;
               if(group == this.current) {
                  selected = i;
               }
            }

            this.request.addChoice(1001, "W0", names, selected);
         }

         boolean showFavorite = true;
         if(this.store instanceof ReadOnlyStore) {
            showFavorite = false;
         }

         if(showFavorite) {
            this.request.addToggle(1020, "H2", true);
         }

         this.request.addFooter(Localizer.get("71"));
         this.request.setListener(this);
      } else {
         this.request.addToggle(7, "42", false);
         this.sendFirstValue();
         this.request.addTextItem(1, "Y1", "", 64);
         this.request.addTextItem(2, "E0", "", 64);
         this.request.addTextItem(3, "l1", "", 64);
         this.request.addTextItem(5, "G", "", 64);
         this.request.addSplitChoice(6, "Q0", "B0|A0|C1", 0);
         if(this.isLocal) {
            this.request.addTextItem(4, "o0", "", 64);
         }

         this.request.addSplitChoice(8, "h", "-|13-17|18-22|23-29|30-39|40-49|50-59|60-", 0);
      }

   }

   private void showCurrent() {
      ContactEditor editor = this;
      int count;
      if((count = this.items.size()) > 0) {
         editor.display.setTitle((new StringBuffer()).append(Localizer.get("K2")).append(" ").append(editor.index + 1).append("/").append(count).toString());
         editor.display.refresh();
         Contact item;
         (item = editor.currentItem()).skipMenu = true;
         item.display = editor.display;
         item.render();
      } else {
         editor.display.reset();
         editor.display.setTitle((new StringBuffer()).append(Localizer.get("K2")).append(" 0/0").toString());
         editor.display.refresh();
         Payload payload;
         (payload = new Payload()).addPlainLine(Localizer.get("_2"));
         editor.display.setContent(payload);
      }

      ChoiceList choices = new ChoiceList();
      if(count > 0) {
         choices.addKeyText("d", 0);
         choices.addKeyText("S2", 1);
      }

      choices.listener = new ChoiceHandler(editor);
      editor.display.setCommand(new ChoiceCommand(choices, 0));
      this.display.repaint();
   }

   public final void onStep(int direction) {
      int forward = 1 == direction?1:0;
      ContactEditor editor = this;
      int count;
      if((count = this.items.size()) > 0) {
         if(1 < count) {
            synchronized(editor.currentItem()) {
               editor.currentItem().display = null;
            }
            editor.currentItem().clearPhoto();
         }

         // step one item forward or back, wrapping around
         editor.index = ((forward != 0?1:count - 1) + editor.index) % count;
      }

      editor.showCurrent();
   }

   public final void onFormClosed(OptionMenu menu, boolean accepted) {
      if(accepted) {
         String name;
         if(this.mode == 0) {
            this.index = 0;
            this.setValue(0, this.request.getItemText(1000).trim());
            this.setValue(1, this.request.getItemText(1));
            this.setValue(2, this.request.getItemText(2));
            this.setValue(3, this.request.getItemText(3));
            this.setValue(5, this.request.getItemText(5));
            this.setValue(6, Integer.toString(this.request.getItemSelection(6)));
            this.setValue(7, this.request.isItemChecked(7)?"1":"0");
            this.setValue(8, ageRanges[this.request.getItemSelection(8)]);
            if(this.isLocal) {
               this.setValue(4, this.request.getItemText(4));
            }

            ContactEditor self = this;
            this.items.removeAllElements();
            self.sessionId = (int)(System.currentTimeMillis() % 16777215L);
            self.dirty = true;
            ContactEditor target = self;
            self.display.reset();
            target.display.setTitle(Localizer.get("O2"));
            target.display.refresh();
            Payload payload;
            (payload = new Payload()).addPlainLine(Localizer.get("44"));
            target.display.setCommand(new ChoiceCommand(null, 0));
            target.display.setContent(payload);
            target.display.show();
            self.store.startSearch(self);
         } else if(1 == this.mode) {
            String text = this.request.getItemText(1000);
            if(StringUtil.isEmpty(name = StringUtil.normalize(text.trim()))) {
               return;
            }

            if(this.transport != null && !name.endsWith(this.transport)) {
               name = (new StringBuffer()).append(name.replace('@', '%')).append('@').append(this.transport).toString();
            }

            Contact2 entry;
            if((entry = this.store.getOrCreate(name)) != null) {
               ContactGroup group = this.store.findGroup(this.request.getItemChoice(1001));
               if(entry.isUnsaved()) {
                  entry.rename(this.pendingName);
                  entry.setGroup(group);
                  this.store.save(entry);
                  if(this.request.isItemChecked(1020) && entry.canRequestAuthorization()) {
                     this.store.requestAuthorization(entry);
                  }
               }

               ContactManager.getInstance().notifyChanged(entry);
            }
         }
      } else {
         menu.back();
      }

   }

   public final void onCommand(EditEvent event, int command) {
      Contact2 entry;
      switch(command) {
      case 0:
         Contact selected = this.currentItem();
         ContactEditor editor;
         (editor = new ContactEditor(this.store)).pendingName = selected.displayName();
         editor.startEditing(selected.key);
         break;
      case 1:
         Contact item;
         String name = StringUtil.normalize((item = this.currentItem()).key.trim());
         ContactEditor owner = this;
         if(owner.transport != null && !name.endsWith(owner.transport)) {
            name = (new StringBuffer()).append(name.replace('@', '%')).append('@').append(owner.transport).toString();
         }

         if((entry = owner.store.find(name)) == null) {
            entry = owner.store.getOrCreate(name);
            entry.setFlag((byte)2, true);
            owner.store.add(entry);
            entry.markNew();
            entry.rename(item.displayName());
         }

         entry.attach(this.store);
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("bp");
      ageRanges = CodecUtil.split("-|13-17|18-22|23-29|30-39|40-49|50-59|60-", '|');
   }

   public static void staticSuperCleaningRoutine() {
   }

   static {
      CalraRel.classLoaded("bp");
      ageRanges = CodecUtil.split("-|13-17|18-22|23-29|30-39|40-49|50-59|60-", '|');
   }
}
