/*
 * Runs Local inside a Browser against a fresh main.Server: each test starts the server on a free
 * port, picks another free port for the demon's local side and builds a Browser on both. Lines
 * typed into a Browser reach the control applet, or the chat applet for "chat" lines, and the
 * tests read what those applets record in their got queues. Peers on the server side are Client
 * connections that speak Net directly. register plays a local application on the raw socket, using
 * the int-framed protocol that GisApp uses.
 */
package browser;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import consts.Const;

import main.Client;

import messages.CommandMessage;
import messages.EventMessage;
import messages.JansMessage;
import messages.JoinMessage;
import messages.LogaccMessage;
import messages.Message;

/* Local in the browser stand-in against main.Server */
public class LocalTest {
	private int port, localport;
	private Browser alice;

	@Before
	public void start() throws Exception {
		// startServer returns only once the port accepts connections, so Local can connect at
		// once.
		port = Client.startServer();
		localport = Client.freePort();
		alice = new Browser("localhost", port, localport);
	}

	/* The next message of that type that the control applet printed */
	private static Message next(Browser b, int type) throws Exception {
		// poll gives null after 5 s with no message, so m.getType() then throws and fails the test
		// instead of blocking it.
		Message m = b.control.got.poll(5, TimeUnit.SECONDS);
		// Messages of other types are dropped, for example the LOGACC that comes before an awaited
		// COMMAND.
		while (m.getType() != type)
			m = b.control.got.poll(5, TimeUnit.SECONDS);
		return m;
	}

	private CommandMessage loginAndJoin(String type, int SID) throws Exception {
		alice.type("login alice alice1");
		// SID 0 asks the server for a new session, so the COMMAND carries the new SID and the
		// applet's AID.
		alice.type("join " + type + " " + SID);
		return (CommandMessage) next(alice, Const.COMMAND);
	}

	/* A local application registers under AID as the native code's do, and leaves once
	   a line typed for it has arrived; the demon registers it on a thread of its own */
	private static String register(Browser b, int localport, int AID) throws Exception {
		Socket app = new Socket("localhost", localport);
		// The 100 ms timeout hands control back to the loop, so the line can be typed again until
		// one arrives, for about 5 s in all.
		app.setSoTimeout(100);
		// The AID goes first as a 4-byte int, the application's half of registering.
		new DataOutputStream(app.getOutputStream()).writeInt(AID);
		DataInputStream in = new DataInputStream(app.getInputStream());
		int type = 0;
		for (int i = 0; i < 50 && type == 0; i++) {
			b.type("app " + AID + " to the application");
			try {
				// A frame is an int type, an int length and that many bytes; type stays 0 until a
				// whole int has been read.
				type = in.readInt();
			} catch (SocketTimeoutException e) {
			}
		}
		// Ends with type 0 when no frame came in 50 tries.
		assertEquals(Const.DATA, type);
		byte data[] = new byte[in.readInt()];
		in.readFully(data);
		// Lines typed in later rounds may still be queued; closing leaves them unread.
		app.close();
		return new String(data);
	}

	/* A local application registers on the local port; the demon stays when
	   an application or the server leaves */
	@Test
	public void localApplicationRegistersOnTheLocalPort() throws Exception {
		assertEquals("to the application", register(alice, localport, 42));
		ServerSocket server = new ServerSocket(0);
		int port = Client.freePort();
		Browser b = new Browser("localhost", server.getLocalPort(), port);
		// Only b's demon knows this port, so the accepted connection is its own and closing it
		// takes the server away before the application registers.
		server.accept().close();
		assertEquals("to the application", register(b, port, 43));
	}

	@Test
	public void controlAppletTalksToTheServer() throws Exception {
		alice.type("login alice wrong");
		// A wrong password gives UID 0, as Users.checkPasswd does.
		assertEquals(0, ((LogaccMessage) next(alice, Const.LOGACC)).getUID());
		alice.type("login alice alice1");
		assertEquals(1, ((LogaccMessage) next(alice, Const.LOGACC)).getUID());
	}

	@Test
	public void gisApplicationIsStartedAndExchangesEvents() throws Exception {
		Client bob = Client.login(port, "bob", "bob1");
		// The peer makes the GIS session and is its master, so it receives the JASK for the
		// browser's user.
		bob.send(new JoinMessage(Const.GIS, 0));
		CommandMessage cm = bob.command();
		alice.type("login alice alice1");
		alice.type("join gis " + cm.getSID());
		bob.await(Const.JASK);
		// UID 1 is the browser's user; the YES lets the demon start the GIS application, whose
		// input line comes back as an EVENT.
		bob.send(new JansMessage(Const.GIS, cm.getSID(), 1, Const.YES));
		EventMessage em = (EventMessage) bob.await(Const.EVENT);
		assertEquals("a line from the map", new String(em.getData()));

		// The nano time makes the text unique, so output left in target/gis.out by an earlier run
		// cannot pass the check.
		String back = "back " + System.nanoTime();
		bob.send(new EventMessage(cm.getAID(), back.getBytes()));
		Path out = Path.of("target/gis.out");
		// Waits up to 50 × 100 ms for the application to print the event.
		for (int i = 0; i < 50 && !Files.readString(out).contains("GisApp: " + back); i++)
			Thread.sleep(100);
		assertEquals(true, Files.readString(out).contains("GisApp: " + back));
	}

	@Test
	public void chatAppletOpensAndExchangesEvents() throws Exception {
		Client bob = Client.login(port, "bob", "bob1");
		int SID = loginAndJoin("chat", 0).getSID();
		bob.send(new JoinMessage(Const.CHAT, SID));
		next(alice, Const.JASK);
		// The browser's user is master here, so it answers the typed JASK for UID 2.
		alice.type("jans chat " + SID + " 2 yes");
		int AID = bob.command().getAID();
		alice.type("chat hello");
		EventMessage em = (EventMessage) bob.await(Const.EVENT);
		// The event carries the receiving application's AID, not the sender's.
		assertEquals(AID, em.getAID());
		assertEquals("hello", new String(em.getData()));
		bob.send(new EventMessage(AID, "hi".getBytes()));
		assertEquals("hi", alice.chat.got.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void appCommandReachesTheApplet() throws Exception {
		int AID = loginAndJoin("chat", 0).getAID();
		// sendApp delivers the DATA event to whatever is registered under AID, here the chat
		// applet.
		alice.type("app " + AID + " to the applet");
		assertEquals("to the applet", alice.chat.got.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void controlEventReachesTheOtherControlApplet() throws Exception {
		Browser bob = new Browser("localhost", port, Client.freePort());
		bob.type("login bob bob1");
		// Waiting for LOGACC makes sure the peer is logged in before the control event is sent.
		next(bob, Const.LOGACC);
		alice.type("login alice alice1");
		alice.type("event hello");
		EventMessage em = (EventMessage) next(bob, Const.EVENT);
		// Control events keep CRLAID as their AID.
		assertEquals(Const.CRLAID, em.getAID());
		assertEquals("hello", new String(em.getData()));
	}
}
