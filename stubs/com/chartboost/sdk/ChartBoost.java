// Stand-in for the ChartBoost interstitial-ad SDK: shows no ads, reports its main calls on System.out.
package com.chartboost.sdk;

import android.content.Context;

public class ChartBoost {
	private static ChartBoost shared;

	public static ChartBoost getSharedChartBoost(Context context) {
		if (shared == null) shared = new ChartBoost();
		return shared;
	}

	public void setAppId(String appId) { }
	public void setAppSignature(String appSignature) { }
	public void setReadTimeout(int timeout) { }
	public void setConnectionTimeout(int timeout) { }
	public void install() { System.out.println("chartboost: install"); }
	public void cacheInterstitial() { System.out.println("chartboost: cache interstitial"); }
}
