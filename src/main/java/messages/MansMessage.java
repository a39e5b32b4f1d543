/*
 * A Const.MANS message carrying SID, UID and an int answer, fixed at construction.
 */
package messages;

import consts.Const;

public class MansMessage extends Message {
	private int SID;
	private int UID;
	private int answer;

	public MansMessage(int SID, int UID, int answer) {
		super(Const.MANS);
		this.SID = SID;
		this.UID = UID;
		this.answer = answer;
	}

	public int getSID() {
		return SID;
	}

	public int getUID() {
		return UID;
	}

	public int getAnswer() {
		return answer;
	}
}
