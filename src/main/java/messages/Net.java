package messages;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/* Messages travel as serialized objects, and only classes of this package
   are read; the streams are opened at first use, since a socket has one Net
   for sending and another for receiving */
public class Net {
	private Socket s;
	private ObjectOutputStream out;
	private ObjectInputStream in;

	public Net(Socket s) {
		this.s = s;
	}

	public void send(Message m) throws IOException {
		if (out == null)
			out = new ObjectOutputStream(s.getOutputStream());
		out.writeObject(m);
		// Clears the stream's table of sent objects, so a message object sent again after a change
		// is written anew rather than as a reference to its first state.
		out.reset();
		out.flush();
	}

	public Message receive() throws IOException {
		if (in == null) {
			in = new ObjectInputStream(s.getInputStream());
			// Only classes directly in package messages pass; any other class makes readObject
			// throw, which ends the read with an IOException.
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("messages.*;!*"));
		}
		try {
			return (Message) in.readObject();
		} catch (ClassNotFoundException e) {
			System.out.println("Net: " + e);
			// A class that cannot be found here gives null, not an exception.
			return null;
		}
	}

	public String getHost() {
		return s.getInetAddress().getHostAddress();
	}

	public void close() {
		try {
			s.close();
		} catch (IOException e) {
			System.out.println("Net: " + e);
		}
	}
}
