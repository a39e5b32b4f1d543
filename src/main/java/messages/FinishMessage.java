/*
 * A Const.FINISH message holding only an AID.
 */
package messages;

import consts.Const;

public class FinishMessage extends Message {
	private int AID;

	public FinishMessage(int AID) {
		super(Const.FINISH);
		this.AID = AID;
	}

	public int getAID() {
		return AID;
	}
}
