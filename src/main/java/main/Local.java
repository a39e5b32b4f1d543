/*
 * Browser plugin that links the control applet, the local applets and applications, and the remote
 * demon server. init listens for local application connections on localport. setControl records
 * the control applet and connects to the server. Outgoing server messages are queued on sout, and
 * incoming ones are routed by application number. setAID stores a number that the next addApplet
 * consumes through getAID.
 */
package main;

import interfaces.AppletBase;
import interfaces.ControlAppletBase;

import java.net.ServerSocket;
import java.net.Socket;

import messages.AppEventMessage;
import messages.Message;

import netscape.plugin.Plugin;

import structures.AppletHandle;
import structures.LocalApplications;

import threads.AcceptThread;
import threads.AppThreadIn;
import threads.AppThreadOut;
import threads.DemonThreadIn;
import threads.ThreadOut;

public class Local extends Plugin {
	private int port;
	private LocalApplications apps;
	String serverhost;
	int serverport;
	int localport;
	ThreadOut sout;
	ControlAppletBase ca;
	AcceptThread acc;
	int AID;

	/**
	 * Native entry point; DemonProtocol calls it with the application number and the local
	 * listening port.
	 */
	public native void runApplication(int type, int param);

	public Local(String serverhost, int serverport, int localport) {
		System.out.println("Local: constructor called");
		this.serverhost = serverhost; this.serverport = serverport;
		this.localport = localport;
		apps = new LocalApplications();
		if (apps == null) System.out.println("Local: error in application initialisation");

		sout = null;
	}

	/**
	 * Fixed server host and ports for the no-argument construction path.
	 */
	public Local() {
		this.serverhost = "demon.example";
		this.serverport = 7000;
		this.localport = 9000;
		apps = new LocalApplications();

		sout = null;
	}

	public void init() {
		ServerSocket s = null;

		/* Listen for local application connections */
		try {
			s = new ServerSocket(localport);
		} catch(Exception e) {
			System.out.println("Err: "+e);
			// A port that cannot be bound ends the whole JVM, not just the plugin.
			System.exit(1);
		}
		/* Create demon internal threads */
		System.out.println("Local demon  started on port "+localport);

		acc = new AcceptThread(s, this);
	}

	public void contactServer() {
		Socket sock = null;
		/* Connect to the server */
		try {
			sock = new Socket(serverhost, serverport);
			handleServerConnection(sock);
		} catch(Exception e) {
			System.out.println("Err: "+e);
			// A failed connection also exits the JVM, so "Connected" is printed only after the
			// demon threads have started.
			System.exit(1);
		}
		System.out.println("Connected to "+serverhost+" "+serverport);      
	}

	public void handleAppConnection(Socket s) {
		AppThreadOut out;
		System.out.println("Connection accepted, starting application threads ......");

		out = new AppThreadOut(s);

		if (apps == null) System.out.println("Local: error in argument passing to AppThreadIn");
		new AppThreadIn(s, out, this);
	}

	private void handleServerConnection(Socket sock) {
		ThreadOut out;
		System.out.println("Connection accepted by remote host, starting demon threads ......");

		out = new ThreadOut(sock);

		new DemonThreadIn(out, sock, localport,  this);
		// sout stays null until this point, so sendServer works only after setControl has
		// connected to the server.
		sout = out;
	}

	/* Return pointer to the LocalApplications */
	public synchronized LocalApplications getLocalApps() {
		return apps;
	}
	
	/* Return the registered control applet */
	public synchronized ControlAppletBase getControlApp() {
		return ca;
	}

	/* Return thread for sending messages to demon */
	public synchronized ThreadOut getDemonOut() {
		return sout;
	}

	public synchronized AppletHandle addApplet(AppletBase a) {
		// Takes the number most recently set by setAID, and getAID resets it to zero. For example,
		// after a CHAT command calls setAID(5), the next applet registers as 5 and any later one
		// gets 0.
		int AID = getAID();
		AppletHandle ah = new AppletHandle(a, AID, this);
		System.out.println("Local:new applet registered with AID"+AID);
		apps.addApplication(ah, AID);
		return ah;
	}
	
	/**
	 * Not synchronized, and contactServer blocks until the socket connects.
	 */
	public void setControl(ControlAppletBase ca) 
	{
		this.ca = ca;
		System.out.println("Local: control application registered");
		contactServer();
	}
	
	public synchronized void sendServer(Message m) {
		System.out.println("Local: sending message");
		sout.putMessage(m);
		sout.wake();
	}
	
	public synchronized void sendApp(int AID, Message m) {
		// Only an AppEventMessage is accepted, and any other type fails the cast.
		apps.send(AID, (AppEventMessage)m);
	}
	
	/**
	 * The overload with an application number delivers the message as an application message, and
	 * the one without delivers it as a server message.
	 */
	public synchronized void sendControl(int AID, Message m) {
		ca.receiveApp(AID, m);
	}
	public synchronized void sendControl(Message m) {
		ca.receiveServer(m);
	}
	
	public synchronized void setAID(int AID) {
		this.AID = AID;
	}
	
	public synchronized int getAID() {
		int ret = AID ;
		AID = 0;
		return ret;
	}
}
