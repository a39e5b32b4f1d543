package threads;

import java.io.IOException;
import java.net.Socket;

import messages.Message;
import messages.Net;

import structures.MessageQueue;

/**
 * Watek wyjsciowy demona. Wysyla wiadomosci z kolejki do sprzezonego
 * z nim watku wejsciowego.
 * 
 */

public class ThreadOut implements Runnable 
{

	private MessageQueue q;	// kolejka wiadomosci
	private Net n;		// polaczenie z klientem
	private Thread th;		// watek
	
    /**
     * Konstruktor ThreadOut.
     * 
     * @param rs Socket rozmawiajacy z odpowiadajacym mu DemonThreadIn
     * 
     */
	
	public ThreadOut(Socket rs)
	{
		n = new Net(rs);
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
     * wiadomosc z kolejki i ja wysyla (metoda Net.send).
     * 
     */
	
	public void run() 
	{
		System.out.println("ThreadOut: Output thread number "+thisno+" started");
		while(true)
		{
			// When the queue is empty, the thread parks in waitForMsg until wake is called.
			if(q.empty())
				waitForMsg();
			else
			{
				System.out.println("ThreadOut: Thread number "+thisno+" sending");
				Message msg = q.getMessage();
				try
				{
					n.send(msg);
				}
				catch (IOException e)
				{
					// A message that fails to send is lost, not requeued, and the loop goes on to
					// the next one.
					System.out.println("ThreadOut: problems with sending messages "+e);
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
		// This shares its monitor with waitForMsg, so a put cannot slip between its empty check
		// and its wait.
		q.putMessage(m);
	}
	
    /**
     * Metoda wake - budzi watek.
     * 
     */
	
	public synchronized void wake()
	{
		// Callers must call wake after putMessage, since putting a message does not notify on its
		// own.
		notify();
	}
	
    /**
     * Metoda waitForMsg - usypia watek.
     * 
     */
	
	public synchronized void waitForMsg()
	{
		// The queue is rechecked under the monitor. Without this, a message put after the check in
		// run would leave the thread asleep.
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
		System.out.println("ThreadOut: thread ended");
		// Only the thread is ended here; n is not closed.
		th.stop();
	}

}
