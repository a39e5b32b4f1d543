/*
 * Routes messages to local applications by AID: an EventMessage becomes a Const.DATA
 * AppEventMessage with the same bytes. send then dispatches on the handle's class, to an applet's
 * receive or to an application's output thread.
 */
package structures;

import java.util.Hashtable;

import consts.Const;

import messages.AppEventMessage;
import messages.EventMessage;

/* Local applications (ApplicationHandle) and applets (AppletHandle) by AID */
public class LocalApplications {
	private Hashtable<Integer, Object> apps = new Hashtable<Integer, Object>();

	public void addApplication(Object handle, int AID) {
		apps.put(AID, handle);
	}

	public void send(EventMessage em) {
		send(em.getAID(), new AppEventMessage(Const.DATA, em.getData()));
	}

	public void send(int AID, AppEventMessage m) {
		Object h = apps.get(AID);
		// An unknown AID gives null, which fails both instanceof tests and is only logged.
		if (h instanceof AppletHandle)
			((AppletHandle) h).send(m);
		else if (h instanceof ApplicationHandle)
			((ApplicationHandle) h).send(m);
		else
			System.out.println("LocalApplications: no application with AID " + AID);
	}
}
