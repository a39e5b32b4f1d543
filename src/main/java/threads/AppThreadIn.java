package threads;

import java.io.IOException;
import java.net.Socket;

import main.Local;

import messages.AppEventMessage;
import messages.AppNet;

import protocols.ApplicationProtocol;

import structures.ApplicationHandle;

/**
 * Watek wejsciowy aplikacji. Po rejestracji aplikacji odbiera jej wiadomosci i
 * wywoluje na nich metody z klasy ApplicationProtocol
 * 
 */

public class AppThreadIn extends ApplicationProtocol implements Runnable
{

	AppNet n;			// dzieki temu polaczeniu aplikacja moze wysylac dane
	AppThreadOut out;	// typu output do swojego watku wyjsciowego
	Thread th;			// watek

	/**
     * Konstruktor AppThreadIn.
     * 
     * @param s Socket ze spojne z aplikacja
     * @param out watek wyjsciowy aplikacji
     * @param l obiekt typu Local
     * 
     */
	
	public AppThreadIn(Socket s, AppThreadOut out, Local l) 
	{
		super(l);
		this.out = out;
		n = new AppNet(s);
		th = new Thread(this);
		th.start();
	}

    /**
     * Metoda run - w pierwszej kolejnosci czeka na rejestracje aplikacji (wywoluje
     * metode AppNet.waitForRegister), nastepnie rejestruje aplikacje w ApplicationList
     * i po uzyskaniu wiadomosci wywoluje metode handleAPPEVENT.
     * 
     */
    
	public void run() 
	{
		System.out.println("Application input thread started");
		// This blocks until the application registers. Nothing is received or listed before then.
		int id = n.waitForRegister();
		// AID must be set before the handle is added, because it is the key passed to
		// addApplication.
		initAID(id);
		System.out.println("Application registered with AID " + id);
		
		// The handle pairs this input thread with its output thread.
		ApplicationHandle app = new ApplicationHandle(this, out);
		l.getLocalApps().addApplication(app, AID);
		AppEventMessage msg = null;		
		while(true)
		{
			try
			{
				msg = n.receive();
			}
			catch(IOException e)
			{
				// A read failure closes the connection and ends this thread. The output thread is
				// not stopped here.
				System.out.println("Err: " + e);
				n.close();
				return;
			}
			// A null message is logged and skipped, and the loop keeps reading.
			if(msg!=null)
			{
				handleAPPEVENT(msg);
			}
			else System.out.println("Error: invalid message received");
		}
	}
	
    /**
     * Metoda stop - konczy dzialanie watku i zamyka gniazdo.
     * 
     */
	
	public void stop()
	{
		System.out.println("Application ended - threadin ended");
		n.close();
		th.stop();
	}

}
