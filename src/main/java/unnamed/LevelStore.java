/*
 * Persists the chosen difficulty level as a single int in record 1 of the SUDOKU record store. The
 * value is cached in a static field, so a successful load reads the store at most once.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class LevelStore {

	private static int level = -1;

	// Carica il livello salvato
	public static int loadLevel() {
		try {
			// Any failure, such as the store having no record yet, falls back to level 0, which is
			// then cached as well.
			if(level < 0) {
				RecordStore store = RecordStore.openRecordStore("SUDOKU",true);
				byte[] buf = store.getRecord(1); 
				ByteArrayInputStream bais = new ByteArrayInputStream(buf); 
				DataInputStream dis = new DataInputStream(bais);
				level = dis.readInt();
				dis.close();
				bais.close();
				store.closeRecordStore();
			}
		}catch(Exception e) {
			level = 0;
		}
		return level;
	}

	// Salva il livello
	public static void saveLevel(int new_level) {
		level = new_level;
		try {
			RecordStore store = RecordStore.openRecordStore("SUDOKU", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(level);
			byte[] buf = baos.toByteArray();
			dos.close();
			baos.close();
			// setRecord throws when record 1 does not exist. The first record added to a store
			// gets ID 1, so addRecord creates it there.
			try {
				store.setRecord(1, buf, 0, buf.length);
			}catch(InvalidRecordIDException idre) {
				store.addRecord(buf, 0, buf.length);
			}
			store.closeRecordStore();
		}catch(Exception e) { e.printStackTrace(); }
	}
}
