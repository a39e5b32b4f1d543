package structures;

import java.util.Hashtable;

import threads.ThreadOut;

/* Output threads of the applications of each session, by SID and AID */
public class SessionTable {
	private Hashtable<Integer, Hashtable<Integer, ThreadOut>> sessions =
		new Hashtable<Integer, Hashtable<Integer, ThreadOut>>();

	public synchronized void addSession(int SID) {
		sessions.put(SID, new Hashtable<Integer, ThreadOut>());
	}

	public synchronized void addApplication(int SID, ThreadOut out, int AID) {
		sessions.get(SID).put(AID, out);
	}

	public synchronized void removeApplication(int AID) {
		for (Hashtable<Integer, ThreadOut> apps : sessions.values())
			apps.remove(AID);
	}

	public synchronized void removeSession(int SID) {
		sessions.remove(SID);
	}

	/* Returns a copy of the applications of the session that holds AID, null when none does */
	public synchronized Hashtable<Integer, ThreadOut> getSessionOf(int AID) {
		for (Hashtable<Integer, ThreadOut> apps : sessions.values()) {
			if (apps.containsKey(AID))
				return new Hashtable<Integer, ThreadOut>(apps);
		}
		return null;
	}
}
