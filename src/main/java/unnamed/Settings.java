package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

public final class Settings {

    private static int[] values;

    public static boolean isEnabled(int id) {
        return 0 != values[id];
    }

    public static int getInt(int id) {
        return values[id];
    }

    public static void setInt(int id, int value) {
        values[id] = value;
    }

    // the options that are set, as pairs of id and value, in record 1 of "settings"
    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int id = 0; id < values.length; id++) {
                if (values[id] != 0) {
                    out.writeShort(id);
                    out.writeInt(values[id]);
                }
            }
            byte[] data = bytes.toByteArray();
            RecordStore rs = CalraRel.openRecordStore("settings", true, "aj");
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            CalraRel.out.println("settings: " + e);
        }
    }

    private static void load() {
        values = new int[256];
        try {
            RecordStore rs = CalraRel.openRecordStore("settings", true, "aj");
            if (rs.getNumRecords() > 0 && rs.getRecordSize(1) > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                while (in.available() > 0) {
                    values[in.readShort()] = in.readInt();
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            CalraRel.out.println("settings: " + e);
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("aj");
        load();
    }

    public static void staticSuperCleaningRoutine() {
        values = null;
    }

    static {
        staticClinitSuperClone();
    }
}
