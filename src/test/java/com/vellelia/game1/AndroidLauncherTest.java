/*
 * Tests AndroidLauncher with the network, consent, ads, analytics and Play Games under the test's
 * control. An https handler answers URLs from the served map after the network latch opens, and
 * anything not in the map fails as if offline. reset() clears that map and the static switches the
 * consent, sign-in and analytics classes read, so each test starts the same way. The tests then
 * start the launcher, send handler messages or call its methods, and check the ads, events,
 * sign-in state and the update and news dialogs.
 */
package com.vellelia.game1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.appevents.AppEventsLogger;
import com.game.GameApp;
import com.game.GameHarness;
import com.game.MainMenuScreen;
import com.game.Settings;
import com.game.SplashScreen;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellelia.catchsmilesfree.AdBridge;
import com.vellelia.catchsmilesfree.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AndroidLauncherTest extends GameHarness
{
	private static final String SITE = "https://www.brightleaf.example/android/update/";
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/** The https answers of the test, by URL: no real host is reached, other URLs fail as if offline. */
	private static final Map<String, String> served = new ConcurrentHashMap<>();
	/** Answers wait for it, as a network answers a while later. */
	private static volatile CountDownLatch network = new CountDownLatch(0);

	@Before
	public void reset()
	{
		// URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
		// second call. The system property records that it is set, across test classes.
		if (System.getProperty("catchsmiles.https") == null) // one factory per JVM
		{
			System.setProperty("catchsmiles.https", "served");
			// Protocols other than https get null, so their default handlers stay in use.
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler()
			{
				protected URLConnection openConnection(URL url)
				{
					return new URLConnection(url)
					{
						public void connect()
						{
						}

						public InputStream getInputStream() throws IOException
						{
							try
							{
								// A latch at count 0 passes straight through. If it times out,
								// await returns false, and the fetch goes on after 10 s.
								network.await(10, TimeUnit.SECONDS);
							}
							catch (InterruptedException e)
							{
								throw new IOException(e);
							}
							String body = served.get(url.toString());
							if (body == null)
								throw new IOException("offline: " + url);
							return new ByteArrayInputStream(body.getBytes());
						}
					};
				}
			});
		}
		// Static state outlives each test, so it is cleared before every test.
		served.clear();
		ConsentInformation.needed = false;
		ConsentInformation.status = ConsentStatus.UNKNOWN;
		ConsentInformation.failure = null;
		ConsentForm.choice = null;
		ConsentForm.error = null;
		PlayServicesHelper.failSignIn = false;
		FirebaseAnalytics.events.clear();
		Crashlytics.logs.clear();
		Answers.levelsStarted.clear();
		AppEventsLogger.events.clear();
	}

	@Test
	public void startsTheGame() throws Exception
	{
		AndroidLauncher launcher = start(AndroidLauncher.class);
		// The game's AdBridge posts to the launcher's own handler.
		assertSame(launcher.messageHandler, ((AdBridge) field(GameApp.class, "platform").get(game)).handler);
		assertSame(((AndroidGraphics) launcher.getGraphics()).getView().getParent(), launcher.bannerAd.getParent());
		assertFalse(launcher.isSignedIn()); // Play Games set up, no one signed in yet
		assertEquals(0, LanguageSettings.language);
		System.out.println("AndroidLauncher shows " + screen().getClass().getSimpleName());
		assertTrue(screen() instanceof SplashScreen);
		tap(240, 400);
		System.out.println("AndroidLauncher shows " + screen().getClass().getSimpleName());
		assertTrue(screen() instanceof MainMenuScreen);
		// With the default locale set to Russian, the next launch picks language 1.
		Locale.setDefault(new Locale("ru"));
		start(AndroidLauncher.class);
		assertEquals(1, LanguageSettings.language);
	}

	@Test
	public void consentChoosesPersonalizedOrNot() throws Exception
	{
		// Consent is not needed, so ads are personalized: status 1.
		assertEquals(1, ads()); // consent not needed
		ConsentInformation.needed = true;
		ConsentForm.choice = ConsentStatus.PERSONALIZED;
		// With the status unknown, the form is shown and its choice decides; an error from the
		// form falls back to 1.
		assertEquals(1, ads()); // UNKNOWN: the form asks
		ConsentForm.choice = ConsentStatus.NON_PERSONALIZED;
		assertEquals(0, ads());
		ConsentForm.error = "no form";
		assertEquals(1, ads());
		// A known status skips the form; a failure to get the consent information falls back to 1.
		ConsentInformation.status = ConsentStatus.PERSONALIZED; // known: no form
		assertEquals(1, ads());
		ConsentInformation.status = ConsentStatus.NON_PERSONALIZED;
		assertEquals(0, ads());
		ConsentInformation.failure = "offline";
		assertEquals(1, ads());
	}

	/** Starts the launcher: the banner is added hidden at the bottom, both ads load, npa=1 unless personalized. */
	private int ads() throws Exception
	{
		AndroidLauncher launcher = start(AndroidLauncher.class);
		assertEquals(View.GONE, launcher.bannerAd.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) launcher.bannerAd.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Ads carry npa=1 unless the consent status is 1.
		String npa = launcher.m_consentStatus == 1 ? null : "1";
		assertEquals(npa, npa(launcher.bannerAd.request));
		assertEquals(npa, npa(launcher.interstitialAd.request));
		assertTrue(launcher.interstitialAd.isLoaded());
		return launcher.m_consentStatus;
	}

	private static String npa(AdRequest request)
	{
		// The npa flag sits in the AdMob extras bundle; with no bundle there is no flag.
		Bundle extras = request.networkExtras.get(AdMobAdapter.class);
		return extras == null ? null : extras.getString("npa");
	}

	@Test
	public void adMessagesDriveTheBannerAndTheInterstitial() throws Exception
	{
		// The form never answers, so onCreate makes no ads.
		ConsentInformation.needed = true; // the form stays open: no ads yet
		AndroidLauncher launcher = start(AndroidLauncher.class);
		assertNull(launcher.interstitialAd);
		// Message 10 builds the ads if none exist yet; with consent still unknown, they are not
		// personalized.
		send(launcher, 10);
		InterstitialAd interstitial = launcher.interstitialAd;
		AdView banner = launcher.bannerAd;
		assertTrue(interstitial.isLoaded());
		assertEquals("1", npa(banner.request)); // consent not known yet: not personalized
		Method initAds = AndroidLauncher.class.getDeclaredMethod("initAds"); // as the consent answer does later
		initAds.setAccessible(true);
		// Running initAds a second time keeps the banner that already exists.
		initAds.invoke(launcher);
		assertSame(banner, launcher.bannerAd);
		// Message 1 shows and resumes the banner; 11 stores its measured height in
		// HEADER_HEIGHT_DISPLAY; 0 hides and pauses it.
		send(launcher, 1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(banner.paused);
		send(launcher, 11);
		assertTrue(GameApp.HEADER_HEIGHT_DISPLAY > 0);
		assertEquals(banner.getMeasuredHeight(), GameApp.HEADER_HEIGHT_DISPLAY);
		send(launcher, 0);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(banner.paused);
		AdRequest loaded = banner.request;
		// Message 2 loads the banner again with a new request.
		send(launcher, 2);
		assertNotSame(loaded, banner.request);
		// Message 10 shows the loaded interstitial, which uses it up and logs
		// ads_interstitial_show. Closing it loads the next one.
		send(launcher, 10);
		assertFalse(interstitial.isLoaded());
		assertEquals(List.of("ads_interstitial_show"), FirebaseAnalytics.events);
		interstitial.getAdListener().onAdClosed();
		assertTrue(interstitial.isLoaded());
		send(launcher, 1);
		tap(240, 400); // the splash gives way to the main menu, which hides the banner
		assertEquals(View.GONE, banner.getVisibility());
		Settings.firstRun = false;
		tapWorld(240, 520); // Play Game
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	private void send(AndroidLauncher launcher, int message)
	{
		((Handler) launcher.messageHandler).sendEmptyMessage(message);
		idle();
	}

	@Test
	public void eventsReachEachAnalyticsService() throws Exception
	{
		AndroidLauncher launcher = start(AndroidLauncher.class);
		// Each name goes to every service. Crashlytics gets it as written, and FirebaseAnalytics
		// gets it lower case with spaces and dashes folded to underscores. Answers and
		// AppEventsLogger only get the three play events.
		List<String> events = List.of("Ads Interstitial -- Show", "play_start", "play_scale", "play_changed", "game_over");
		for (String event : events)
			launcher.logEvent(event);
		assertEquals(List.of("ads_interstitial_show", "play_start", "play_scale", "play_changed", "game_over"), FirebaseAnalytics.events);
		assertEquals(events, Crashlytics.logs);
		assertEquals(List.of("Level First", "Level Scaled", "Level Changed"), Answers.levelsStarted);
		assertEquals(List.of("fb_mobile_tutorial_completion", "fb_mobile_content_view", "fb_mobile_level_achieved"),
				AppEventsLogger.events);
	}

	@Test
	public void backGoesToTheMenuThenLeaves() throws Exception
	{
		AndroidLauncher launcher = start(AndroidLauncher.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first BACK, from the splash, returns to the main menu; the second BACK there
		// finishes the activity. Both are consumed.
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		frames(1);
		assertTrue(screen() instanceof MainMenuScreen);
		assertFalse(launcher.isFinishing());
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		frames(1);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void playGamesNeedsASignedInPlayer() throws Exception
	{
		AndroidLauncher launcher = start(AndroidLauncher.class);
		playGames(launcher);
		// While signed out, no Play Games screen opens and no achievement moves.
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());
		assertTrue(Games.Achievements.unlocked.isEmpty() && Games.Achievements.steps.isEmpty());
		PlayServicesHelper.failSignIn = true;
		launcher.signIn();
		// A failing sign-in sets login to 1 at once and to 3 once the looper runs; a good one sets
		// it to 2.
		assertEquals(1, GameApp.login);
		idle();
		assertEquals(3, GameApp.login);
		PlayServicesHelper.failSignIn = false;
		launcher.signIn();
		idle();
		assertEquals(2, GameApp.login);
		launcher.loadScores(); // the leaderboard has no entries yet
		playGames(launcher);
		// Loading after submitting 900 and then 300 gives 900, so the higher score is kept.
		assertEquals(900, GameApp.topScore);
		ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult(); // the latest first
		assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(), started.intent.getAction());
		started = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), started.intent.getAction());
		// Unlocking indexes 0 to 8 reaches five achievement ids. Incrementing by i only reaches
		// three, counting 5, 6 and 7 steps for indexes 5, 6 and 7.
		assertEquals(Set.of(launcher.getString(R.string.achievement_reach_1000_scores), launcher.getString(R.string.achievement_reach_5000_scores),
				launcher.getString(R.string.achievement_reach_10000_scores), launcher.getString(R.string.achievement_reach_15000_scores),
				launcher.getString(R.string.achievement_reach_20000_scores)), Games.Achievements.unlocked);
		assertEquals(Map.of(launcher.getString(R.string.achievement_reach_10000_scores_5_times), 5,
				launcher.getString(R.string.achievement_reach_15000_scores_3_times), 6,
				launcher.getString(R.string.achievement_reach_25000_scores_3_times), 7), Games.Achievements.steps);
		// onStop signs the player out and onStart signs them in again.
		launcher.onStop();
		assertFalse(launcher.isSignedIn());
		launcher.onStart();
		assertTrue(launcher.isSignedIn());
		// A reconnect-required result for the achievements screen's request signs the player out.
		launcher.onActivityResult(started.requestCode, PlayServicesHelper.RESULT_RECONNECT_REQUIRED, null);
		assertFalse(launcher.isSignedIn());
	}

	/** Every Play Games call of the game: scores, the two Play Games screens, achievements 0 to 8. */
	private static void playGames(AndroidLauncher launcher)
	{
		launcher.submitScore(900);
		// The lower score comes second, to show it does not replace the first.
		launcher.submitScore(300);
		launcher.loadScores();
		launcher.showScores();
		launcher.showAchievements();
		for (int i = 0; i < 9; i++)
		{
			launcher.unlockAchievement(i);
			launcher.incrementAchievement(i, i);
		}
	}

	@Test
	public void aNewerVersionOffersTheUpdateEveryThreeDays() throws Exception
	{
		long now = System.currentTimeMillis();
		// With nothing served the check fails quietly, and a served 1 counts as no newer version.
		assertNull(check("versionCheckThread", 0, 0)); // offline
		served.put(SITE + "catch-smiles-free-googleplay.versionCode", "1\n");
		assertNull(check("versionCheckThread", 0, 0));
		served.put(SITE + "catch-smiles-free-googleplay.versionCode", "2\n");
		// Version 2 is newer, but two days since the last check is too soon; four days brings the
		// dialog.
		assertNull(check("versionCheckThread", now - 2 * DAY, now));
		AlertDialog dialog = check("versionCheckThread", now - 4 * DAY, now);
		assertEquals("Update Available", shadowOf(dialog).getTitle());
		yes(dialog, SITE + "catch-smiles-free-update-googleplay.php");
	}

	@Test
	public void freshNewsOfAnotherGameShowsOnce() throws Exception
	{
		long now = System.currentTimeMillis();
		Calendar today = Calendar.getInstance();
		Calendar old = Calendar.getInstance();
		old.add(Calendar.DAY_OF_MONTH, -10);
		news("com.vellelia.catchsmilesfree", today);
		// Its own package's news is ignored; lastUpdateTime is now, so the update check keeps
		// quiet.
		assertNull(check("newsThread", now, 0));
		news("com.other.game", old);
		// News dated 10 days ago, with an expiry of 7, is dropped.
		assertNull(check("newsThread", now, 0));
		news("com.other.game", today);
		// Fresh news still waits while the last news check was only 6 days ago.
		assertNull(check("newsThread", now, now - 6 * DAY));
		AlertDialog dialog = check("newsThread", now, 0);
		assertEquals("New Game Released", shadowOf(dialog).getTitle());
		yes(dialog, SITE + "latest-news-googleplay.php");
		// The same news does not show again, even with lastNewsTime back at 0.
		assertNull(check("newsThread", now, 0));
	}

	private static void news(String packageName, Calendar date)
	{
		// Calendar.MONTH counts from 0, so 1 is added to write months 1 to 12.
		served.put(SITE + "latest-news-googleplay.txt", "news.package=" + packageName + "\nnews.id=5\nnews.expire=7\nnews.day="
				+ date.get(Calendar.DAY_OF_MONTH) + "\nnews.month=" + (date.get(Calendar.MONTH) + 1) + "\nnews.year=" + date.get(Calendar.YEAR));
	}

	/** Starts the launcher with the times of the last checks, waits for the check thread and returns the dialog it posted. */
	private AlertDialog check(String thread, long lastUpdateTime, long lastNewsTime) throws Exception
	{
		// Clears earlier dialogs, so getLatestAlertDialog can only return one this check posted.
		ShadowAlertDialog.reset();
		// The launcher keeps its check times in a preferences file named after its class.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AndroidLauncher.class.getName(), Context.MODE_PRIVATE);
		prefs.edit().putLong("lastUpdateTime", lastUpdateTime).putLong("lastNewsTime", lastNewsTime).commit();
		// Holds the check thread's fetch until start() returns, so the handler the thread posts to
		// already exists.
		network = new CountDownLatch(1);
		AndroidLauncher launcher = start(AndroidLauncher.class);
		network.countDown(); // the check thread posts to the handler that onCreate makes after starting it
		((Thread) field(AndroidLauncher.class, thread).get(launcher)).join();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void yes(AlertDialog dialog, String url)
	{
		// The positive button opens the given page through an intent, which the shadow records.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse(url), shadowOf(activity).getNextStartedActivity().getData());
	}
}
