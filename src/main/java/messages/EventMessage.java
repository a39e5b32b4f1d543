/*
 * Holds an AID and a byte payload as Const.EVENT; getLen reads the payload length, so data must
 * not be null.
 */
package messages;

import consts.Const;

public class EventMessage extends Message {
	private int AID;
	private byte[] data;

	public EventMessage(int AID, byte data[]) {
		super(Const.EVENT);
		this.AID = AID;
		this.data = data;
	}

	public int getAID() {
		return AID;
	}

	public byte[] getData() {
		return data;
	}

	public int getLen() {
		return data.length;
	}
}
