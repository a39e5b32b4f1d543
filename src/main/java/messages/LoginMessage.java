/*
 * A Const.LOGIN message carrying a username and a password exactly as given to the constructor.
 */
package messages;

import consts.Const;

public class LoginMessage extends Message {
	private String username;
	private String passwd;

	public LoginMessage(String username, String passwd) {
		super(Const.LOGIN);
		this.username = username;
		this.passwd = passwd;
	}

	public String getUsername() {
		return username;
	}

	public String getPasswd() {
		return passwd;
	}
}
