/*
 * Tests main.Server through plain Client connections that speak Net. Before each test a fresh
 * server starts on a free port and alice and bob log in, and the users file gives them UIDs 1 and
 * 2. Tests send messages and then wait with await, command or update, which skip every other
 * message, so only the message looked for is asserted and its order among the others is not
 * checked. A message that never comes fails the test through the 5 s socket timeout that Client
 * sets. session builds the two-member session that several tests share.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.io.ObjectOutputStream;
import java.net.SocketException;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import consts.Const;

import messages.CommandMessage;
import messages.EventMessage;
import messages.FinishMessage;
import messages.JansMessage;
import messages.JaskMessage;
import messages.JoinMessage;
import messages.LogaccMessage;
import messages.LogoutMessage;
import messages.MansMessage;
import messages.MaskMessage;
import messages.MasterMessage;
import messages.RansMessage;
import messages.RaskMessage;
import messages.RjoinMessage;
import messages.SupdMessage;

/* Clients with Net against main.Server */
public class ServerTest {
	private int port;
	private Client alice, bob;

	@Before
	public void start() throws Exception {
		port = Client.startServer();
		alice = Client.login(port, "alice", "alice1");
		// uid waits for this connection's LOGACC, so bob logs in only after alice has been
		// accepted.
		assertEquals(1, alice.uid());
		bob = Client.login(port, "bob", "bob1");
		assertEquals(2, bob.uid());
	}

	/* alice makes a session of that type, bob joins it; gives SID, alice's AID, bob's AID */
	private int[] session(int AT) throws Exception {
		// SID 0 makes a new session with alice as its master.
		alice.send(new JoinMessage(AT, 0));
		CommandMessage cm = alice.command();
		bob.send(new JoinMessage(AT, cm.getSID()));
		JaskMessage jm = (JaskMessage) alice.await(Const.JASK);
		assertEquals(2, jm.getUID());
		// Arguments are type, SID, the asking user's UID and the answer; a YES makes the server
		// send bob a COMMAND with the same SID and his own AID.
		alice.send(new JansMessage(AT, cm.getSID(), 2, Const.YES));
		CommandMessage bm = bob.command();
		assertEquals(cm.getSID(), bm.getSID());
		// The order is SID, alice's AID, bob's AID.
		return new int[] { cm.getSID(), cm.getAID(), bm.getAID() };
	}

	@Test
	public void loginGivesAcceptAndTheRunningState() throws Exception {
		alice.send(new JoinMessage(Const.CHAT, 0));
		int SID = alice.command().getSID();
		Client carol = Client.login(port, "carol", "carol1");
		LogaccMessage la = (LogaccMessage) carol.await(Const.LOGACC);
		assertEquals(3, la.getUID());
		assertEquals("USER", la.getPrivileges());
		// A new login receives the running state as SUPDs: the session and its master, then the
		// users already logged in.
		assertEquals(SID, carol.update(Const.ADDUPDATE, 1).getSID());
		assertEquals(SID, carol.update(Const.MASTERUPDATE, 1).getSID());
		assertEquals("bob", carol.update(Const.LOGINUPDATE, 2).getName());
		// The users already logged in hear of the new login.
		assertEquals("carol", alice.update(Const.LOGINUPDATE, 3).getName());
	}

	@Test
	public void loginRefusesWrongPasswordAndSecondLogin() throws Exception {
		// A known name with another user's password is refused with UID 0 and "DENIED".
		LogaccMessage la = (LogaccMessage) Client.login(port, "carol", "alice1").await(Const.LOGACC);
		assertEquals(0, la.getUID());
		assertEquals("DENIED", la.getPrivileges());
		// A user who is already logged in is refused in the same way.
		assertEquals(0, Client.login(port, "alice", "alice1").uid());
	}

	/* A connection gives only messages */
	@Test
	public void anObjectThatIsNoMessageClosesTheConnection() throws Exception {
		Client c = new Client(port);
		try {
			// This stream bypasses Net. Date lies outside messages.*, so the filter set in
			// Net.receive rejects it, and the resulting IOException makes ServerThreadIn close the
			// socket, which read sees as -1.
			ObjectOutputStream out = new ObjectOutputStream(c.s.getOutputStream());
			out.writeObject(new Date());
			out.flush();
			assertEquals(-1, c.s.getInputStream().read());
		} catch (SocketException e) {
			// reset: the server closed it while the object was still being written
		}
	}

	@Test
	public void logoutAndDroppedConnectionFinishApplications() throws Exception {
		alice.send(new JoinMessage(Const.GIS, 0));
		int SID = alice.command().getSID();
		alice.send(new LogoutMessage(1));
		// Removing a whole session is reported with UID 0, unlike a user leaving, which names that
		// user.
		assertEquals(SID, bob.update(Const.REMOVEUPDATE, 0).getSID());
		bob.update(Const.LOGOUTUPDATE, 1);
		// Login works again with the same UID, so the logout freed the user.
		Client again = Client.login(port, "alice", "alice1");
		assertEquals(1, again.uid());
		// Closing without LOGOUT takes ServerThreadIn's IOException path, which logs the user out
		// as well.
		again.s.close();
		bob.update(Const.LOGOUTUPDATE, 1);
	}

