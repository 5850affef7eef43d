/*
 * Drives a contact search and an add-contact form over one ContactListState. In search mode the
 * form's fields are copied into the values slots, a new session id is taken and the store is asked
 * to search. Results are appended with addItem, shown by flush and paged one at a time with
 * onStep, each Contact rendering itself into this editor's display. In add mode the typed id is
 * completed with the transport, looked up or created in the store, and saved with the chosen
 * group. On the results screen, one command opens a nested add form and the other attaches a store
 * entry for the shown contact.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class ContactEditor implements Controller {
   private FormDisplay display;
   private OptionMenu form;
   private ContactListState store;
   private ContactGroup group;
   private String pendingName;
   /**
    * When set, ids that do not already end in it are rewritten as the name with '@' replaced by
    * '%', then '@' and the transport.
    */
   private String transport = null;
   /**
    * Search criteria by slot: 0 id, 1 to 3 nick, first and last name, 4 note (local stores only),
    * 5 city, 6 gender index, 7 toggle as "1" or "0", 8 age range text. Empty values are kept as
    * null.
    */
   private String[] values;
   private Vector items;
   /**
    * 0 for the search form, 1 for the add form.
    */
   private byte mode;
   private boolean isLocal;
   /**
    * Taken from the clock modulo 16777215, so it lies between 0 and 16777214.
    */
   private int sessionId;
   /**
    * Set when a search starts, so the next flush shows the first result once.
    */
   private boolean dirty = false;
   /**
    * Position within items of the result being shown.
    */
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

   /**
    * Item 1002 opens the store entry for the typed id, with the transport suffix applied; an empty
    * id does nothing.
    */
   public final void onItemChosen(int id) {
      if(1002 == id) {
         String name;
         if(StringUtil.isEmpty(name = this.form.getItemText(1000))) {
            return;
         }

         // For example "ann@host" with transport "gw" becomes "ann%host@gw".
         if(this.transport != null && !name.endsWith(this.transport)) {
            name = (new StringBuffer()).append(name.replace('@', '%')).append('@').append(this.transport).toString();
         }

         ListContact entry;
         if((entry = this.store.getOrCreate(name)) != null) {
            this.store.select(entry);
         }
      }

   }

   public final void showSearchForm() {
      this.mode = 0;
      this.buildForm();
      this.form.show();
   }

   public final void showAddForm(String name) {
      this.mode = 1;
      // Prefills slot 0 so that addFirstValue shows the name in the id field.
      this.setValue(0, name);
      this.buildForm();
      this.form.show();
   }

   public final void setGroup(ContactGroup group) {
      this.group = group;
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

   /**
    * Shows the current result only if a search has started since the last flush, and clears the
    * flag in either case.
    */
   public final void flush() {
      if(this.dirty) {
         this.showCurrent();
      }

      this.dirty = false;
   }

   private void addFirstValue() {
      String text = StringUtil.normalize(this.values[0]);
      this.form.addTextItem(1000, this.store.getIdLabel(), text, 64);
   }

   private void buildForm() {
      this.display = new FormDisplay("");
      this.display.setListener(this);
      this.form = new OptionMenu(1 == this.mode?"c":"O2", "12", "v", this);
      // The add form holds the id, the transport if any, a group choice limited to groups with
      // flag 4 that preselects the given group, and an authorization toggle unless the store is
      // read-only.
      if(1 == this.mode) {
         this.addFirstValue();
         if(this.transport != null) {
            this.form.addLabelValue("transport", this.transport);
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
               if(group == this.group) {
                  selected = i;
               }
            }

            this.form.addChoice(1001, "W0", names, selected);
         }

         boolean askAuthorization = true;
         if(this.store instanceof ReadOnlyStore) {
            askAuthorization = false;
         }

         if(askAuthorization) {
            this.form.addToggle(1020, "H2", true);
         }

         this.form.addFooter(Localizer.get("71"));
         this.form.setListener(this);
      } else {
         // Search form item ids match the values slots they are copied into in onFormClosed.
         this.form.addToggle(7, "42", false);
         this.addFirstValue();
         this.form.addTextItem(1, "Y1", "", 64);
         this.form.addTextItem(2, "E0", "", 64);
         this.form.addTextItem(3, "l1", "", 64);
         this.form.addTextItem(5, "G", "", 64);
         this.form.addSplitChoice(6, "Q0", "B0|A0|C1", 0);
         if(this.isLocal) {
            this.form.addTextItem(4, "o0", "", 64);
         }

         // Its choices line up with ageRanges, so a selection index maps straight to the range
         // text.
         this.form.addSplitChoice(8, "h", "-|13-17|18-22|23-29|30-39|40-49|50-59|60-", 0);
      }

   }

   /**
    * The title shows a 1-based position, so index 0 of 3 reads "1/3". With no results it shows 0/0
    * and a message, and the two result commands are left out.
    */
   private void showCurrent() {
      int count;
      if((count = this.items.size()) > 0) {
         this.display.setTitle((new StringBuffer()).append(Localizer.get("K2")).append(" ").append(this.index + 1).append("/").append(count).toString());
         this.display.refresh();
         Contact item;
         (item = this.currentItem()).skipMenu = true;
         item.display = this.display;
         item.render();
      } else {
         this.display.reset();
         this.display.setTitle((new StringBuffer()).append(Localizer.get("K2")).append(" 0/0").toString());
         this.display.refresh();
         Payload payload;
         (payload = new Payload()).addPlainLine(Localizer.get("_2"));
         this.display.setContent(payload);
      }

      ChoiceList choices = new ChoiceList();
      if(count > 0) {
         choices.addKeyText("d", 0);
         choices.addKeyText("S2", 1);
      }

      choices.listener = new ChoiceHandler(this);
      this.display.setCommand(new ChoiceCommand(choices, 0));
      this.display.repaint();
   }

   public final void onStep(int direction) {
      // Direction 1 steps forward; any other value steps back.
      int forward = 1 == direction?1:0;
      int count;
      if((count = this.items.size()) > 0) {
         // With more than one result, the contact being left is detached under its own lock, which
         // render also takes; its photo is dropped and its info request reset.
         if(1 < count) {
            synchronized(this.currentItem()) {
               this.currentItem().display = null;
            }
            this.currentItem().clearPhoto();
         }

         // step one item forward or back, wrapping around
         this.index = ((forward != 0?1:count - 1) + this.index) % count;
      }

      this.showCurrent();
   }

   public final void onFormClosed(OptionMenu menu, boolean accepted) {
      if(accepted) {
         String name;
         if(this.mode == 0) {
            // A new search resets the index, clears old results and shows a waiting screen before
            // the store is asked to search.
            this.index = 0;
            this.setValue(0, this.form.getItemText(1000).trim());
            this.setValue(1, this.form.getItemText(1));
            this.setValue(2, this.form.getItemText(2));
            this.setValue(3, this.form.getItemText(3));
            this.setValue(5, this.form.getItemText(5));
            this.setValue(6, Integer.toString(this.form.getItemSelection(6)));
            this.setValue(7, this.form.isItemChecked(7)?"1":"0");
            // Selection 0 stores "-", which setValue keeps as it is because it is not empty.
            this.setValue(8, ageRanges[this.form.getItemSelection(8)]);
            if(this.isLocal) {
               this.setValue(4, this.form.getItemText(4));
            }

            this.items.removeAllElements();
            this.sessionId = (int)(System.currentTimeMillis() % 16777215L);
            this.dirty = true;
            this.display.reset();
            this.display.setTitle(Localizer.get("O2"));
            this.display.refresh();
            Payload payload;
            (payload = new Payload()).addPlainLine(Localizer.get("44"));
            this.display.setCommand(new ChoiceCommand(null, 0));
            this.display.setContent(payload);
            this.display.show();
            this.store.startSearch(this);
         } else if(1 == this.mode) {
            // Ids that are empty after trimming and normalizing are ignored.
            String text = this.form.getItemText(1000);
            if(StringUtil.isEmpty(name = StringUtil.normalize(text.trim()))) {
               return;
            }

            if(this.transport != null && !name.endsWith(this.transport)) {
               name = (new StringBuffer()).append(name.replace('@', '%')).append('@').append(this.transport).toString();
            }

            ListContact entry;
            if((entry = this.store.getOrCreate(name)) != null) {
               ContactGroup group = this.store.findGroup(this.form.getItemChoice(1001));
               // Only a new, unsaved entry gets the pending name, the group and a possible
               // authorization request; an existing entry is only reported as changed.
               if(entry.isUnsaved()) {
                  entry.rename(this.pendingName);
                  entry.setGroup(group);
                  this.store.save(entry);
                  if(this.form.isItemChecked(1020) && entry.canRequestAuthorization()) {
                     this.store.requestAuthorization(entry);
                  }
               }

               ContactManager.getInstance().notifyChanged(entry);
            }
         }
      } else {
         // A cancelled form returns to the previous screen.
         menu.back();
      }

   }

   public final void onCommand(EditEvent event, int command) {
      ListContact entry;
      switch(command) {
      case 0:
         // Opens a fresh add form for the shown result, prefilled with its key and named after its
         // display name.
         Contact selected = this.currentItem();
         ContactEditor editor;
         (editor = new ContactEditor(this.store)).pendingName = selected.displayName();
         editor.showAddForm(selected.key);
         break;
      case 1:
         Contact item;
         // Creates, flags, adds and names a list entry only when none exists for the completed id,
         // then attaches that entry to the store.
         String name = StringUtil.normalize((item = this.currentItem()).key.trim());
         if(this.transport != null && !name.endsWith(this.transport)) {
            name = (new StringBuffer()).append(name.replace('@', '%')).append('@').append(this.transport).toString();
         }

         if((entry = this.store.find(name)) == null) {
            entry = this.store.getOrCreate(name);
            entry.setFlag((byte)2, true);
            this.store.add(entry);
            entry.markNew();
            entry.rename(item.displayName());
         }

         entry.attach(this.store);
      }

   }

   /**
    * Repeats the static initializer's work, including rebuilding ageRanges.
    */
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
