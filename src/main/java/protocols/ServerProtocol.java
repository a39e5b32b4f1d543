/*
 * Handles the protocol messages arriving on one client connection of the server: login and logout,
 * creating and joining sessions, changing a session's master, finishing applications and relaying
 * events. Each instance keeps the logged-in UID for its own connection, checks requests against
 * the shared tables reached through the DbThread, and replies by queueing messages on ThreadOut
 * objects looked up on the ComThread. Joining an existing session takes two steps: JOIN or RJOIN
 * sends a question (JASK or RASK) to the other party, and that party's answer (JANS or RANS),
 * handled on their connection, creates the application and broadcasts an update. Master changes
 * follow the same pattern with MASTER, MASK and MANS. Session and application IDs come from static
 * counters shared by every instance.
 */
package protocols;

import java.util.Vector;

import consts.Const;

import messages.CommandMessage;
import messages.EventMessage;
import messages.FinishMessage;
import messages.JansMessage;
import messages.JaskMessage;
import messages.JoinMessage;
import messages.LogaccMessage;
import messages.LoginMessage;
import messages.LogoutMessage;
import messages.MansMessage;
import messages.MaskMessage;
import messages.MasterMessage;
import messages.Message;
import messages.RansMessage;
import messages.RaskMessage;
import messages.RjoinMessage;
import messages.SupdMessage;

import structures.Applications;
import structures.DbSessions;

import threads.ComThread;
import threads.DbThread;
import threads.ThreadOut;

public class ServerProtocol extends Protocol {

	/**
	 * Both counters start at 1 and are shared by all connections, so no session is ever given SID
	 * 0. That is what lets handleJOIN treat SID 0 as a request for a new session.
	 */
	private static int appno = 1;
	private static int SIDno = 1;

	/**
	 * UID 0 means no user is bound to this connection: it is the value before login, the value
	 * checkPasswd yields for bad credentials, and the value restored on a denied login or a
	 * logout.
	 */
	protected int UID;
	/**
	 * Every handler except handleLOGIN returns early while this is false, and handleLOGIN returns
	 * early while it is true.
	 */
	private boolean logged_in;

	protected ThreadOut out;
	protected ComThread c;
	protected DbThread d;

	public ServerProtocol(ThreadOut out, ComThread c, DbThread d) {
		this.out = out;
		this.c = c;
		this.d = d;
		UID = 0;
		logged_in = false;
	}

	/**
	 * With SID 0 the sender creates a new session of type AT and becomes its master. With any
	 * other SID a JASK is sent to that session's master, and the join completes only when the
	 * master's JANS is handled on the master's connection.
	 */
	public void handleJOIN(Message m) {
		JoinMessage jm = (JoinMessage) m;
		int SID = jm.getSID();
		int AT = jm.getAT();

		System.out.println("ServerProtocol: JOIN message accepted");
		System.out.println("ServerProtocol: Data AT " + AT + " SID " + SID);

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		// A null name for AT is taken to mean the application type is unknown, so no session or
		// request is made for it.
		if (d.getAppDetails().getName(AT) == null) {
			System.out.println("ServerProtocol: application type " + AT +
				" does not exist");
			return;
		}

		if (d.getApplications().inSession(SID, UID)) {
			System.out.println("Server Protocol: user already in session");
		} else if (SID == 0) { // new session
			// The session is registered in the database and in the ComThread session table before
			// the application is added, because both addApplication calls name the new SID.
			int newSID = assignSID();
			d.getSessions().addSession(newSID, AT, UID);
			c.getSessionTable().addSession(newSID);
			System.out.println("ServerProtocol: new session created, SID " + newSID);
			System.out.println("ServerProtocol: type of new session " +
						d.getSessions().getType(newSID));

			// new application inside session
			int newAID = assignAID();
			d.getApplications().addApplication(newAID, newSID, UID);
			c.getSessionTable().addApplication(newSID, out, newAID);
			System.out.println("ServerProtocol: application " + newAID +
					" added to session " + newSID);

			// The "EMPTY" command goes only to the sender's own queue, and no wake follows it
			// here. The two broadcasts below call wake on every registered thread.
			CommandMessage cm = new CommandMessage(AT, "EMPTY", newAID, newSID);
			out.putMessage(cm);

			// broadcast the two Supd messages
			String username = d.getUsers().getName(UID);
			// ADDUPDATE carries the application type. MASTERUPDATE names the new session's master
			// and passes 0 for the type.
			SupdMessage msg1 = new SupdMessage(Const.ADDUPDATE, newSID, AT, UID, username);
			SupdMessage msg2 = new SupdMessage(Const.MASTERUPDATE, newSID, 0, UID, username);
			sendToAll(msg1);
			sendToAll(msg2);

		} else { // existing session
			// getMaster returns -1 for a session that is not in the table, and every handler here
			// relies on this.
			int MUID = d.getSessions().getMaster(SID);
			if (MUID == -1) {
				System.out.println("Server Protocol: session " + SID +
					" does not exist, operation not permitted");
				return;
			}
			// The JASK carries the requester's UID, so the master's answer can name the user who
			// asked. That answer arrives later as a JANS.
			ThreadOut mTh = c.getThread(MUID);
			JaskMessage m1 = new JaskMessage(AT, SID, UID);
			mTh.putMessage(m1);
			mTh.wake();
		}

		d.getApplications().list();
		d.getSessions().list();
	}

