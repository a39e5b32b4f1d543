package structures;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/* Users of the server, read from a text file: number, name, password, privileges on a line */
public class Users {
	private Hashtable<Integer, String[]> users = new Hashtable<Integer, String[]>();

	public Users(String file) throws IOException {
		BufferedReader r = new BufferedReader(new FileReader(file));
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			String u[] = line.trim().split("\\s+");
			users.put(Integer.valueOf(u[0]), u);
		}
		r.close();
		System.out.println("Users: " + users.size() + " users read from " + file);
	}

	public String getName(int UID) {
		return users.get(UID)[1];
	}

	public String getPriv(int UID) {
		return users.get(UID)[3];
	}

	/* Returns the UID of the user, 0 for a wrong name or password */
	public int checkPasswd(String username, String passwd) {
		for (String u[] : users.values()) {
			if (u[1].equals(username) && u[2].equals(passwd))
				return Integer.parseInt(u[0]);
		}
		return 0;
	}
}
