/*
 * Each call opens the store for its key, creating it if absent, works only on record 1, and closes
 * the store in a finally block. A value written with writeRecord is read back by readRecord under
 * the same key. Any exception is caught and dropped, so a failed read returns "" and a failed
 * write leaves the store as it was.
 */
package MyGame;

/**
 * Keeps each value as the single record of a host record store named by its key.
 */
public final class RecordStore {

    // Returns "" when nothing is stored under the key.
    public static String readRecord(String key) {
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(key, true);
            try {
                // A new store's first added record gets ID 1, so record 1 is the one writeRecord
                // created.
                if (store.getNumRecords() > 0) {
                    byte[] data = store.getRecord(1);
                    return data == null ? "" : new String(data);
                }
            } finally {
                // The finally block also runs on the early return above, so every open is matched
                // by a close.
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static void writeRecord(String key, String value) {
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(key, true);
            try {
                byte[] data = value.getBytes();
                // An existing record is overwritten in place rather than added to, so the store
                // keeps one record and reads see the latest value.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