	/**
	 * Runs on the master's connection: UID is the master and NUID is the user whose JOIN produced
	 * the JASK. On a yes, an application is created for NUID and its command goes to NUID's queue,
	 * not to this connection's out.
	 */
	public void handleJANS(Message m) {
		JansMessage jm = (JansMessage) m;
		int AT = jm.getAT();
		int SID = jm.getSID();
		int NUID = jm.getUID();
		int answer = jm.getAnswer();

		System.out.println("ServerProtocol: JANS message accepted");
		System.out.println("ServerProtocol: Data AT " + AT +
									" SID " + SID + " UID " + NUID + " answer " + answer);

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		// check that sender UID is Master of session
		if (d.getSessions().getMaster(SID) != UID) {
			System.out.println("ServerProtocol: JANS message" +
				" send by non-master user");
			return;
		}

		// check that the user who asked is still logged in
		if (!d.getParticipants().isLoggedIn(NUID)) {
			System.out.println("ServerProtocol: user " + NUID +
				" not logged in");
			return;
		}

		// On a refusal, the JANS itself is forwarded unchanged to the requester and nothing is
		// added.
		if (answer == Const.NO) {
			System.out.println("ServerProtocol: Master does not agree" +
				" for joining session");
			ThreadOut th = c.getThread(NUID);
			th.putMessage(m);
			th.wake();
			return;
		}

		// check at the server level that session exists
                if (d.getSessions().getMaster(SID) == -1) {
                        System.out.println("ServerProtocol: session "+ SID +
                                " does not exist");
                        return;
                }

		// check that user does not already exist in session
		if (d.getApplications().inSession(SID, NUID)) {
			System.out.println("ServerProtocol: user " + NUID +
				" already in session " + SID);
			return;
		}

		// check that type is correct
		if ( AT != d.getSessions().getType(SID) ) {
			System.out.println("Server Protocol: type of new application" +
					" is not correct ");
			return;
		}

			// new application inside session
				int newAID = assignAID();
				// th is the requester's output thread, found by UID. out cannot be used because
				// this handler runs on the master's connection.
				ThreadOut th = c.getThread(NUID);
				d.getApplications().addApplication(newAID, SID, NUID);
				c.getSessionTable().addApplication(SID, th, newAID);
				System.out.println("Server Protocol: application " + newAID +
									" added to session " + SID);

				CommandMessage cm = new CommandMessage(AT, "EMPTY", newAID, SID);
				th.putMessage(cm);

				String username = d.getUsers().getName(NUID);
				SupdMessage msg1 = new SupdMessage(Const.ADDUPDATE, SID, AT, NUID, username);
				sendToAll(msg1);

	}

	/**
	 * Only the owner of an application may finish it.
	 */
	public void handleFINISH(Message m) {
		FinishMessage em = (FinishMessage) m;
		int AID = em.getAID();

		System.out.println("ServerProtocol: FINISH message accepted");
		System.out.println("ServerProtocol: Data AID: " + AID);

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		int NUID = d.getApplications().getUser(AID);
		// The -1 case (unknown AID) is reached only inside the mismatch branch, because a
		// logged-in UID is never -1 in these checks. Both failures return before finish is called.
		if (NUID != UID) {
			if (NUID == -1) {
				System.out.println("ServerProtocol: application " + AID +
					" does not exist, operation not permited");
				return;
			}
			else {
				System.out.println("ServerProtocol: User " + UID + " trying to" +
					" finish application of user " + NUID + ", operation not permited");
				return;
			 }
		}

		finish(AID);
		d.getApplications().list();
		d.getSessions().list();
	}

