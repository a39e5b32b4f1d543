/*
 * A Const.RANS message carrying AT, SID, a local UID, a remote UID and an int answer; unlike
 * RaskMessage it adds the remote UID and the answer.
 */
package messages;

import consts.Const;

public class RansMessage extends Message {
	private int AT;
	private int SID;
	private int localUID;
	private int remoteUID;
	private int answer;

	public RansMessage(int AT, int SID, int localUID, int remoteUID, int answer) {
		super(Const.RANS);
		this.AT = AT;
		this.SID = SID;
		this.localUID = localUID;
		this.remoteUID = remoteUID;
		this.answer = answer;
	}

	public int getAT() {
		return AT;
	}

	public int getSID() {
		return SID;
	}

	public int getLocalUID() {
		return localUID;
	}

	public int getRemoteUID() {
		return remoteUID;
	}

	public int getAnswer() {
		return answer;
	}
}
