package threads;

import java.io.IOException;
import java.net.Socket;

import messages.AppNet;
import messages.Message;

import structures.MessageQueue;

/**
 * Watek wyjsciowy aplikacji. Wysyla wiadomosci do aplikacji.
 * 
 */

public class AppThreadOut implements Runnable 
{

	private MessageQueue q;	// kolejka wiadomosci
	private AppNet n;		// polaczenie z klientem
	private Thread th;		// watek
	
    /**
     * Konstruktor AppThreadOut.
     * 
     * @param rs Socket rozmawiajacy z odpowiadajacym mu AppThreadIn
     * 
     */
	
	public AppThreadOut(Socket rs)
	{
		n = new AppNet(rs);
		q = new MessageQueue();
		th = new Thread(this);
		th.start();
		thisno=number++;
		
	}
    /**
     * Licznik watkow.
     * Uzywany wylacznie do wypisywania
     */
	static int number=1;
    /**
     * Numer watku.
     * Uzywany wylacznie do wypisywania
     */
	int thisno;
	
    /**
     * Metoda run - sprawdza czy w kolejce nie ma wiadomosci do wyslania,
     * jesli kolejka jest pusta, zasypia. W przeciwnym razie pobiera
     * wiadomosc z kolejki i ja wysyla (metoda AppNet.send).
     * 
     */
	
	public void run() 
	{
		System.out.println("AppThreadOut: Output thread number "+thisno+" started");
		while(true)
		{
			// When the queue is empty, the thread parks in waitForMsg until wake is called.
			if(q.empty())
				waitForMsg();
			else
			{
				System.out.println("AppThreadOut: Thread number "+thisno+" sending");
				Message msg = q.getMessage();
				try
				{
					n.send(msg);
				}
				catch (IOException e)
				{
					// A message that fails to send is dropped, not requeued, and the loop carries
					// on.
					System.out.println("AppThreadOut: problems with sending messages "+e);
				}
				if(q.empty())
					System.out.println("Thread number "+thisno+" 0 messages left");
			}
		}
	}
	
    /**
     * Metoda putMessage - wstawia wiadomosc do kolejki.
     * @param m wiadomosc do wstawienia do kolejki
     * 
     */
	
	public synchronized void putMessage(Message m) 
	{
		// This holds the same monitor as waitForMsg, so a put cannot fall between its empty check
		// and its wait.
		q.putMessage(m);
	}
	
    /**
     * Metoda wake - budzi watek.
     * 
     */
	
	public synchronized void wake()
	{
		// putMessage does not notify, so callers must call wake after it or the thread may stay
		// asleep.
		notify();
	}
	
    /**
     * Metoda waitForMsg - usypia watek.
     * 
     */
	
	public synchronized void waitForMsg()
	{
		// The queue is checked again under the monitor. Without this, a message put between the
		// check in run and this call would leave the thread waiting.
		if(!q.empty())
			return;	// wiadomosc przyszla po sprawdzeniu kolejki w run
		try 
		{
			wait();
		} 
		catch (Exception e) 
		{
			System.out.println("Err: " + e);
			// An interrupted wait ends the whole process.
			System.exit(1);
		}
	}
    /**
     * Metoda stop - konczy dzialanie watku.
     * 
     */
	
	public void stop()
	{
		System.out.println("AppThreadOut: thread ended");
		// Only the thread is ended here; n is not closed.
		th.stop();
	}

}