	/**
	 * Events addressed to Const.CRLAID are copied to every other connection. All other events are
	 * queued on the ComThread, which routes them.
	 */
	public void handleEVENT(Message m) {
		EventMessage em = (EventMessage) m;

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		int AID = em.getAID();
		int len = em.getLen();
		byte[] data = em.getData();

		System.out.println("ServerProtocol: EVENT message accepted");
		System.out.println("ServerProtocol: Data AID" + AID +
			" length " + len);

		System.out.println("ServerProtocol: Data :");
		for (int i=0;i<len;i++) {
			System.out.print(data[i]);
		}
		System.out.println("");

		if (AID == Const.CRLAID) {
			// this is a message from an application for the control protocol
			sendControl(m);
			return;
			}

		// putMessage only queues the event. wake is needed for the ComThread to process it.
		c.putMessage(m);
		c.wake();
	}

	/**
	 * Runs on the master's connection: the master invites remoteUID into SID. The invitation is
	 * checked in the same way as a JANS, then a RASK is sent to the remote user, with this
	 * connection's UID as the master.
	 */
	public void handleRJOIN(Message m) {
		RjoinMessage rm = (RjoinMessage) m;
		int AT = rm.getAT();
		int SID = rm.getSID();
		int remoteUID = rm.getRemoteUID();

		System.out.println("ServerProtocol: RJOIN message accepted");
		System.out.println("ServerProtocol: Data AT: " + AT + " SID: " + SID +
				" remoteUID: " + remoteUID);

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		// check at the server level that session exists
                if (d.getSessions().getMaster(SID) == -1) {
                        System.out.println("ServerProtocol: session "+ SID +
                                " does not exist");
                        return;
                }

                // check that sender UID is Master of session
                if (d.getSessions().getMaster(SID) != UID) {
                        System.out.println("ServerProtocol: RJOIN message" +
                                " send by non-master user");
                        return;
                }

		// check that remote user is logged in to this server
		if (!d.getParticipants().isLoggedIn(remoteUID)) {
			System.out.println("ServerProtocol: remote user " + remoteUID +
					" not logged in");
			return;
		}

		// check that user does not already exist in session
                if (d.getApplications().inSession(SID, remoteUID)) {
                        System.out.println("ServerProtocol: user " + remoteUID +
                                " already in session " + SID);
                        return;
                }

		// check that type is correct
                if ( AT != d.getSessions().getType(SID) ) {
                        System.out.println("Server Protocol: type of new application" +
                                        " is not correct ");
                        return;
                }

		// send the raskMessage to the remote user
		RaskMessage raskM = new RaskMessage(AT, SID, UID);
		ThreadOut th = c.getThread(remoteUID);
		th.putMessage(raskM);
		th.wake();

	}

