/*
 * A Const.JASK message carrying AT, SID and UID, each set once in the constructor.
 */
package messages;

import consts.Const;

public class JaskMessage extends Message {
	private int AT;
	private int SID;
	private int UID;

	public JaskMessage(int AT, int SID, int UID) {
		super(Const.JASK);
		this.AT = AT;
		this.SID = SID;
		this.UID = UID;
	}

	public int getAT() {
		return AT;
	}

	public int getSID() {
		return SID;
	}

	public int getUID() {
		return UID;
	}
}
