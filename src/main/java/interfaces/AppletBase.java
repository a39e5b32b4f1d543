/*
 * Base class for a content applet. It reaches the Local plugin through the browser's JavaScript
 * DOM and registers with it to get an AppletHandle. Outgoing messages go through that handle, and
 * subclasses implement receive for incoming ones. register must run before send, because the
 * handle is null until then.
 */
package interfaces;

import java.applet.Applet;

import main.Local;

import messages.AppEventMessage;

import netscape.javascript.JSObject;

import structures.AppletHandle;

public abstract class AppletBase extends Applet {
	private Local p;
	private AppletHandle h;
	
	public void register() {
		p = getPlugin();
		// The handle carries the application number Local assigned, which ties this applet to the
		// messages routed to it.
		h = p.addApplet(this);
	}
	
	public void send(AppEventMessage m) {
		h.putMessage(m);
	}
	
	public abstract void receive(AppEventMessage m);
	 
	
	private Local getPlugin() {
		
		System.out.println("AppletBase: getting window");
		JSObject window = JSObject.getWindow(this);
		System.out.println("AppletBase: getting parent");
		
		if (window == null)
			System.out.println("AppletBase: window is null");
		
		JSObject parent = (JSObject)window.getMember("parent");
		System.out.println("AppletBase: getting frame");
	
		// The plugin lives in the sibling frame named "navbar" of the parent window, and that
		// frame's document exposes it as the member "local".
		JSObject frame = (JSObject)parent.getMember("navbar");
		System.out.println("AppletBase: getting document");
	
		JSObject doc =   (JSObject)frame.getMember("document");  
        return (Local)doc.getMember("local");
	}
}
