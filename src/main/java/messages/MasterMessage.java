/*
 * A Const.MASTER message holding only a SID.
 */
package messages;

import consts.Const;

public class MasterMessage extends Message {
	private int SID;

	public MasterMessage(int SID) {
		super(Const.MASTER);
		this.SID = SID;
	}

	public int getSID() {
		return SID;
	}
}
