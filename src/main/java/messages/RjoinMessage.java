/*
 * A Const.RJOIN message carrying AT, SID and a remote UID, each set once in the constructor and
 * read through getters.
 */
package messages;

import consts.Const;

public class RjoinMessage extends Message {
	private int AT;
	private int SID;
	private int remoteUID;

	public RjoinMessage(int AT, int SID, int remoteUID) {
		super(Const.RJOIN);
		this.AT = AT;
		this.SID = SID;
		this.remoteUID = remoteUID;
	}

	public int getAT() {
		return AT;
	}

	public int getSID() {
		return SID;
	}

	public int getRemoteUID() {
		return remoteUID;
	}
}
