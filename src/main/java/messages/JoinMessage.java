/*
 * A Const.JOIN message naming an AT and a SID.
 */
package messages;

import consts.Const;

public class JoinMessage extends Message {
	private int AT;
	private int SID;

	public JoinMessage(int AT, int SID) {
		super(Const.JOIN);
		this.AT = AT;
		this.SID = SID;
	}

	public int getAT() {
		return AT;
	}

	public int getSID() {
		return SID;
	}
}
