/*
 * Stand-in for the GIS application (outside code), which the plug-in's native code
 * starts as: LOCAL_APP AID LOCALPORT. It registers with the local demon under its AID,
 * sends the lines of its input as DATA events and prints the events it receives;
 * it stays connected after its input ends, until the demon closes the connection.
 */
package gis;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import consts.Const;

public class GisApp {
	public static void main(String args[]) throws IOException {
		Socket s = new Socket("localhost", Integer.parseInt(args[1]));
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		DataInputStream in = new DataInputStream(s.getInputStream());
		out.writeInt(Integer.parseInt(args[0]));
		out.flush();
		System.out.println("GisApp: registered with AID " + args[0]);

		new Thread() {
			public void run() {
				BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
				try {
					for (String line = r.readLine(); line != null; line = r.readLine()) {
						out.writeInt(Const.DATA);
						out.writeInt(line.getBytes().length);
						out.write(line.getBytes());
						out.flush();
					}
				} catch (IOException e) {
					System.out.println("GisApp: " + e);
				}
			}
		}.start();

		try {
			while (true) {
				in.readInt();
				byte data[] = new byte[in.readInt()];
				in.readFully(data);
				System.out.println("GisApp: " + new String(data));
			}
		} catch (IOException e) {
			System.out.println("GisApp: demon closed the connection");
			System.exit(0);
		}
	}
}
