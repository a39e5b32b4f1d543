/*
 * Base class for the single control applet. It finds Local through the same navbar-frame DOM path
 * as AppletBase and registers through setControl. It then relays messages to the demon server or
 * to a local applet, and subclasses receive both kinds.
 */
package interfaces;

import java.applet.Applet;

import main.Local;

import messages.Message;

import netscape.javascript.JSObject;

import structures.AppletHandle;

public abstract class ControlAppletBase extends Applet {
	private Local p;
	private AppletHandle h;
	
	public void register() {
		p = getPlugin();
		// setControl also opens the server connection, so no traffic reaches the server until the
		// control applet registers.
		p.setControl(this);
	}
	
	public void sendServer(Message m) {
		p.sendServer(m);
	}
	
	public void sendApp(int AID, Message m) {
		p.sendApp(AID, m);
	}
	
	
	public abstract void receiveServer(Message m);
	public abstract void receiveApp(int AID, Message m);
	
	private Local getPlugin() {
		return (Local)((JSObject)((JSObject)((JSObject)((JSObject)
				JSObject.getWindow(this)).getMember("parent"))
				.getMember("navbar"))
				.getMember("document"))
				.getMember("local");
				
	}
}
