/*
 * Stand-in for the control applet of the navbar page (outside code): turns typed
 * commands into the client's messages and prints each message it receives.
 * Types are typed as names (gis, chat, ...), answers as yes or no.
 */
package browser;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import consts.Const;

import interfaces.ControlAppletBase;

import messages.*;

public class ConsoleControlApplet extends ControlAppletBase {
	static final String USAGE = "login NAME PASSWORD | logout | join TYPE SID | jans TYPE SID UID yes|no"
		+ " | rjoin TYPE SID UID | rans TYPE SID MASTERUID yes|no | master SID | mans SID UID yes|no"
		+ " | finish AID | event TEXT | app AID TEXT";
	static final String TYPES[] = { "gis", "chat", "whitebrd", "vishum", "videoconf" };
	LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<Message>();	// what it printed
	private int UID;

	public void init() {
		register();
	}

	public void type(String line) {
		String w[] = line.trim().split(" +", 5);
		try {
			switch (w[0]) {
			case "login": sendServer(new LoginMessage(w[1], w[2])); break;
			case "logout": sendServer(new LogoutMessage(UID)); break;
			case "join": sendServer(new JoinMessage(appType(w[1]), num(w[2]))); break;
			case "jans": sendServer(new JansMessage(appType(w[1]), num(w[2]), num(w[3]), answer(w[4]))); break;
			case "rjoin": sendServer(new RjoinMessage(appType(w[1]), num(w[2]), num(w[3]))); break;
			case "rans": sendServer(new RansMessage(appType(w[1]), num(w[2]), num(w[3]), UID, answer(w[4]))); break;
			case "master": sendServer(new MasterMessage(num(w[1]))); break;
			case "mans": sendServer(new MansMessage(num(w[1]), num(w[2]), answer(w[3]))); break;
			case "finish": sendServer(new FinishMessage(num(w[1]))); break;
			case "event": sendServer(new EventMessage(Const.CRLAID, line.trim().split(" +", 2)[1].getBytes())); break;
			case "app": sendApp(num(w[1]), new AppEventMessage(Const.DATA, line.trim().split(" +", 3)[2].getBytes())); break;
			default: System.out.println("ConsoleControlApplet: " + USAGE);
			}
		} catch (RuntimeException e) {
			System.out.println("ConsoleControlApplet: " + e + ", " + USAGE);
		}
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	private static int appType(String name) {
		return Arrays.asList(TYPES).indexOf(name.toLowerCase()) + Const.GIS;
	}

	private static int answer(String word) {
		return word.equalsIgnoreCase("yes") ? Const.YES : Const.NO;
	}

	public void receiveServer(Message m) {
		if (m.getType() == Const.LOGACC)
			UID = ((LogaccMessage) m).getUID();
		System.out.println("ConsoleControlApplet: " + describe(m));
		got.add(m);
	}

	public void receiveApp(int AID, Message m) {
		System.out.println("ConsoleControlApplet: from application " + AID + ": " + describe(m));
		got.add(m);
	}

	/* The message's class and what its getters give */
	private static String describe(Message m) {
		String s = m.getClass().getSimpleName();
		for (Method g : m.getClass().getMethods()) {
			if (!g.getName().startsWith("get") || g.getParameterCount() > 0 || g.getDeclaringClass() == Object.class)
				continue;
			try {
				Object v = g.invoke(m);
				s += " " + g.getName().substring(3) + "=" + (v instanceof byte[] ? new String((byte[]) v) : v);
			} catch (Exception e) {
				s += " " + e;
			}
		}
		return s;
	}
}
