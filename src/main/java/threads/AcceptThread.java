package threads;

import java.net.ServerSocket;
import java.net.Socket;

import main.Local;

/*
 * Watek odbierajacy polaczenia
 */

public class AcceptThread implements Runnable
{
	
	private ServerSocket s;	//gniazdo serwera
	private Thread th;		//watek
	private Local l;		//struktura glowna
	
	/**
	 * Konsturuktor AcceptThread.
	 * 
	 * @param s ServerSocket na ktorym odbiera polaczenia
	 * @param l struktura Local
	 */
	
	public AcceptThread(ServerSocket s, Local l) 
	{
		this.s = s;
		this.l = l;
		// The thread starts inside the constructor, so connections are accepted as soon as the
		// object exists.
		th = new Thread(this);
		th.start();
	}
	
    /**
     * Metoda run - czeka na przychodzace polaczenia i po ich uzyskaniu
     * wywoluje w Local metode handleAppConnection
     * 
     */
	
	public void run() 
	{
		System.out.println("Accept thread: thread started");
		while(true)
		{
			Socket rs = null;
			try
			{
				rs = s.accept();
			}
			catch(Exception e)
			{
				// Any accept failure ends the whole process, so rs is never null when it is handed
				// on below.
				System.out.println("Err: " + e);
				System.exit(1);
			}
			// This runs on the accept thread, so the next accept waits until handling returns.
			l.handleAppConnection(rs);
		}
	}
	
    /**
     * Metoda stop - konczy dzialanie watku.
     * 
     */
	
	public void stop()
	{
		System.out.println("ThreadOut: thread ended");
		th.stop();
	}

}
