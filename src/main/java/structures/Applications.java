/*
 * Keeps each running application as an {AID, SID, UID} triple in a Vector, with public methods
 * synchronized and lookups done by linear scan. Lookups by AID take the first match and answer -1
 * when it is absent. removeApplication reports whether its session is left empty, so a caller can
 * drop the session as well.
 */
package structures;

import java.util.Vector;

/* Applications running in sessions: AID, SID, UID */
public class Applications {
	private Vector<int[]> apps = new Vector<int[]>();

	public synchronized void addApplication(int AID, int SID, int UID) {
		apps.addElement(new int[] { AID, SID, UID });
	}

	/**
	 * Not synchronized itself; every caller is a synchronized method, so the scan already holds
	 * the lock.
	 */
	private int[] find(int AID) {
		for (int a[] : apps) {
			if (a[0] == AID)
				return a;
		}
		return null;
	}

	public synchronized int getUser(int AID) {
		int a[] = find(AID);
		return a == null ? -1 : a[2];
	}

	public synchronized int getSession(int AID) {
		int a[] = find(AID);
		return a == null ? -1 : a[1];
	}

	public synchronized boolean inSession(int SID, int UID) {
		for (int a[] : apps) {
			if (a[1] == SID && a[2] == UID)
				return true;
		}
		return false;
	}

	/* Returns true when no application is left in the session */
	public synchronized boolean removeApplication(int AID) {
		// SID must be read before removal, because find no longer sees the AID afterwards; for an
		// unknown AID, SID is -1, removeElement(null) removes nothing, and the result is true
		// unless an entry has SID -1.
		int SID = getSession(AID);
		apps.removeElement(find(AID));
		for (int a[] : apps) {
			if (a[1] == SID)
				return false;
		}
		return true;
	}

	public synchronized void removeFromSession(int SID) {
		apps.removeIf(a -> a[1] == SID);
	}

	public synchronized Vector<Integer> getApplications(int UID) {
		Vector<Integer> v = new Vector<Integer>();
		for (int a[] : apps) {
			if (a[2] == UID)
				v.addElement(a[0]);
		}
		return v;
	}

	public synchronized int getSize() {
		return apps.size();
	}

	public synchronized int getSID(int i) {
		return apps.elementAt(i)[1];
	}

	public synchronized int getUID(int i) {
		return apps.elementAt(i)[2];
	}

	public synchronized void list() {
		for (int a[] : apps)
			System.out.println("Applications: AID " + a[0] + " SID " + a[1] + " UID " + a[2]);
	}
}
