/*
 * Stand-in for the chat applet of Search.html (outside code): sends the text typed
 * to it and prints the events it receives.
 */
package browser;

import java.util.concurrent.LinkedBlockingQueue;

import consts.Const;

import interfaces.AppletBase;

import messages.AppEventMessage;

public class ChatApplet extends AppletBase {
	LinkedBlockingQueue<String> got = new LinkedBlockingQueue<String>();	// what it printed

	public void init() {
		register();
	}

	public void type(String text) {
		send(new AppEventMessage(Const.DATA, text.getBytes()));
	}

	public void receive(AppEventMessage m) {
		String text = new String(m.getData());
		System.out.println("ChatApplet: " + text);
		got.add(text);
	}
}
