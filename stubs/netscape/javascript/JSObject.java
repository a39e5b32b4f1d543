/*
 * Stand-in for LiveConnect's netscape.javascript.JSObject: the JavaScript objects
 * of the browser that holds the applets. The browser stand-in (browser.Browser)
 * builds the windows and frames, and tells which window holds each applet.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Hashtable;

public class JSObject {
	private static Hashtable<Applet, JSObject> windows = new Hashtable<Applet, JSObject>();
	private Hashtable<String, Object> members = new Hashtable<String, Object>();

	public static JSObject getWindow(Applet a) {
		return windows.get(a);
	}

	public static void setWindow(Applet a, JSObject window) {
		windows.put(a, window);
	}

	public Object getMember(String name) {
		return members.get(name);
	}

	public void setMember(String name, Object value) {
		members.put(name, value);
	}

	/* Objects with functions override this */
	public Object call(String name, Object args[]) {
		System.out.println("JSObject: no function " + name);
		return null;
	}
}
