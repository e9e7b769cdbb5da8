/*
 * Robolectric tests launch Fairy and check its setup, its promotion alerts, its offer-wall coin
 * credit and its photo pick. The stub SDKs print their calls to System.out, which is captured, so
 * tests count lines to prove that each call happened exactly once. Dialogs are counted through
 * ShadowDialog. With the default SPREAD_URL, a launch ends with two alerts, the update alert and
 * then the normal alert. Tests that need other settings point the manifest metadata at a temporary
 * or missing file before launching.
 */
package com.g6677.android.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.adwhirl.AdWhirlLayout;
import com.g6677.spread.util.LanguageUtil;
import com.tapjoy.TapjoyConnect;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FairyTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void captureOutput() {
		System.setOut(new PrintStream(out, true));
		// Gives the device a known ANDROID_ID, which the first test expects to find as the Tapjoy
		// user ID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
		// Echoes the captured output so that it still appears in the test log.
		System.out.print(out);
	}

	private static boolean idle() {
		// Runs the tasks posted to the main looper, such as the settings hand-off; it returns true
		// so it can be chained with && inside a BooleanSupplier.
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about 5 s, idling the looper on each pass so the
		// background fetch's posted task can run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static int dialogs() {
		return ShadowDialog.getShownDialogs().size();
	}

	private static CharSequence latestTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	// Launches Fairy and waits until the promotion settings have shown their alerts.
	private static ActivityController<Fairy> launch(int alerts) throws InterruptedException {
		ActivityController<Fairy> controller = Robolectric.buildActivity(Fairy.class).setup();
		// With alerts at 0 this returns at once, so a test that expects no dialog has to wait for
		// the fetch itself.
		idleUntil(() -> dialogs() == alerts);
		return controller;
	}

	private static void spreadUrl(String url) {
		// This must run before launch, because startSpread reads the metadata when Fairy starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
			.getInternalMutablePackageInfo("com.g6677.android.princess").applicationInfo.metaData.putString("SPREAD_URL", url);
	}

	private int count(String line) {
		// The line is a regex, hence "\\+" in the callers; a limit of -1 keeps trailing empty
		// pieces, so "a x b x" split on "x" gives 3 pieces, or 2 matches.
		return out.toString().split(line, -1).length - 1;
	}

	@Test
	public void launchSetsUpTheGameAndShowsItsAlerts() throws Exception {
		ActivityController<Fairy> controller = launch(2);
		Fairy fairy = controller.get();
		assertTrue((fairy.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(((ViewGroup) fairy.findViewById(R.id.adContentLayout)).getChildAt(0) instanceof AdWhirlLayout);
		assertEquals("device-7", TapjoyConnect.getTapjoyConnectInstance().userID);
		// The update alert is shown first, so it is the oldest dialog and the normal alert is the
		// latest.
		assertEquals("New version", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
		assertEquals("More games", latestTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent opened = shadowOf(fairy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/princess/more", opened.getDataString());
		// Each expected line is matched as a substring, so "maxWidth 320" matches the stub's
		// "adwhirl: maxWidth 320".
		controller.stop();
		for (String line : Arrays.asList("text field textField", "maxWidth 320", "maxHeight 52", "session started",
				"chartboost: install", "cache interstitial", "game: removeAD", "session ended")) {
			assertEquals(line, 1, count(line));
		}
	}

	@Test
	public void offerWallPointsBecomeCoinsOnce() throws Exception {
		// Launched with a balance of 0: no spend, no credit, no dialog.
		ActivityController<Fairy> controller = launch(2);
		// The balance is set after launch, so only the following resume sees 25 points.
		TapjoyConnect.getTapjoyConnectInstance().tapPoints = 25;
		controller.pause().resume();
		idle();
		assertEquals(1, count("game: money \\+25"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Free Coins!", shadowOf(dialog).getTitle());
		assertEquals("Congratulations! You have earned 25 coins!", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The spend stub leaves a balance of 0 after spending all 25 points.
		assertEquals(0, TapjoyConnect.getTapjoyConnectInstance().tapPoints);
		controller.pause().resume();
		idle();
		// Three dialogs are the two launch alerts plus Free Coins, so the second resume, now with
		// 0 points, credits nothing and shows nothing.
		assertEquals(3, dialogs());
		assertEquals(1, count("game: money"));
	}

	@Test
	public void pickedPhotoReachesTheGameOnTheGlThread() throws Exception {
		Fairy fairy = launch(2).get();
		Uri uri = Uri.parse("content://photos/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList("_data", "_id"));
		cursor.setResults(new Object[][] { { "/sdcard/DCIM/dress.png", 1 } });
		// The cursor answers a query on this uri with the file path in _data.
		shadowOf(fairy.getContentResolver()).setCursor(uri, cursor);
		// A cancelled pick carries no data: reading it would throw.
		fairy.onActivityResult(Fairy.REQUEST_SELECT_PHOTO, Activity.RESULT_CANCELED, null);
		fairy.onActivityResult(Fairy.REQUEST_SELECT_PHOTO, Activity.RESULT_OK, new Intent().setData(uri));
		// GL-thread events run in order, so once this event fires, any event queued before it by
		// onActivityResult has also run.
		CountDownLatch done = new CountDownLatch(1);
		((GLSurfaceView) fairy.findViewById(R.id.game_gl_surfaceview)).queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(1, count("game: photo picked /sdcard/DCIM/dress.png"));
	}

	@Test
	public void noUpdateAlertForAVersionNotAboveTheApps() throws Exception {
		Path json = Files.createTempFile("spread", ".json");
		// org.json accepts single quotes; only the normal alert is expected, so version 1 is taken
		// to be no higher than the app's versionCode.
		Files.writeString(json, "{'update': {'version': 1, 'title': 'Old'}, 'normal': {'title': 'More games'}}");
		spreadUrl(json.toUri().toString());
		launch(1);
		assertEquals("More games", latestTitle());
	}

	@Test
	public void promotionShowsAgainOnlyAfterThirtySecondsAway() throws Exception {
		ActivityController<Fairy> controller = launch(2);
		controller.pause().resume();
		assertEquals(2, dialogs());
		// Moving prevTime back 30 s makes the pause look 30 s old, so this resume shows the normal
		// alert again.
		controller.pause().get().prevTime -= 30 * 1000;
		controller.resume();
		assertEquals(3, dialogs());
		assertEquals("More games", latestTitle());
	}

	@Test
	public void unreadableSettingsShowNoAlert() throws Exception {
		// The file does not exist, so openStream throws and SpreadApi logs the error under its
		// tag.
		spreadUrl("file:no/such/spread.json");
		launch(0);
		// Waits for the logged failure, then idles once more so that any posted task has run
		// before the assertion.
		idleUntil(() -> !ShadowLog.getLogsForTag("SpreadApi").isEmpty() && idle());
		assertEquals(0, dialogs());
	}

	@Test
	public void wordsFollowTheDeviceLanguage() {
		// LanguageUtil reads the default locale on each call; France's language is fr, which falls
		// back to English.
		Locale.setDefault(Locale.CHINA);
		assertEquals("确定", LanguageUtil.getStringByKey("ok"));
		Locale.setDefault(Locale.FRANCE);
		assertEquals("OK", LanguageUtil.getStringByKey("ok"));
	}
}
