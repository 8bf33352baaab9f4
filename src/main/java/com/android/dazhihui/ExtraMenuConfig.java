/*
 * Adds a second list of server addresses to the inherited MenuConfig constants.
 */
package com.android.dazhihui;

public interface ExtraMenuConfig extends MenuConfig {
	String [] extraServerAddresses = new String[] {
			"203.0.113.5:12346",
			"203.0.113.6:12346"
	};
}
