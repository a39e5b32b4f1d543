/*
 * A Const.RASK message carrying AT, SID and a local UID, each set once in the constructor.
 */
package messages;

import consts.Const;

public class RaskMessage extends Message {
	private int AT;
	private int SID;
	private int localUID;

	public RaskMessage(int AT, int SID, int localUID) {
		super(Const.RASK);
		this.AT = AT;
		this.SID = SID;
		this.localUID = localUID;
	}

	public int getAT() {
		return AT;
	}

	public int getSID() {
		return SID;
	}

	public int getLocalUID() {
		return localUID;
	}
}
