/*
 * Accepts connections forever on the port in the first argument, giving each socket its own
 * ServerThreadIn and ThreadOut; all of them share one ComThread and one DbThread built from the
 * users file.
 */
package main;

import java.net.ServerSocket;
import java.net.Socket;

import threads.ComThread;
import threads.DbThread;
import threads.ServerThreadIn;
import threads.ThreadOut;

/* The session server: main.Server PORT USERS_FILE */
public class Server {
	public static void main(String args[]) throws Exception {
		DbThread d = new DbThread(args[1]);
		ComThread c = new ComThread();
		ServerSocket s = new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("Server: started on port " + args[0]);

		while (true) {
			Socket rs = s.accept();
			System.out.println("Server: connection from " + rs.getInetAddress());
			new ServerThreadIn(new ThreadOut(rs), rs, c, d);
		}
	}
}
