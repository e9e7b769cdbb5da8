// Stand-in for the AdWhirl ad-mediation SDK's config manager: reports each call on System.out.
package com.adwhirl;

public class AdWhirlManager {
	public static void setConfigExpireTimeout(long timeout) { System.out.println("adwhirl: config expires after " + timeout + " ms"); }
}
