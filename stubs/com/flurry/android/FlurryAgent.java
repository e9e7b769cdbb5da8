// Stand-in for the Flurry analytics SDK: sends nothing, reports its main calls on System.out.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static void setCatalogIntentName(String name) { }
	public static void enableAppCircle() { }
	public static void onStartSession(Context context, String apiKey) { System.out.println("flurry: session started " + apiKey); }
	public static void onEndSession(Context context) { System.out.println("flurry: session ended"); }
}
