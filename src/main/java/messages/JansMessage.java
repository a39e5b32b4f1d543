/*
 * A Const.JANS message carrying AT, SID, UID and an int answer, all fixed at construction and read
 * through getters.
 */
package messages;

import consts.Const;

public class JansMessage extends Message {
	private int AT;
	private int SID;
	private int UID;
	private int answer;

	public JansMessage(int AT, int SID, int UID, int answer) {
		super(Const.JANS);
		this.AT = AT;
		this.SID = SID;
		this.UID = UID;
		this.answer = answer;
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

	public int getAnswer() {
		return answer;
	}
}
