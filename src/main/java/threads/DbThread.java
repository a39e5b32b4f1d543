/*
 * Bundles the server's tables into one object that every ServerThreadIn receives. Users come from
 * the file named at construction, which throws IOException if the file cannot be read; the other
 * tables start empty. The getters hand out the same shared instances each time.
 */
package threads;

import java.io.IOException;

import structures.AppDetails;
import structures.Applications;
import structures.DbSessions;
import structures.Participants;
import structures.Users;

/**
 * Tablice serwera: uzytkownicy (z pliku), zalogowani uczestnicy,
 * aplikacje, sesje i typy aplikacji.
 * 
 */

public class DbThread
{

	private Users users;
	private Participants participants = new Participants();
	private Applications applications = new Applications();
	private DbSessions sessions = new DbSessions();
	private AppDetails appDetails = new AppDetails();

	public DbThread(String usersFile) throws IOException
	{
		users = new Users(usersFile);
	}

	public Users getUsers()
	{
		return users;
	}

	public Participants getParticipants()
	{
		return participants;
	}

	public Applications getApplications()
	{
		return applications;
	}

	public DbSessions getSessions()
	{
		return sessions;
	}

	public AppDetails getAppDetails()
	{
		return appDetails;
	}

}
