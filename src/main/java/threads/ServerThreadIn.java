package threads;

import java.io.IOException;
import java.net.Socket;

import consts.Const;

import messages.Message;
import messages.Net;

import protocols.ServerProtocol;

/**
 * Watek wejsciowy serwera. Odbiera wiadomosci od polaczonego demona
 * i wywoluje na nich metody z klasy ServerProtocol.
 * 
 */

public class ServerThreadIn extends ServerProtocol implements Runnable
{

	Thread th;			// watek

	public ServerThreadIn(ThreadOut out, Socket s, ComThread c, DbThread d) 
	{
		super(out, c, d);
		n = new Net(s);
		th = new Thread(this);
		th.start();
	}

    /**
     * Metoda run - odbiera wiadomosci i w zaleznosci od ich typu wywoluje
     * odpowiednia metode z klasy ServerProtocol. Po zerwaniu polaczenia
     * wylogowuje uzytkownika i konczy watek.
     * 
     */

	public void run() 
	{
		System.out.println("Server input thread started");
		Message msg = null;
		while(true)
		{
			try
			{
				msg = n.receive();
			}
			catch(IOException e)
			{
				System.out.println("ServerThreadIn: connection closed " + e);
				if(UID != 0)
					logout();
				n.close();
				return;
			}
			if(msg==null)
			{
				System.out.println("Error: invalid message received");
				continue;
			}
			switch(msg.getType())
			{
				case Const.FINISH: handleFINISH(msg); break;
				case Const.EVENT: handleEVENT(msg); break;
				case Const.RJOIN: handleRJOIN(msg); break;
				case Const.RANS: handleRANS(msg); break;
				case Const.MASTER: handleMASTER(msg); break;
				case Const.MANS: handleMANS(msg); break;
				case Const.LOGIN: handleLOGIN(msg); break;
				case Const.LOGOUT: handleLOGOUT(msg); break;
				case Const.JOIN: handleJOIN(msg); break;
				case Const.JANS: handleJANS(msg); break;
				default: System.out.println("Error: command not implemented");
			}
		}
	}

}
