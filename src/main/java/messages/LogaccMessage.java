/*
 * A Const.LOGACC message with a username, a UID and a privileges string, all set at construction.
 */
package messages;

import consts.Const;

public class LogaccMessage extends Message {
	private String username;
	private int UID;
	private String privileges;

	public LogaccMessage(String username, int UID, String privileges) {
		super(Const.LOGACC);
		this.username = username;
		this.UID = UID;
		this.privileges = privileges;
	}

	public int getUID() {
		return UID;
	}

	public String getPrivileges() {
		return privileges;
	}
}
