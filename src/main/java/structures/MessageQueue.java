/*
 * A synchronized FIFO: putMessage appends at the tail and getMessage removes the head.
 */
package structures;

import java.util.Vector;

import messages.Message;

/* FIFO of messages waiting for an output thread */
public class MessageQueue {
	private Vector<Message> q = new Vector<Message>();

	public synchronized void putMessage(Message m) {
		q.addElement(m);
	}

	public synchronized Message getMessage() {
		// Callers must check empty first, since firstElement throws NoSuchElementException on an
		// empty queue.
		Message m = q.firstElement();
		q.removeElementAt(0);
		return m;
	}

	public synchronized boolean empty() {
		return q.isEmpty();
	}
}
