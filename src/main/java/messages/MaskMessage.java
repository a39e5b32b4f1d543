/*
 * A Const.MASK message naming a SID and a UID.
 */
package messages;

import consts.Const;

public class MaskMessage extends Message {
	private int SID;
	private int UID;

	public MaskMessage(int SID, int UID) {
		super(Const.MASK);
		this.SID = SID;
		this.UID = UID;
	}

	public int getSID() {
		return SID;
	}

	public int getUID() {
		return UID;
	}
}