	@Test
	public void joinWithSidZeroMakesSessionOfKnownType() throws Exception {
		alice.send(new JoinMessage(99, 0));
		// Type 99 gets no COMMAND, so the first COMMAND that arrives is the one for WHITEBRD.
		alice.send(new JoinMessage(Const.WHITEBRD, 0));
		CommandMessage cm = alice.command();
		assertEquals(Const.WHITEBRD, cm.getAT());
		SupdMessage add = bob.update(Const.ADDUPDATE, 1);
		assertEquals(cm.getSID(), add.getSID());
		assertEquals(Const.WHITEBRD, add.getAT());
		// Whoever makes the session becomes its master.
		assertEquals(cm.getSID(), bob.update(Const.MASTERUPDATE, 1).getSID());
	}

	/* The answer of a non-master, or for a user who left, is ignored */
	@Test
	public void joinAsksTheMaster() throws Exception {
		alice.send(new JoinMessage(Const.CHAT, 0));
		int SID = alice.command().getSID();
		bob.send(new JoinMessage(Const.CHAT, SID));
		alice.await(Const.JASK);
		Client carol = Client.login(port, "carol", "carol1");
		// carol is not master, so this YES must not admit bob; bob's next JANS has to be the NO.
		carol.send(new JansMessage(Const.CHAT, SID, 2, Const.YES));
		carol.send(new JoinMessage(Const.CHAT, 0));
		// One connection is handled in order, so this COMMAND shows that carol's JANS was already
		// processed.
		carol.command();
		bob.send(new JoinMessage(Const.CHAT, SID));
		alice.await(Const.JASK);
		alice.send(new JansMessage(Const.CHAT, SID, 2, Const.NO));
		assertEquals(Const.NO, ((JansMessage) bob.await(Const.JANS)).getAnswer());

		int s[] = session(Const.CHAT);
		assertEquals(s[0], alice.update(Const.ADDUPDATE, 2).getSID());

		// the master answers after the user has left
		carol.send(new JoinMessage(Const.CHAT, s[0]));
		alice.await(Const.JASK);
		carol.s.close();
		// Waiting for the LOGOUTUPDATE shows that the server handled the drop before alice
		// answers.
		alice.update(Const.LOGOUTUPDATE, 3);
		alice.send(new JansMessage(Const.CHAT, s[0], 3, Const.YES));
		// The JOIN and COMMAND round trip shows that alice's connection is still served after
		// answering for a departed user.
		alice.send(new JoinMessage(Const.CHAT, 0));
		alice.command();
	}

	@Test
	public void masterInvitesUser() throws Exception {
		alice.send(new JoinMessage(Const.CHAT, 0));
		int SID = alice.command().getSID();
		alice.send(new RjoinMessage(Const.CHAT, SID, 2));
		RaskMessage rm = (RaskMessage) bob.await(Const.RASK);
		// LocalUID names the master who invites.
		assertEquals(1, rm.getLocalUID());
		// Arguments are type, SID, the master's UID, the invited UID and the answer.
		bob.send(new RansMessage(Const.CHAT, SID, 1, 2, Const.NO));
		assertEquals(Const.NO, ((RansMessage) alice.await(Const.RANS)).getAnswer());

		alice.send(new RjoinMessage(Const.CHAT, SID, 2));
		bob.await(Const.RASK);
		bob.send(new RansMessage(Const.CHAT, SID, 1, 2, Const.YES));
		assertEquals(SID, bob.command().getSID());
		assertEquals(SID, alice.update(Const.ADDUPDATE, 2).getSID());
	}

	/* The answer of a non-master is ignored */
	@Test
	public void mastershipPassesWhenTheMasterAgrees() throws Exception {
		int SID = session(Const.VISHUM)[0];
		bob.send(new MasterMessage(SID));
		assertEquals(2, ((MaskMessage) alice.await(Const.MASK)).getUID());
		// bob is not master, so his own YES is ignored and the answer bob receives is alice's NO.
		bob.send(new MansMessage(SID, 2, Const.YES));
		alice.send(new MansMessage(SID, 2, Const.NO));
		assertEquals(Const.NO, ((MansMessage) bob.await(Const.MANS)).getAnswer());

		bob.send(new MasterMessage(SID));
		alice.await(Const.MASK);
		alice.send(new MansMessage(SID, 2, Const.YES));
		// The MASTERUPDATE names bob, UID 2, as the session's new master.
		assertEquals(SID, alice.update(Const.MASTERUPDATE, 2).getSID());
	}

	@Test
	public void eventsReachTheOtherApplicationsAndControlEventsTheOtherUsers() throws Exception {
		int s[] = session(Const.GIS);
		alice.send(new EventMessage(s[1], "map".getBytes()));
		EventMessage em = (EventMessage) bob.await(Const.EVENT);
		// The server rewrites the event's AID to the AID of the receiving application.
		assertEquals(s[2], em.getAID());
		assertEquals("map", new String(em.getData()));

		// CRLAID marks a control event, which goes to the other users with its AID unchanged.
		alice.send(new EventMessage(Const.CRLAID, "control".getBytes()));
		em = (EventMessage) bob.await(Const.EVENT);
		assertEquals(Const.CRLAID, em.getAID());
		assertEquals("control", new String(em.getData()));
	}

	/* Finishing another user's application is refused */
	@Test
	public void finishLeavesTheSessionAndTheMasterClosesIt() throws Exception {
		int s[] = session(Const.VIDEOCONF);
		bob.send(new FinishMessage(s[1]));
		// Finishing his own application removes bob from the session, reported with his UID.
		bob.send(new FinishMessage(s[2]));
		assertEquals(s[0], alice.update(Const.REMOVEUPDATE, 2).getSID());

		// The master finishing closes the whole session, reported to the others with UID 0.
		alice.send(new FinishMessage(s[1]));
		assertEquals(s[0], bob.update(Const.REMOVEUPDATE, 0).getSID());
	}
}
