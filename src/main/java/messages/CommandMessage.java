/*
 * Holds AT, PARAM, AID and SID under type Const.COMMAND; each field is set once in the constructor
 * and only read afterwards.
 */
package messages;

import consts.Const;

public class CommandMessage extends Message {
	private int AT;
	private String PARAM;
	private int AID;
	private int SID;

	public CommandMessage(int AT, String PARAM, int AID, int SID) {
		super(Const.COMMAND);
		this.AT = AT;
		this.PARAM = PARAM;
		this.AID = AID;
		this.SID = SID;
	}

	public int getAT() {
		return AT;
	}

	public String getPARAM() {
		return PARAM;
	}

	public int getAID() {
		return AID;
	}

	public int getSID() {
		return SID;
	}
}
