/*
 * Turns an AT into a name by its offset from Const.GIS, and gives null for any AT outside
 * Const.GIS to Const.VIDEOCONF.
 */
package structures;

import consts.Const;

/* Application types known to the server */
public class AppDetails {
	private static final String names[] = { "GIS", "CHAT", "WHITEBRD", "VISHUM", "VIDEOCONF" };

	public String getName(int AT) {
		if (AT < Const.GIS || AT > Const.VIDEOCONF)
			return null;
		return names[AT - Const.GIS];
	}
}
