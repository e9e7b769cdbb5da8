/*
 * Fetches a JSON document of promotion alerts and shows them as dialogs whose positive button
 * opens a link. startSpread resets the shared static state, then reads the settings on a
 * background thread and hands them to the UI thread. A show call made before the settings exist
 * only sets its pending flag, and the arrival of the settings replays the pending calls. Any show
 * call made afterwards reads the stored settings directly, and every dialog is built on the most
 * recently given activity.
 */
package com.g6677.spread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.g6677.spread.util.LanguageUtil;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class SpreadApi {
	private static final String TAG = "SpreadApi";

	private static Activity activity;
	// The promotion settings; null until they have arrived.
	private static JSONObject settings;
	private static int versionCode;
	// Alerts asked for before the settings arrived.
	private static boolean updateWanted, normalWanted;

	// Reads the promotion settings from the manifest's SPREAD_URL on a background thread.
	public static void startSpread(final Activity a) {
		activity = a;
		// Clearing the settings makes show calls from here on wait for this fetch instead of using
		// an earlier result.
		settings = null;
		updateWanted = normalWanted = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					versionCode = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionCode;
					String url = a.getPackageManager().getApplicationInfo(a.getPackageName(),
						PackageManager.GET_META_DATA).metaData.getString("SPREAD_URL");
					Scanner in = new Scanner(new URL(url).openStream(), "UTF-8");
					// The "\A" delimiter makes the whole stream a single token; an empty stream
					// makes next() throw, which lands in the catch below.
					final JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
					in.close();
					// The settings are stored and the pending alerts replayed on the UI thread,
					// where the dialogs can be built.
					a.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							settings = json;
							if (updateWanted) showUpdateAlert();
							if (normalWanted) showNormalAlert();
						}
					});
				} catch (Exception e) {
					// On any failure the settings stay null, so the pending requests stay pending
					// and no alert appears.
					Log.e(TAG, "promotion settings can't be read", e);
				}
			}
		}).start();
	}

	// Offers the update when the settings name a version above the app's own.
	public static void showUpdateAlert() {
		// The flag is also cleared once settings exist, so a replay after arrival does not repeat
		// itself; optInt gives 0 for a missing version.
		updateWanted = settings == null;
		if (updateWanted) return;
		JSONObject update = settings.optJSONObject("update");
		if (update != null && update.optInt("version") > versionCode) {
			showAlert(update, "update");
		}
	}

	public static void showNormalAlert() {
		normalWanted = settings == null;
		if (normalWanted) return;
		JSONObject normal = settings.optJSONObject("normal");
		if (normal != null) {
			showAlert(normal, "ok");
		}
	}

	/**
	 * Swaps the activity first so the dialog is attached to the caller's current activity.
	 */
	public static void showNormalAlertAgain(Activity a) {
		activity = a;
		showNormalAlert();
	}

	/**
	 * Button labels come from LanguageUtil in the device's language; the negative button only
	 * dismisses.
	 */
	private static void showAlert(final JSONObject alert, String button) {
		new AlertDialog.Builder(activity)
			.setTitle(alert.optString("title"))
			.setMessage(alert.optString("message"))
			.setPositiveButton(LanguageUtil.getStringByKey(button), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alert.optString("url"))));
				}
			})
			.setNegativeButton(LanguageUtil.getStringByKey("cancel"), null)
			.show();
	}
}
