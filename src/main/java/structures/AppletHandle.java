package structures;

import interfaces.AppletBase;

import main.Local;

import messages.AppEventMessage;

import protocols.ApplicationProtocol;

/* An applet registered with the demon; what it puts goes to the server as an application's events */
public class AppletHandle extends ApplicationProtocol {
	private AppletBase a;

	public AppletHandle(AppletBase a, int AID, Local l) {
		super(l);
		this.a = a;
		initAID(AID);
	}

	public void putMessage(AppEventMessage m) {
		handleAPPEVENT(m);
	}

	public void send(AppEventMessage m) {
		a.receive(m);
	}
}
