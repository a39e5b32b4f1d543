package threads;

import java.io.IOException;
import java.net.Socket;

import consts.Const;

import main.Local;

import messages.Message;
import messages.Net;

import protocols.DemonProtocol;

/**
 * Watek wejsciowy demona. Odbiera wiadomosci od polaczonego z nim demona
 * i wywoluje na nich metody z klasy DemonProtocol.
 * 
 */

public class DemonThreadIn extends DemonProtocol implements Runnable
{

	Thread th;			// watek

	/**
     * Konstruktor DemonThreadIn.
     * 
     * @param out watek wyjsciowy demona
     * @param s Socket ze spojne z demonem
     * @param port liczba przekazywana do DemonProtocol
     * @param l obiekt typu Local
     * 
     */
	
	public DemonThreadIn(ThreadOut out, Socket s, int port, Local l) 
	{
		// The base constructor runs before n is assigned, so n is still null inside it.
		super(out,port,l);
		// n is inherited from DemonProtocol, as this class declares no such field.
		n = new Net(s);
		th = new Thread(this);
		// The thread is started last, so run always sees n already set.
		th.start();
	}

    /**
     * Metoda run - odbiera wiadomosci od demona i w zaleznosci od ich typu
     * wywoluje odpowiednia metode z klasy DemonProtocol.
     * 
     */
    
	public void run() 
	{
		System.out.println("Demon input thread started");
		Message msg = null;		
		while(true)
		{
			try
			{
				msg = n.receive();
			}
			catch(IOException e)
			{
				// A read failure closes the connection and ends only this input thread. The paired
				// ThreadOut keeps running.
				System.out.println("Err: " + e);
				n.close();
				return;
			}
			// A null message is logged and the loop keeps reading.
			if(msg!=null)
			{
				int type = msg.getType();
                // Each Const type maps to exactly one handler. A new message type needs its own
                // case here, or it falls to the default.
                switch(type)
                {
                    case Const.COMMAND:
                    	System.out.println("Command message");
                        handleCOMMAND(msg);
                        break;
                    case Const.EVENT:
                        handleEVENT(msg);
                        break;
                    case Const.SUPD:
                        handleSUPD(msg);
                        break;
                    case Const.RASK:
                    	handleRASK(msg);
                    	break;
                    case Const.RANS:
                        handleRANS(msg);
                        break;
                    case Const.LOGACC:
                    	handleLOGACC(msg);
                    	break;
                    case Const.MASK:
                    	handleMASK(msg);
                    	break;
                    case Const.MANS:
                    	handleMANS(msg);
                    	break;
                    case Const.JASK:
                    	handleJASK(msg);
                    	break;
                    case Const.JANS:
                    	handleJANS(msg);
                    	break;
                    default:
                    	// Unknown types are logged and dropped, and the connection stays open.
                    	System.out.println("Error: command not implemented");
                        break;
                }                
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
		System.out.println("User logged out - threadin ended");
		n.close();
		th.stop();
	}

}
