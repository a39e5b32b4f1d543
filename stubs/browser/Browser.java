/*
 * Stand-in for the browser (Netscape with LiveConnect) that hosts the Local plug-in:
 * browser.Browser SERVERHOST SERVERPORT LOCALPORT
 * Loads the plug-in's native library, creates Local and calls its init(), builds the
 * window tree that the applets look up (parent.navbar.document.local, parent.search),
 * loads the navbar page's control applet, and the page's applet when a frame opens it.
 * Typed lines go to the control applet; "chat TEXT" types TEXT into the chat applet.
 */
package browser;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import main.Local;

import netscape.javascript.JSObject;

public class Browser {
	ConsoleControlApplet control;
	ChatApplet chat;
	private JSObject parent = new JSObject();
	private JSObject navbar = new JSObject();
	private JSObject search = new JSObject() {
		public Object call(String name, Object args[]) {
			System.out.println("Browser: search." + name + "(" + args[0] + ")");
			if (name.equals("open") && ((String) args[0]).endsWith("/Search.html"))
				chat = (ChatApplet) load(new ChatApplet(), this);
			else
				return super.call(name, args);
			return this;
		}
	};

	public Browser(String serverhost, int serverport, int localport) {
		System.loadLibrary("local");
		Local l = new Local(serverhost, serverport, localport);
		l.init();
		JSObject document = new JSObject();
		document.setMember("local", l);
		navbar.setMember("document", document);
		navbar.setMember("parent", parent);
		search.setMember("parent", parent);
		parent.setMember("navbar", navbar);
		parent.setMember("search", search);
		control = (ConsoleControlApplet) load(new ConsoleControlApplet(), navbar);
	}

	private Applet load(Applet a, JSObject window) {
		JSObject.setWindow(a, window);
		a.init();
		a.start();
		return a;
	}

	public void type(String line) {
		if (line.startsWith("chat ") && chat != null)
			chat.type(line.substring(5));
		else
			control.type(line);
	}

	public static void main(String args[]) throws Exception {
		Browser b = new Browser(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
		for (String line = r.readLine(); line != null; line = r.readLine())
			b.type(line);
	}
}
