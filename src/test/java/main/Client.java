package main;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import consts.Const;

import messages.CommandMessage;
import messages.LogaccMessage;
import messages.LoginMessage;
import messages.Message;
import messages.Net;
import messages.SupdMessage;

/* A user's connection to the server, speaking with Net as the demon does */
public class Client {
	public Socket s;
	private Net n;

	public Client(int port) throws IOException {
		s = new Socket("localhost", port);
		// A read waiting over 5 seconds throws, so await fails instead of hanging.
		s.setSoTimeout(5000);
		n = new Net(s);
	}

	public static Client login(int port, String name, String passwd) throws IOException {
		Client c = new Client(port);
		// Returns without waiting for LOGACC; read it with uid() or await.
		c.send(new LoginMessage(name, passwd));
		return c;
	}

	public void send(Message m) throws IOException {
		n.send(m);
	}

	/* The next message of that type; the others are skipped */
	public Message await(int type) throws IOException {
		Message m = n.receive();
		// Skipped messages are consumed and cannot be awaited later.
		while (m.getType() != type)
			m = n.receive();
		return m;
	}

	public int uid() throws IOException {
		return ((LogaccMessage) await(Const.LOGACC)).getUID();
	}

	public CommandMessage command() throws IOException {
		return (CommandMessage) await(Const.COMMAND);
	}

	/* The next SUPD of that kind about that user */
	public SupdMessage update(int param, int UID) throws IOException {
		SupdMessage m = (SupdMessage) await(Const.SUPD);
		while (m.getPARAM() != param || m.getUID() != UID)
			m = (SupdMessage) await(Const.SUPD);
		return m;
	}

	public static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0);
		s.close();
		// The port is free only when returned; another socket may take it before it is used.
		return s.getLocalPort();
	}

	/* Starts main.Server with the shipped users file, returns its port once it accepts */
	public static int startServer() throws Exception {
		int port = freePort();
		Thread t = new Thread(() -> {
			try {
				Server.main(new String[] { "" + port, "src/main/resources/users.txt" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread lets the test JVM exit while the server still runs; each test starts
		// another server.
		t.setDaemon(true);
		t.start();
		// Probes up to 50 times, sleeping 100 ms after each failure, about 5 seconds in all.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			try {
				new Socket("localhost", port).close();
				return port;
			} catch (IOException e) {
			}
		}
		throw new IOException("server did not start");
	}
}
