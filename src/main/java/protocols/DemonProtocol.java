/*
 * Handles each message type arriving from the demon server. Every handler casts to the concrete
 * message class, logs its fields and forwards it to the control applet through Local.sendControl.
 * COMMAND also launches an application, and EVENT is routed to the local application it names.
 * LOGACC records the user number.
 */
package protocols;

import consts.Const;

import main.Local;

import messages.CommandMessage;
import messages.EventMessage;
import messages.JansMessage;
import messages.JaskMessage;
import messages.LogaccMessage;
import messages.MansMessage;
import messages.MaskMessage;
import messages.Message;
import messages.RansMessage;
import messages.RaskMessage;
import messages.SupdMessage;

import netscape.javascript.JSObject;

import threads.ThreadOut;

public class DemonProtocol extends Protocol {

	ThreadOut out;

	int port;
	Local l;

	/**
	 * Stays 0 until a LOGACC arrives carrying a nonzero user number.
	 */
	int UID;
	/* Init constructur */
	public DemonProtocol(ThreadOut threadout, int port, Local l) {
		out = threadout; 
		UID = 0;
		this.port = port;
		this.l = l;
	}

	public void handleCOMMAND(Message m) {
		CommandMessage cm = (CommandMessage) m;
		int AT = cm.getAT();
		int AID = cm.getAID();
		int SID = cm.getSID();

		System.out.println("DEMON: COMMAND message received");
		
		System.out.println("DEMON: Running application type "+AT+" with params "+" with number "+AID+" in session "+SID);
		
		// GIS runs the native application with the command's number and the local port. CHAT first
		// stores the number in Local so that the applet it opens receives that number when it
		// registers.
		switch (AT) {
		case Const.GIS: System.out.println("DemonProtocol: running application");
		l.runApplication(AID, port); break;
		case Const.CHAT: 
			l.setAID(AID);
			/* 1. Create new applet window
			   2. Load applet
			   3. Register with Local */
			System.out.println("DemonProtocol: running applet");
			runApplet("http://applets.example:8888/ceg/spec/app/Search.html", AID, "plugin");
			break;
		default: System.out.println("Demon Protocol: not implemented ");
		}
		
		// The command reaches the control applet whatever its type, including unhandled ones.
		l.sendControl(m);

	}

	public void handleEVENT(Message m) {

		EventMessage em = (EventMessage) m;
		byte dataset[] = em.getData();
		int AID = em.getAID();
		int len = em.getLen();

		System.out.println("DEMON: EVENT message received");
		System.out.println("DEMON: app "+AID+" data ");
		// Prints getLen() bytes, not the whole array.
		for (int i = 0; i < len; i++) 
		{
			System.out.print(dataset[i]);
		}
System.out.println("");

		/* Send the event to application with local number
		   */
		if (AID == Const.CRLAID) { l.sendControl(AID, m); return; }
		l.getLocalApps().send(em);

	}

	public void handleRASK(Message m) {
		RaskMessage rm = (RaskMessage) m;
		int SID = rm.getSID();
		int AT = rm.getAT();
		System.out.println("DEMON: RASK message received");
		System.out.println("DEMON: AT "+AT+" SID "+SID+" UID "+UID);
		l.sendControl(m);
	}
	

	public void handleSUPD(Message m) {
		SupdMessage sm = (SupdMessage) m;
		int param = sm.getPARAM();
		int SID = sm.getSID();
		int ID = sm.getUID();
		int AT = sm.getAT();

		System.out.println("DEMON: SUPD message received");
		System.out.println("DEMON: SID"+SID+" AT "+AT+" UID "+ ID+ " param "+param);
		l.sendControl(m);

	}
	
	public void handleMASK(Message m) {
		MaskMessage sm = (MaskMessage) m;
		int SID = sm.getSID();
		// This local variable shadows the field, so the recorded user number is left unchanged.
		int UID = sm.getUID();

		System.out.println("DEMON: MASK message received");
		System.out.println("DEMON: SID "+SID+" UID "+ UID);
	        l.sendControl(m);
	}

	public void handleLOGACC(Message m) {

		LogaccMessage lm = (LogaccMessage) m;
		int rid = lm.getUID();
		String privileges = lm.getPrivileges();

		System.out.println("DEMON: LOGACC message received");
		// A zero user number means refusal, and the earlier UID is kept.
		if (rid != 0) {
			System.out.println("DEMON: user accepted witch number "+rid+" and privileges "+privileges);
			this.UID = rid;
			} else System.out.println("DEMON: access refused");
			l.sendControl(m);

	}

	public void handleJASK(Message m) {

		JaskMessage jm = (JaskMessage) m;
		int rid = jm.getUID();
		int SID = jm.getSID();
		int AT =  jm.getAT();

		System.out.println("DEMON: JASK message received");
			System.out.println("DEMON: AT "+AT+" SID "+SID+" UID "+rid);
				l.sendControl(m);

	}

	public void handleJANS(Message m) {
		JansMessage jm = (JansMessage) m;
		int AT = jm.getAT();
		int SID = jm.getSID();
		// Again a local that shadows the field; the stored UID does not change.
		int UID = jm.getUID();
		int ans = jm.getAnswer();

		System.out.println("DEMON: JANS message received");
					System.out.println("DEMON: AT "+AT+" SID "+SID+" UID "+UID+" ans "+ans);
						l.sendControl(m);
	}

	public void handleRANS(Message m) {
		RansMessage rm = (RansMessage) m;
		int AT = rm.getAT();
		int SID = rm.getSID();
		int localUID = rm.getLocalUID();
		int remoteUID = rm.getRemoteUID();
		int ans = rm.getAnswer();

		System.out.println("DEMON: RASK message received");
		System.out.println("DEMON: AT "+AT+" SID "+SID+" remote UID "+remoteUID+" local UID "+localUID+" ans "+ans);
		l.sendControl(m);
		}

		public void handleMANS(Message m) {
			MansMessage mm = (MansMessage) m;
			int SID = mm.getSID();
			int UID = mm.getUID();
			int ans = mm.getAnswer();

			System.out.println("DEMON: MASK message received");
			System.out.println("DEMON: SID "+SID+" UID "+UID+" ans "+ans);
			l.sendControl(m);
	}
	
	/**
	 * Opens a page from the control applet's window. It looks up the parent's frame named "search"
	 * and calls JavaScript open with the page address and window name "search". It needs the
	 * control applet to be registered first.
	 */
	private void runApplet(String program, int AID, String instance) {
       JSObject window = JSObject.getWindow(l.getControlApp());
     
       JSObject parent = (JSObject)window.getMember("parent");
     
       System.out.println("DemonProtocol: getting frame");
       JSObject frame = (JSObject)parent.getMember("search");
       Object[] sargs = new Object[3];
       sargs[0] = program;
       sargs[1] = "search";
       sargs[2] = null;
       
       System.out.println("ARGS: "+sargs[0]+" "+sargs[1]);
     
       // JavaScript window.open with a target name loads the page into the window of that name,
       // creating the window if none exists.
       frame.call("open", sargs);
       System.out.println("DemonProtocol: applet running");
       System.out.flush();
   }

}
