// Stand-in for the Tapjoy offer-wall SDK: no server; it keeps this device's point balance, which is 0 (unpaid)
// unless a test sets tapPoints itself.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	public int tapPoints = 0;
	public String userID;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("coins", tapPoints);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > tapPoints) {
			notifier.getSpendPointsResponseFailed("balance too low");
			return;
		}
		tapPoints -= amount;
		notifier.getSpendPointsResponse("coins", tapPoints);
	}
}