	/**
	 * Runs on the invited user's connection: remoteUID must equal this connection's UID, and
	 * localUID names the master who sent the RASK.
	 */
	public void handleRANS(Message m) {
		RansMessage rm = (RansMessage) m;
		int AT = rm.getAT();
		int SID = rm.getSID();
		int answer = rm.getAnswer();
		int remoteUID = rm.getRemoteUID();
		int localUID = rm.getLocalUID();

		System.out.println("ServerProtocol: RANS message accepted");
                System.out.println("ServerProtocol: Data AT " + AT +
                                                        " SID " + SID + " local UID " + localUID +
									" remote UID " + remoteUID + " answer " + answer);

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		// check at the server level that session exists
                if (d.getSessions().getMaster(SID) == -1) {
                        System.out.println("ServerProtocol: session "+ SID +
                                " does not exist");
                        return;
                }

		// check that sender UID is Master of session
                if (d.getSessions().getMaster(SID) != localUID) {
                        System.out.println("ServerProtocol: RANS message" +
                                " send by non-master user");
                        return;
                }

		if (remoteUID != UID) {
			System.out.println("ServerProtocol: invalid format of RANS" +
				" message, remoteUID != UID");
			return;
		}

		// On a refusal, the RANS is forwarded to the master's thread and no application is
		// created.
		if (answer == Const.NO) {
			System.out.println("ServerProtocol: user does not agree" +
				" for joining session");
			ThreadOut th = c.getThread(localUID);
			th.putMessage(m);
			th.wake();
			return;
		}

		// check that user does not already exist in session
                if (d.getApplications().inSession(SID, UID)) {
                        System.out.println("ServerProtocol: user " + UID +
                                " already in session " + SID);
                        return;
                }

		// check that type is correct
                if ( AT != d.getSessions().getType(SID) ) {
                        System.out.println("ServerProtocol: type of new application" +
                                        " is not correct ");
                        return;
                }

		// new application inside session
		int newAID = assignAID();
		d.getApplications().addApplication(newAID, SID, UID);
		c.getSessionTable().addApplication(SID, out, newAID);
		System.out.println("ServerProtocol: application " + newAID +
			" added to session " + SID);

		CommandMessage cm = new CommandMessage(AT, "EMPTY", newAID, SID);
		out.putMessage(cm);

		String username = d.getUsers().getName(UID);
                SupdMessage msg1 = new SupdMessage(Const.ADDUPDATE, SID, AT, UID, username);
                sendToAll(msg1);

	}

	/**
	 * A session member asks to become master. The request is passed to the current master as a
	 * MASK and is decided when that master's MANS is handled.
	 */
	public void handleMASTER(Message m) {
		MasterMessage mm = (MasterMessage) m;
		int SID = mm.getSID();

		System.out.println("ServerProtocol: MASTER message accepted");
		System.out.println("ServerProtocol: Data SID " + SID);

		if (!logged_in) {
			System.out.println("ServerProtocol: User not logged in," +
				" operation not permited");
			return;
		}

		// check at the server level that session exists
		if (d.getSessions().getMaster(SID) == -1) {
			System.out.println("ServerProtocol: session "+ SID +
			" does not exist");
			return;
		}

		int actAdmin = d.getSessions().getMaster(SID);

		// The master check comes before the membership check, so a master who is already in the
		// session just gets the "already master" message.
		if (actAdmin == UID) {
			System.out.println("ServerProtocol: user " + UID +
				" is already master of session " + SID);
			return;
		}

		// check that user exists in application
		if (!d.getApplications().inSession(SID, UID)) {
			System.out.println("ServerProtocol: user " + UID +
				" not in session " + SID);
			return;
		}

		ThreadOut th = c.getThread(actAdmin);
		MaskMessage mm1 = new MaskMessage(SID, UID);
		th.putMessage(mm1);
		th.wake();
	}

	/**
	 * Runs on the current master's connection: NUID is the member who sent MASTER. On a yes, the
	 * master changes in the database and everyone is told. On a no, the MANS is forwarded to NUID.
	 */
	public void handleMANS(Message m) {
		MansMessage mm = (MansMessage) m;

		int answer = mm.getAnswer();
		int SID = mm.getSID();
		int NUID = mm.getUID();

		System.out.println("ServerProtocol: MANS message accepted");
		System.out.println("ServerProtocol: Data SID " + SID +
			" UID " + NUID + " answer " + answer);

		if (!logged_in) {
                        System.out.println("ServerProtocol: User not logged in," +
                                " operation not permited");
                        return;
                }

		// check at the server level that session exists
                if (d.getSessions().getMaster(SID) == -1) {
                        System.out.println("ServerProtocol: session "+ SID +
                        " does not exist");
                        return;
                }

		// check that user exists in application
                if (!d.getApplications().inSession(SID, NUID)) {
                        System.out.println("ServerProtocol: user " + NUID +
                                " not in session " + SID);
                        return;
                }

		int actAdmin = d.getSessions().getMaster(SID);

		// Only the current master's connection may answer, because actAdmin must equal this
		// connection's UID.
		if (actAdmin != UID) {
                        System.out.println("ServerProtocol: MANS message send by non-master user");
                        return;
                }

		if (actAdmin == NUID) {
			System.out.println("ServerProtocol: user " + NUID +
				" is already master of session " + SID);
			return;
		}

		if (answer == Const.NO) {
			System.out.println("ServerProtocol: master user does not agree for change of master");
			ThreadOut th = c.getThread(NUID);
			th.putMessage(m);
			th.wake();
			return;
		}

		// changes master in server level
		d.getSessions().changeMaster(SID, NUID);

		// broadcast the master changed

		String username = d.getUsers().getName(NUID);
		SupdMessage msg1 = new SupdMessage(Const.MASTERUPDATE, SID, 0, NUID, username);
		sendToAll(msg1);
	}

