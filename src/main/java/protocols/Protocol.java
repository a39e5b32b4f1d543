package protocols;

import messages.Net;

/* Base of the protocols: the connection that the messages come from */
public class Protocol {
	protected Net n;
}
