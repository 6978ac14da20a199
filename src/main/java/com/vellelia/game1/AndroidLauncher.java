/*
 * Hosts the libGDX game in an Android activity and connects it to ads, analytics, Google Play
 * Games and two periodic server checks. onCreate builds a RelativeLayout that holds the game view
 * and starts the consent lookup. Once consent is settled, or the game asks for an interstitial
 * first, initAds adds a hidden banner above the game and preloads an interstitial. The game drives
 * ads only by posting numbered messages through the AdBridge to messageHandler, which runs
 * handleAdMessage on the UI thread; m_consentStatus is the shared state that decides whether each
 * ad request is personalized. Play Games calls from the game go through the PlayGamesBridge
 * methods and are skipped while signed out, with results passed back in the static GameApp.login
 * and GameApp.topScore fields. On launch at most one background thread runs, checking either for a
 * newer version or for a news item, and it posts a dialog back when one applies.
 */
package com.vellelia.game1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.ByteArray;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelStartEvent;
import com.facebook.appevents.AppEventsLogger;
import com.game.GameApp;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellelia.catchsmilesfree.AdBridge;
import com.vellelia.catchsmilesfree.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

import io.fabric.sdk.android.Fabric;

public class AndroidLauncher extends AndroidApplication implements PlayServicesHelper.SignInCallback,
		PlayGamesBridge {

	/**
	 * Set in onConsentInfoUpdated from the consent information; when false, ads are requested
	 * personalized without asking.
	 */
	protected boolean m_needConsent = false;
	// 1 = personalized ads, 0 = non-personalized ads, -1 = not yet known
	protected int m_consentStatus = -1;

	final int signInRequestCode = 5000;
	/**
	 * Request code given to startActivityForResult for both the leaderboards and the achievements
	 * screens; their results reach playServices through onActivityResult.
	 */
	final int achievementsRequestCode = 5001;

	/**
	 * Created in onCreate with gameHost and null before that, which onKeyDown checks.
	 */
	private GameApp game = null;
	private FirebaseAnalytics firebaseAnalytics = null;
	private AppEventsLogger facebookAppEvents = null;

	private AdBridge gameHost;
	private View gameView;
	private RelativeLayout m_adLayout = null;

	private PlayServicesHelper playServices;
	public boolean isReady = true;

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * the UI thread; onCreate hands it to gameHost.
	 */
	protected final LauncherHandler messageHandler = new LauncherHandler(this);

	/**
	 * Holds the activity only weakly, so messages still queued after the activity is gone are
	 * dropped instead of keeping it alive.
	 */
	private static class LauncherHandler extends Handler {
		private final WeakReference<AndroidLauncher> launcherRef;

		public LauncherHandler(AndroidLauncher launcher) {
			launcherRef = new WeakReference<AndroidLauncher>(launcher);
		}

		@Override
		public void handleMessage(Message msg) {
			AndroidLauncher launcher = launcherRef.get();
			if (null != launcher) {
				launcher.handleAdMessage(msg);
			}
		}
	}

	/**
	 * Both stay null until initAds runs; every use below checks for null first.
	 */
	protected AdView bannerAd;
	protected InterstitialAd interstitialAd;

	/**
	 * Sends one game event to each analytics backend in turn. Firebase gets a sanitized name: each
	 * run of characters other than letters and digits becomes one underscore, then the name is
	 * lowercased, so "Play Start!" becomes "play_start_". Answers and the Facebook logger compare
	 * the raw name and react only to play_start, play_scale and play_changed.
	 */
	public void logEvent(String event) {

		if (firebaseAnalytics != null && event != null) {
			logDebug("BRIGHTLEAF TAG1", "Firebase event : " + event, 1);
			String firebaseEvent = event.replaceAll("[^a-zA-Z0-9]+", "_").toLowerCase();
			logDebug("BRIGHTLEAF TAG1", "Firebase new event : " + firebaseEvent, 1);
			firebaseAnalytics.logEvent(firebaseEvent, null);
		}
		{
			// Logged whether or not Firebase is available.
			Crashlytics.log(event);
		}
		// A null event throws on equals here and in the next block; each catch swallows that, as
		// it does a failure inside either backend.
		try {
			if (event.equals("play_start")) {
				Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName("Level First"));
			} else if (event.equals("play_scale")) {
				Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName("Level Scaled"));
			} else if (event.equals("play_changed")) {
				Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName("Level Changed"));
			}
		} catch (Exception ex) {

		}

		// facebookAppEvents stays null if its setup failed in onCreate; the resulting exception is
		// swallowed by the catch.
		try {
			Bundle params = new Bundle();
			if (event.equals("play_start")) {
				params.putInt("fb_success", 1); // 1 - true, 0 - false.
				facebookAppEvents.a("fb_mobile_tutorial_completion", params);
			} else if (event.equals("play_scale")) {
				facebookAppEvents.a("fb_mobile_content_view");
			} else if (event.equals("play_changed")) {
				facebookAppEvents.a("fb_mobile_level_achieved");
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * msg.what picks the action. Every case checks that the ad objects exist, because messages can
	 * arrive before consent is settled and initAds has run; only case 10 builds them in that
	 * situation.
	 */
	void handleAdMessage(Message msg) {
		switch (msg.what) {
		case 0: // hide banner
			if (bannerAd != null) {
				bannerAd.setVisibility(View.GONE);
				bannerAd.pause();
			}
			break;
		case 1: // show banner
			if (bannerAd != null) {
				logDebug("BRIGHTLEAF TAG1", "SHOW_ADS", 1);
				bannerAd.resume();
				bannerAd.setVisibility(View.VISIBLE);
				// The measured height can still be 0 here, since the banner was GONE and has not
				// been laid out since; message 11 reads it again later.
				GameApp.HEADER_HEIGHT_DISPLAY = bannerAd.getMeasuredHeight();
			}
			break;
		case 2: // load banner
			if (bannerAd != null) {
				AdRequest request;
				// Only status 1 gives a plain request; both 0 and the not-yet-known -1 send npa=1,
				// so the ad is non-personalized.
				if (m_consentStatus == 1) {
					request = new AdRequest.Builder().build();
				} else {
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				}
				bannerAd.loadAd(request);
			}
			break;
		case 11: // update banner height
			if (bannerAd != null) {
				GameApp.HEADER_HEIGHT_DISPLAY = bannerAd.getMeasuredHeight();
			}
			break;
		case 10: // show interstitial
			if (interstitialAd != null) {
				if (interstitialAd.isLoaded()) {
					Log.d("OK", "Interstitial.isLoaded == true -> call show");
					interstitialAd.show();
					logEvent("ads_interstitial_show");
				} else {
					Log.d("OK", "Interstitial.isLoaded == false -> ignore");
				}
			} else {
				// An interstitial requested before consent is settled builds the ads now, and -1
				// then gives non-personalized requests; nothing is shown on this call because the
				// new interstitial has only started loading.
				initAds();
			}
			break;
		}
	}

	/**
	 * Builds the banner and interstitial and starts loading both with the current consent choice.
	 * The banner is added hidden at the bottom centre of m_adLayout, over the game view, so
	 * m_adLayout must already exist. Only the first call builds them; later calls change nothing.
	 */
	private void initAds() {
		if (bannerAd != null)
			return;
		logDebug("BRIGHTLEAF TAG1", "AdsInit m_consentStatus = " + m_consentStatus, 1);
		MobileAds.initialize(AndroidLauncher.this, "YOUR_ADMOB_APP_ID");
		bannerAd = new AdView(this);

		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerAd.setAdSize(AdSize.SMART_BANNER);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// After each close a new interstitial is loaded, using m_consentStatus as it is at that
		// moment, so the next show message finds one ready.
		interstitialAd.setAdListener(new LauncherAdListener(this) {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdRequest request;
				if (m_consentStatus == 1) {
					request =  new AdRequest.Builder().build();
				} else {
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				}
				interstitialAd.loadAd(request);
			}
		});

		AdRequest request;
		AdRequest requestInterstitial;
		// Both requests follow the same consent rule as message 2: only 1 is personalized.
		if (m_consentStatus == 1) {
			request = new AdRequest.Builder().build();
			requestInterstitial = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			requestInterstitial = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		bannerAd.loadAd(request);
		interstitialAd.loadAd(requestInterstitial);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// m_adLayout already holds the game view, so the banner, added later, draws on top of it.
		m_adLayout.addView(bannerAd, adParams);
		// Starts hidden; the game reveals it by posting message 1.
		bannerAd.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The network checks are best effort: any failure here is swallowed so that the game still
		// starts.
		try {
			boolean versionCheckDone = false;
			SharedPreferences prefs;

			// === EVERY 3 DAYS - VERSION CHANGE ===
			prefs = getPreferences(Context.MODE_PRIVATE);
			// 3 days is 259,200,000 ms, which still fits in an int. With no stored time the
			// default 0 makes the check due on the first launch. The time is stored before the
			// thread starts, so a failed download still waits the full interval.
			if (prefs.getLong("lastUpdateTime", 0) + (1000 * 60 * 60 * 24 * 3) < System.currentTimeMillis()) {
				long lastUpdateTime = System.currentTimeMillis();
				SharedPreferences.Editor editor;
				editor = getPreferences(Context.MODE_PRIVATE).edit();
				editor.putLong("lastUpdateTime", lastUpdateTime);
				editor.commit();
				versionCheckThread.start();
				versionCheckDone = true;
			}

			// === EVERY 7 DAYS - NEWS CHECK ===
			if (!versionCheckDone) {
				prefs = getPreferences(Context.MODE_PRIVATE);
				// 7 days is 604,800,000 ms, still within int range.
				if (prefs.getLong("lastNewsTime", 0) + (1000 * 60 * 60 * 24 * 7) < System.currentTimeMillis()) {
					long lastNewsTime = System.currentTimeMillis();
					SharedPreferences.Editor editor;
					editor = getPreferences(Context.MODE_PRIVATE).edit();
					editor.putLong("lastNewsTime", lastNewsTime);
					editor.commit();
					newsThread.start();
				}
			}
		} catch (Throwable th) {
		}

		gameHost = new AdBridge(this);
		// Set before GameApp is created so the game can post ad messages from the start.
		gameHost.handler = this.messageHandler;

		getPackageManager();
		m_adLayout = new RelativeLayout(this);

		// Window features have to be requested before setContentView, which comes at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		game = new GameApp(gameHost);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// initializeForView returns the game's view instead of making it the content, so it can
		// share m_adLayout with the banner.
		gameView = initializeForView(game, config);
		m_adLayout.addView(gameView);

		// setup receives this activity, which implements SignInCallback.
		playServices = new PlayServicesHelper(this, 1);
		playServices.enableDebugLog(false);
		playServices.setup(this);

		Log.d("BRIGHTLEAF TAG1", "Locale.getDefault().getLanguage() == " + Locale.getDefault().getLanguage());
		// A Russian system language selects 1; every other language falls back to 0.
		if (Locale.getDefault().getLanguage().equals("ru")) {
			LanguageSettings.language = 1;
		} else {
			LanguageSettings.language = 0;
		}

		// Each SDK starts in its own try, so one failure does not stop the others; a failed
		// Firebase setup leaves firebaseAnalytics null, which logEvent checks.
		try {
			firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			Fabric.with(this, new Crashlytics());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			AppEventsLogger.a(this);
			facebookAppEvents = AppEventsLogger.b(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		logDebug("BRIGHTLEAF TAG1", "Check Consent", 1);
		ConsentInformation consentInformation = ConsentInformation.a(this);
		String[] publisherIds = { "YOUR_PUBLISHER_ID" };
		// Every branch of this listener ends by setting m_consentStatus to 0 or 1 and calling
		// initAds, except the UNKNOWN branch, which leaves both to the form's callbacks.
		consentInformation.a(publisherIds, new ConsentInfoUpdateListener() {

			private ConsentForm consentForm;

			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				m_needConsent = ConsentInformation.a(AndroidLauncher.this).e();
				logDebug("BRIGHTLEAF TAG1", "onConsentInfoUpdated m_isNeedConsent = " + m_needConsent + " consentStatus="
						+ consentStatus, 1);
				// When consent is not required, ads are personalized.
				if (!m_needConsent) {
					m_consentStatus = 1;
					initAds();
					return;
				}
				// Only an UNKNOWN status builds a form; any other status is used directly in the
				// else branch.
				if (consentStatus == ConsentStatus.UNKNOWN) {
					URL privacyUrl = null;
					try {
						privacyUrl = new URL("https://www.brightleaf.example/privacy.php");
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					logDebug("BRIGHTLEAF TAG1", "onConsentInfoUpdated Construct Form. url=" + privacyUrl, 1);
					consentForm = new ConsentForm.Builder(AndroidLauncher.this, privacyUrl).a(new ConsentFormListener() {
						@Override
						public void onConsentFormLoaded() {
							logDebug("BRIGHTLEAF TAG1", "onConsentFormLoaded()", 1);
							consentForm.b();
						}

						@Override
						public void onConsentFormOpened() {
							logDebug("BRIGHTLEAF TAG1", "onConsentFormOpened()", 1);
						}

						@Override
						public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
							logDebug("BRIGHTLEAF TAG1", "onConsentInfoUpdated ConsentForm.onConsentFormClosed="
									+ consentStatus, 1);
							// PERSONALIZED maps to 1 and any other outcome to 0.
							m_consentStatus = (consentStatus == ConsentStatus.PERSONALIZED ? 1 : 0);
							initAds();
						}

						@Override
						public void onConsentFormError(java.lang.String errorDescription) {
							logDebug("BRIGHTLEAF TAG1", "onConsentInfoUpdated ConsentForm.onConsentFormError="
									+ errorDescription, 1);
							// A form error falls back to personalized ads rather than leaving the
							// ads uninitialized.
							m_consentStatus = 1;
							initAds();
						}
					}).a().b().c();
					consentForm.a();
					logDebug("BRIGHTLEAF TAG1", "onConsentInfoUpdated after form.load();", 1);
				} else {
					// NON_PERSONALIZED, for example, gives 0.
					m_consentStatus = (consentStatus == ConsentStatus.PERSONALIZED ? 1 : 0);
					logDebug("BRIGHTLEAF TAG1", "onConsentInfoUpdated m_consentStatus = " + m_consentStatus, 1);
					initAds();
				}
			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				logDebug("BRIGHTLEAF TAG1", "onFailedToUpdateConsentInfo = " + errorDescription, 1);
				// If the consent information cannot be fetched, ads start with personalized
				// requests.
				m_consentStatus = 1;
				initAds();
			}
		});

		// At this point m_adLayout holds only the game view; initAds adds the banner later.
		setContentView(m_adLayout);

		// Runs once at startup; while signed out it does nothing, so GameApp.topScore keeps its
		// value until a later loadScores call.
		loadScores();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the game and is consumed, so the system's default back handling does not
		// finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && game != null) {
			game.onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// bannerAd is null when initAds never ran, for example if the activity closes before
		// consent is settled.
		if (bannerAd != null)
			bannerAd.destroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		playServices.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		playServices.onStop();
	}

	@Override
	public void onSignInFailed() {
		System.out.println("sign in failed");
		GameApp.login = 3;

	}

	@Override
	public void onSignInSucceeded() {
		System.out.println("sign in succeeded");
		GameApp.login = 2;

	}

	/**
	 * GameApp.login is 1 while sign-in is pending. onSignInSucceeded sets 2, and onSignInFailed
	 * or a failure to post sets 3.
	 */
	@Override
	public void signIn() {
		try {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GameApp.login = 1;
					playServices.beginUserInitiatedSignIn();

				}

			});

		} catch (Exception e) {
			System.out.println("Login in failed");
			GameApp.login = 3;
		}
	}

	@Override
	public boolean isSignedIn() {

		return playServices.isSignedIn();

	}

	@Override
	public void submitScore(int highScore) {
		System.out.println("in submit score");
		// Scores submitted while signed out are dropped, not queued.
		if (playServices.isSignedIn()) {

			Games.Leaderboards.submitScore(playServices.getApiClient(), getString(R.string.leaderBoardID), highScore);

		}
	}

	@Override
	public void showScores() {
		System.out.println("in show score");
		if (playServices.isSignedIn()) {
			// Shares a request code with the achievements screen; onActivityResult passes both
			// results to playServices.
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(playServices.getApiClient()),
					achievementsRequestCode);
		}
	}

	@Override
	public void loadScores() {
		System.out.println("in get scores data");
		if (playServices.isSignedIn()) {

			// Asks for up to 25 top entries of the leaderboard named by R.string.leaderBoardID;
			// the result arrives later through leaderboardCallback.
			PendingResult<Leaderboards.LoadScoresResult> r = Games.Leaderboards.loadTopScores(playServices.getApiClient(),
					getString(R.string.leaderBoardID), 2, 0, 25);

			r.setResultCallback(leaderboardCallback);
		}
	}

	/**
	 * Receives the loadTopScores result and copies the first entry's raw score, cast to int, into
	 * GameApp.topScore.
	 */
	private final ResultCallback<Leaderboards.LoadScoresResult> leaderboardCallback = new ResultCallback<Leaderboards.LoadScoresResult>() {
		@Override
		public void onResult(final Leaderboards.LoadScoresResult scoresResult) {
			handleScores(scoresResult);
		}

		public void handleScores(final Leaderboards.LoadScoresResult scoresResult) {
			final Status status = scoresResult.getStatus();

			Log.d("ResultCallback", "ResultCallback : " + status);

			if (status.isSuccess()) {

				Log.d("ResultCallback", "ResultCallback : " + scoresResult.getScores());

				final LeaderboardScoreBuffer buffer = scoresResult.getScores();

				// Only the first entry of the loaded page, if there is one, is passed to the game.
				if (buffer.getCount() > 0)
					GameApp.topScore = (int) buffer.get(0).getRawScore();

			}

			// The buffer is released after both success and failure, so any entries have to be
			// read before this line.
			scoresResult.getScores().release();

		}

	};

	@Override
	public void showAchievements() {
		System.out.println("in showAchievements");
		if (playServices.isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(playServices.getApiClient()),
					achievementsRequestCode);
		}
	}

	/**
	 * Indexes 0 to 4 each unlock one score achievement; any other index, and any call while signed
	 * out, does nothing.
	 */
	@Override
	public void unlockAchievement(int index) {
		if (playServices.isSignedIn()) {
			switch (index) {

			case 0:
				Games.Achievements.unlock(playServices.getApiClient(), getString(R.string.achievement_reach_1000_scores));
				break;

			case 1:
				Games.Achievements.unlock(playServices.getApiClient(), getString(R.string.achievement_reach_5000_scores));
				break;

			case 2:
				Games.Achievements.unlock(playServices.getApiClient(), getString(R.string.achievement_reach_10000_scores));
				break;

			case 3:
				Games.Achievements.unlock(playServices.getApiClient(), getString(R.string.achievement_reach_15000_scores));
				break;
			case 4:
				Games.Achievements.unlock(playServices.getApiClient(), getString(R.string.achievement_reach_20000_scores));
				break;

			}
		}
	}

	/**
	 * Indexes 5 to 7 advance the counted achievements by extra steps; this range does not overlap
	 * unlockAchievement's, and other values are ignored.
	 */
	@Override
	public void incrementAchievement(int index, int extra) {
		if (playServices.isSignedIn()) {
			switch (index) {

			case 5:
				Games.Achievements.increment(playServices.getApiClient(),
						getString(R.string.achievement_reach_10000_scores_5_times), extra);
				break;

			case 6:
				Games.Achievements.increment(playServices.getApiClient(),
						getString(R.string.achievement_reach_15000_scores_3_times), extra);
				break;

			case 7:
				Games.Achievements.increment(playServices.getApiClient(),
						getString(R.string.achievement_reach_25000_scores_3_times), extra);
				break;

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// playServices sees every result, including those from the leaderboard and achievements
		// screens.
		playServices.onActivityResult(requestCode, resultCode, data);
	}

	// Debug output is disabled.
	private static void logDebug(String tag, String message, int level) {
	}

	/**
	 * Started from onCreate at most once per activity. It reads the whole text file byte by byte
	 * into a growing ByteArray and compares it as an integer with the installed versionCode.
	 * Example: a file holding "42" against version 41 posts updateDialog, while 42 or higher
	 * installed does nothing. Any network or parse failure, such as a non-numeric file, ends the
	 * thread quietly.
	 */
	private Thread versionCheckThread = new Thread() {
		public void run() {
			try {

				String versionString = null;
				int currentVersion = 0;

				// GET VERSION STRING
				InputStream inputStream = new URL(
						"https://www.brightleaf.example/android/update/catch-smiles-free-googleplay.versionCode")
								.openConnection().getInputStream();
				BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
				ByteArray byteArray = new ByteArray(32);
				for (int i = bufferedInputStream.read(); i != -1; i = bufferedInputStream.read()) {
					byteArray.add((byte) i);
				}
				bufferedInputStream.close();
				// Decoded with the platform default charset; trim strips surrounding whitespace
				// such as a trailing newline so Integer.valueOf can parse the text.
				versionString = new String(byteArray.items, 0, byteArray.size).trim();

				// GET CURRENT VERSION
				PackageManager manager = AndroidLauncher.this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(AndroidLauncher.this.getPackageName(), 0);
				currentVersion = info.versionCode;

				// COMPARE VERSIONS AND ASK IF NECESSARY
				if (Integer.valueOf(versionString) > currentVersion) {
					// The dialog is posted through handler and not built on this background
					// thread.
					handler.post(updateDialog);
				}

			} catch (Exception e) {
			}
		}
	};

	/**
	 * Offers to open the update page through ACTION_VIEW; No only closes the dialog.
	 */
	private Runnable updateDialog = new Runnable() {
		public void run() {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(AndroidLauncher.this);
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setTitle("Update Available");
			alertDialog.setMessage("An update for the game is available!\n\nOpen Android Market and see the details?");
			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
							"https://www.brightleaf.example/android/update/catch-smiles-free-update-googleplay.php"));
					startActivity(intent);
				}
			});
			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	};

	/**
	 * Reads a properties file describing the latest news and posts newGameDialog only when the
	 * item names a different package, is no older than news.expire days and has an ID above the
	 * last one shown.
	 */
	private Thread newsThread = new Thread() {
		public void run() {
			try {

				int newsDay = 0;
				int newsMonth = 0;
				int newsYear = 0;
				int newsExpire = 0;
				int newsID = 0;
				String newsPackageName = getPackageName();

				// GET NEWS PROPERTIES
				InputStream inputStream = new URL(
						"https://www.brightleaf.example/android/update/latest-news-googleplay.txt").openConnection()
								.getInputStream();

				Properties prop = new Properties();
				prop.load(inputStream);
				inputStream.close();

				// news packageName
				String packageName = prop.getProperty("news.package");
				// News for this very package is skipped. A missing news.package makes this line
				// throw, and the catch ends the check.
				if (packageName.equals(newsPackageName))
					return;

				String newsIDC = prop.getProperty("news.id");
				if (newsIDC != null)
					newsID = Integer.parseInt(newsIDC);

				String newsDayC = prop.getProperty("news.day");
				if (newsDayC != null)
					newsDay = Integer.parseInt(newsDayC);

				String newsMonthC = prop.getProperty("news.month");
				if (newsMonthC != null)
					newsMonth = Integer.parseInt(newsMonthC);

				String newsYearC = prop.getProperty("news.year");
				if (newsYearC != null)
					newsYear = Integer.parseInt(newsYearC);

				Calendar cal = Calendar.getInstance();
				Calendar calNews = Calendar.getInstance();
				calNews.clear();
				// Calendar months are zero-based, so news.month 3 gives March; date fields that
				// are missing stay 0.
				calNews.set(newsYear, newsMonth - 1, newsDay);
				String newsExpireC = prop.getProperty("news.expire");
				if (newsExpireC != null)
					newsExpire = Integer.parseInt(newsExpireC);

				// Whole days since the news date, rounded toward zero. Example: a date 10 days ago
				// with news.expire 14 passes, since 10 <= 14; with no news.expire the limit is 0,
				// so only a same-day or future date passes.
				long days = (cal.getTimeInMillis() - calNews.getTimeInMillis()) / (24 * 60 * 60 * 1000);

				long lastIDNumber = 0;
				SharedPreferences prefs;
				prefs = getPreferences(Context.MODE_PRIVATE);
				lastIDNumber = prefs.getLong("lastNewsID", 0);

				// Example: with lastNewsID 3 and news.id 4 the item counts as new. The ID is saved
				// before the dialog is posted, so each item is offered at most once.
				if (days <= newsExpire && lastIDNumber < newsID) {
					// save newsID
					SharedPreferences.Editor editor;
					editor = getPreferences(Context.MODE_PRIVATE).edit();
					editor.putLong("lastNewsID", newsID);
					editor.commit();
					handler.post(newGameDialog);
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Built like updateDialog, but Yes opens the news page.
	 */
	private Runnable newGameDialog = new Runnable() {
		@Override
		public void run() {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(AndroidLauncher.this);
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setTitle("New Game Released");
			alertDialog.setMessage(
					"Brightleaf Games, the developer of the game in which you are now playing, just released a new game!\n\nOpen Google Play and see the details?");
			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.brightleaf.example/android/update/latest-news-googleplay.php"));
					startActivity(intent);
				}
			});
			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	};

}