	/**
	 * On success the client receives a LOGACC with its UID and privilege, followed by a snapshot
	 * of the server state. Then every registered thread is told of the login.
	 */
	public void handleLOGIN(Message m) {
		LoginMessage lm = (LoginMessage) m;

		String username = lm.getUsername();
		String passwd = lm.getPasswd();
		String host = n.getHost();

		System.out.println("ServerProtocol: LOGIN message accepted");
		System.out.println("ServerProtocol: Data username: " + username);

		if (logged_in) {
			System.out.println("ServerProtocol: User already logged in," +
				" operation not permited");
			return;
		}

		// check the passwd
		UID = d.getUsers().checkPasswd(username, passwd);
		// This rejects a second login of a user who is already logged in, for example user 5
		// connecting twice. UID is reset to 0 so this connection stays logged out.
		if (d.getParticipants().isLoggedIn(UID)) {
			System.out.println("ServerProtocol: User already logged in," +
				" operation not permited");
			LogaccMessage accessDenied = new LogaccMessage(username, 0, "DENIED");
			UID = 0;
			out.putMessage(accessDenied);
			out.wake();
			return;
		}

		if (UID != 0) { // valid data
			logged_in = true;
			// Registering out under UID lets other connections find this one with getThread(UID),
			// and makes it a target of broadcasts.
			c.addThread(out, UID);
			LogaccMessage la = new LogaccMessage(username, UID,
				d.getUsers().getPriv(UID));
			out.putMessage(la);
			out.wake();

			System.out.println("Server Protocol: User logged in with UID " + UID);

			// The participant is added before parti is read at the line below, so the list
			// includes this user. The LOGINUPDATE loop therefore skips PUID equal to UID.
			d.getParticipants().addParticipant(UID, host);

			// send all active applications information
			Applications app = d.getApplications();
			DbSessions sess = d.getSessions();
			Vector parti = d.getParticipants().getUsers();
			int m_size = app.getSize();
			// One ADDUPDATE is queued for each application row, with the type taken from its
			// session. This lets the new client rebuild who is in which session.
			for (int i = 0; i < m_size; i++) {
				int ASID = app.getSID(i);
				int AUID = app.getUID(i);
				int AT = sess.getType(ASID);
				String name = d.getUsers().getName(AUID);
				SupdMessage msg1 = new SupdMessage(Const.ADDUPDATE, ASID, AT, AUID, name);
				out.putMessage(msg1);

			}

			// send all existing master admin info too
			m_size = sess.getSize();
			for (int i = 0; i < m_size; i++) {
				int MUID = sess.getMasterUID(i);
				// A master UID of 0 marks a dead session, so it produces no MASTERUPDATE.
				if (MUID == 0) {
					// this is a dead session, skip
					continue;
				}
				int MSID = sess.getSID(i);
				String name = d.getUsers().getName(MUID);
				SupdMessage msg1 = new SupdMessage(Const.MASTERUPDATE, MSID, 0, MUID, name);
				out.putMessage(msg1);
			}

			// send a supd message for each logged in user
			m_size = parti.size();
			for (int i = 0; i < m_size; i++) {
				Integer PUID_obj = (Integer) parti.elementAt(i);
				int PUID = PUID_obj.intValue();
				String name = d.getUsers().getName(PUID);
				if (PUID != UID) {
					SupdMessage msg1 = new SupdMessage(Const.LOGINUPDATE, 0, 0, PUID, name);
					out.putMessage(msg1);
				}

			}

			// All snapshot messages are queued first and the thread is woken once.
			out.wake();

			//send broadcast message about this user login
			String username_l = d.getUsers().getName(UID);
			SupdMessage msg_u = new SupdMessage(Const.LOGINUPDATE, 0, 0, UID, username_l);
			sendToAll(msg_u);

		}
		else {
			// UID is 0 on this path, so the denial carries UID 0.
			LogaccMessage la = new LogaccMessage(username, UID, "DENIED");
			out.putMessage(la);
			out.wake();
			System.out.println("Server Protocol: Data invalid, access denied");
		}

		d.getParticipants().list();
	}

