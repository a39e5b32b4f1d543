/*
 * Keeps sessions as {SID, AT, master UID} triples in a Vector, with every public method
 * synchronized and lookups by linear scan on SID. getType and getMaster read a missing session as
 * -1, while changeMaster and removeSession expect the SID to exist.
 */
package structures;

import java.util.Vector;

/* Sessions: SID, application type, master UID */
public class DbSessions {
	private Vector<int[]> sessions = new Vector<int[]>();

	public synchronized void addSession(int SID, int AT, int UID) {
		sessions.addElement(new int[] { SID, AT, UID });
	}

	private int[] find(int SID) {
		for (int s[] : sessions) {
			if (s[0] == SID)
				return s;
		}
		return null;
	}

	public synchronized int getType(int SID) {
		int s[] = find(SID);
		return s == null ? -1 : s[1];
	}

	/* Returns -1 for a session that does not exist */
	public synchronized int getMaster(int SID) {
		int s[] = find(SID);
		return s == null ? -1 : s[2];
	}

	public synchronized void changeMaster(int SID, int UID) {
		// An unknown SID makes find return null, so this throws NullPointerException.
		find(SID)[2] = UID;
	}

	public synchronized void removeSession(int SID) {
		sessions.removeElement(find(SID));
	}

	public synchronized int getSize() {
		return sessions.size();
	}

	public synchronized int getSID(int i) {
		return sessions.elementAt(i)[0];
	}

	public synchronized int getMasterUID(int i) {
		return sessions.elementAt(i)[2];
	}

	public synchronized void list() {
		for (int s[] : sessions)
			System.out.println("DbSessions: SID " + s[0] + " type " + s[1] + " master " + s[2]);
	}
}
