/*
 * Base of the message classes: one int type fixed at construction, Serializable for object
 * streams.
 */
package messages;

import java.io.Serializable;

public class Message implements Serializable {
	private int type;

	public Message(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