	/**
	 * The UID in the message must match this connection's UID. Otherwise the logout is ignored and
	 * the user stays logged in.
	 */
	protected void handleLOGOUT(Message m) {
		LogoutMessage lm = (LogoutMessage) m;

		System.out.println("Server Protocol : LOGOUT message accepted");
		System.out.println("Data UID: " + UID);

		if (!logged_in) {
			System.out.println("User not logged in, operation not permited");
			return;
		}

		int ruid = lm.getUID();

		if(ruid != UID) {
			System.out.println("Server Protocol: Wrong uid in logout message");
		}
		else {
			logout();
		}

		d.getParticipants().list();
	}

	/**
	 * removeApplication reports whether the session is left empty. If the session is emptied, or
	 * the finishing user is its master, the whole session is closed for everyone. Otherwise only
	 * this application is removed.
	 */
	public void finish(int AID) {
		int SID = d.getApplications().getSession(AID);
		int NUID = d.getApplications().getUser(AID);
		boolean empty = d.getApplications().removeApplication(AID);
		SupdMessage msg1;
		// The master is read after the application row has been removed. Only the sessions table
		// is consulted here.
		int admin = d.getSessions().getMaster(SID);

		// check whether the session needs to be deleted
		if (!empty && admin != NUID) {
			System.out.println("Server Protocol: Application " + AID + " deleted");
			c.getSessionTable().removeApplication(AID);
			// An application removal is broadcast with this connection's UID. A session closure is
			// broadcast with UID 0, which is how the two cases differ in a REMOVEUPDATE.
			msg1 = new SupdMessage(Const.REMOVEUPDATE, SID, 0, UID, "");
		}
		else {
			System.out.println("Server Protocol: Session " + SID + " closed");
			d.getApplications().removeFromSession(SID);
			d.getSessions().removeSession(SID);
			c.getSessionTable().removeSession(SID);
			msg1 = new SupdMessage(Const.REMOVEUPDATE, SID, 0, 0, "");
		}

		sendToAll(msg1);
	}

	/**
	 * Each of the user's applications is finished first, which closes every session the user was
	 * master of. Then the user is removed from the participants and this connection's thread is
	 * unregistered.
	 */
	public void logout() {
		Vector apps = d.getApplications().getApplications(UID);
		for (int i = 0; i < apps.size(); i++) {
			finish(((Integer) apps.elementAt(i)).intValue());
		}
		d.getParticipants().deleteParticipant(UID);
		logged_in = false;
		c.removeThread(out);

		//Send the broadcast message that user is logged out
		String username = d.getUsers().getName(UID);
		SupdMessage msg1 = new SupdMessage(Const.LOGOUTUPDATE, 0, 0, UID, username);
		UID = 0;
		sendToAll(msg1);
    }

	/**
	 * The same Message object is queued on every registered thread, and each thread is woken right
	 * after its message is queued.
	 */
	private void sendToAll(Message m) {
		Vector out_ls = c.getAllThreads();
		for (int i = 0; i < out_ls.size(); i++) {
			ThreadOut o = (ThreadOut)out_ls.elementAt(i);
			o.putMessage(m);
			o.wake();
		}
	}

	/**
	 * The sender is found by its position in the vector. If out is not registered, nothing is sent
	 * to anyone.
	 */
	private void sendControl(Message m) {
		// this method sends a particular EVENT message to all nodes
		// except from the sender

                Vector out_ls = c.getAllThreads();
		int ind = out_ls.indexOf(out);
		if (ind == -1) {
			System.out.println("sendControl: cannot find sender thread");
			return;
		}
		for (int i = 0; i < out_ls.size(); i++) {
			if (i != ind) {
			ThreadOut o = (ThreadOut)out_ls.elementAt(i);
			o.putMessage(m);
			o.wake();
			}
		}

	}

    /**
     * Synchronized and static, so concurrent connections never get the same ID. The post-increment
     * returns the current value: the first call returns 1 and leaves appno at 2.
     */
    private synchronized static int assignAID() {
        return appno++;
	}

    /**
     * Works like assignAID on its own counter, so SIDs and AIDs are numbered independently and
     * both start at 1.
     */
    private synchronized static int assignSID() {
            return SIDno++;
    }

}
