/*
 * A Const.LOGOUT message holding only a UID.
 */
package messages;

import consts.Const;

public class LogoutMessage extends Message {
	private int UID;

	public LogoutMessage(int UID) {
		super(Const.LOGOUT);
		this.UID = UID;
	}

	public int getUID() {
		return UID;
	}
}
