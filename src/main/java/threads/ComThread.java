/*
 * Starts its own thread in the constructor. Input threads queue EVENT messages with putMessage and
 * then call wake. The loop waits on this object until the queue is non-empty, takes one message,
 * and copies it to every other ThreadOut registered in the sender's session, waking each one.
 */
package threads;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import messages.EventMessage;
import messages.Message;

import structures.MessageQueue;
import structures.SessionTable;

/**
 * Watek komunikacyjny serwera. Trzyma watki wyjsciowe zalogowanych
 * uzytkownikow i tablice sesji, a dane kazdego EVENT przekazuje pozostalym
 * aplikacjom sesji nadawcy, kazdej pod jej wlasnym AID.
 * 
 */

public class ComThread implements Runnable
{

	/**
	 * removeThread searches by value and removes a single mapping for the given ThreadOut.
	 */
	private Hashtable<Integer, ThreadOut> users = new Hashtable<Integer, ThreadOut>();	// watki wyjsciowe wg UID
	private SessionTable sessions = new SessionTable();
	private MessageQueue q = new MessageQueue();	// kolejka wiadomosci EVENT
	private Thread th;		// watek

	public ComThread()
	{
		th = new Thread(this);
		th.start();
	}

	public void addThread(ThreadOut out, int UID)
	{
		users.put(UID, out);
	}

	public void removeThread(ThreadOut out)
	{
		users.values().remove(out);
	}

	public ThreadOut getThread(int UID)
	{
		return users.get(UID);
	}

	public Vector<ThreadOut> getAllThreads()
	{
		return new Vector<ThreadOut>(users.values());
	}

	public SessionTable getSessionTable()
	{
		return sessions;
	}

	public synchronized void putMessage(Message m)
	{
		q.putMessage(m);
	}

	public synchronized void wake()
	{
		// Because the consumer re-checks q.empty under the same lock, a wake that comes before it
		// waits loses nothing; the message is already queued.
		notify();
	}

	public void run()
	{
		System.out.println("ComThread: thread started");
		while(true)
		{
			EventMessage em;
			synchronized(this)
			{
				while(q.empty())
				{
					try
					{
						wait();
					}
					catch(InterruptedException e)
					{
						System.out.println("Err: " + e);
					}
				}
				// The cast assumes only EventMessages are queued; anything else throws
				// ClassCastException and ends this thread.
				em = (EventMessage)q.getMessage();
			}
			// getSessionOf returns a copy, so the fan-out below holds no SessionTable lock and is
			// not disturbed by concurrent removals.
			Hashtable<Integer, ThreadOut> apps = sessions.getSessionOf(em.getAID());
			if(apps == null)
			{
				System.out.println("ComThread: application " + em.getAID() + " is in no session");
				continue;
			}
			for(Map.Entry<Integer, ThreadOut> a : apps.entrySet())
			{
				if(a.getKey() != em.getAID())
				{
					// Each receiver gets a new message under its own AID that shares the same byte
					// array; for example, with AIDs 5, 7 and 9 in one session, an event from 7
					// goes out as AID 5 and AID 9.
					a.getValue().putMessage(new EventMessage(a.getKey(), em.getData()));
					a.getValue().wake();
				}
			}
		}
	}

}
