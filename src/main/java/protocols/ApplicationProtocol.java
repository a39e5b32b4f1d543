/*
 * Handles events coming from a local application. A DATA payload is wrapped in an EventMessage
 * tagged with this protocol's application number and queued for the demon. CONTROL events are
 * dropped. The number is 0 until initAID is called.
 */
package protocols;

import consts.Const;

import main.Local;

import messages.AppEventMessage;
import messages.EventMessage;

public class ApplicationProtocol {
	protected Local l;
	protected int AID;
	
	public ApplicationProtocol(Local l) {
		this.l = l;
		AID = 0;
	}
	
	public void initAID(int AID) {
		this.AID = AID;
	}
	
	public void handleAPPEVENT(AppEventMessage m) {
		int type = m.getType();
		byte dataset[] = m.getData();
		
		switch (type) {
		case Const.DATA: 
			EventMessage em = new EventMessage(AID, dataset);
			// Waking the output thread after queuing lets it send the message.
			l.getDemonOut().putMessage(em);l.getDemonOut().wake();
			return;
		case Const.CONTROL:
			/* Control messages are ignored */
			return;
		default: System.out.println("ApplicationProtocol: not implemented");
		}
		
	}

}
