/*
 * Tracks logged-in UIDs with the host each came from in a Hashtable. A second addParticipant for
 * the same UID replaces its host, and getUsers returns a copy of the keys taken at call time.
 */
package structures;

import java.util.Hashtable;
import java.util.Vector;

/* Logged in users and the hosts they came from */
public class Participants {
	private Hashtable<Integer, String> hosts = new Hashtable<Integer, String>();

	public boolean isLoggedIn(int UID) {
		return hosts.containsKey(UID);
	}

	public void addParticipant(int UID, String host) {
		hosts.put(UID, host);
	}

	public void deleteParticipant(int UID) {
		hosts.remove(UID);
	}

	public Vector<Integer> getUsers() {
		return new Vector<Integer>(hosts.keySet());
	}

	public void list() {
		System.out.println("Participants: logged in " + hosts);
	}
}
