package unnamed;

import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

public final class Config {
    public static boolean debug;
    public static boolean running;

    static {
        CalraRel.classLoaded("d");
    }

    public static String getProperty(String key) {
        return Browser.instance.getAppProperty(key);
    }

    public static boolean isSet(String key, String value) {
        return value.equals(getProperty(key));
    }

    public static void flush(boolean force) {
        Settings.save();
    }

    public static void store(String key, byte[] data) {
        try {
            RecordStore rs = CalraRel.openRecordStore(key, true, "d");
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            CalraRel.out.println("store " + key + ": " + e);
        }
    }

    public static byte[] load(String key) {
        try {
            RecordStore rs = CalraRel.openRecordStore(key, false, "d");
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("d");
    }

    public static void staticSuperCleaningRoutine() {
        debug = false;
        running = false;
    }
}
