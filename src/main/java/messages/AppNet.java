/*
 * Handles one local application's framing over a single socket: first one int registration, then
 * messages of type, byte length and payload. Each call wraps the socket's streams again, so
 * waitForRegister must be called once before the first receive.
 */
package messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/* A local application first sends its AID, then events: type, length, data (ints big-endian) */
public class AppNet {
	private Socket s;

	public AppNet(Socket s) {
		this.s = s;
	}

	public int waitForRegister() {
		try {
			return new DataInputStream(s.getInputStream()).readInt();
		} catch (IOException e) {
			System.out.println("AppNet: " + e);
			// A failed read yields 0 in place of a registered AID.
			return 0;
		}
	}

	public AppEventMessage receive() throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		int type = in.readInt();
		// The length read first sizes the buffer; readFully then blocks until that many bytes
		// arrive, or throws EOFException if the stream ends first.
		byte data[] = new byte[in.readInt()];
		in.readFully(data);
		return new AppEventMessage(type, data);
	}

	public void send(Message m) throws IOException {
		// Only an AppEventMessage can be sent; any other Message throws ClassCastException here.
		AppEventMessage am = (AppEventMessage) m;
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		out.writeInt(am.getType());
		out.writeInt(am.getData().length);
		out.write(am.getData());
		out.flush();
	}

	public void close() {
		try {
			s.close();
		} catch (IOException e) {
			System.out.println("AppNet: " + e);
		}
	}
}
