/*
 * A Const.SUPD message with an int PARAM, SID, AT, UID and a name; the constructor takes PARAM
 * first, so arguments must follow that order.
 */
package messages;

import consts.Const;

public class SupdMessage extends Message {
	private int PARAM;
	private int SID;
	private int AT;
	private int UID;
	private String name;

	public SupdMessage(int PARAM, int SID, int AT, int UID, String name) {
		super(Const.SUPD);
		this.PARAM = PARAM;
		this.SID = SID;
		this.AT = AT;
		this.UID = UID;
		this.name = name;
	}

	public int getPARAM() {
		return PARAM;
	}

	public int getSID() {
		return SID;
	}

	public int getAT() {
		return AT;
	}

	public int getUID() {
		return UID;
	}

	public String getName() {
		return name;
	}
}
