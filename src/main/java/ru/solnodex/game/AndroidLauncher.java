/*
 * Android activity that hosts the libGDX game full screen and answers the game's platform requests
 * from CardServiceInterface: interstitial ads, a toast, a share chooser and exiting on a double
 * back press. onCreate starts the Mobile Ads SDK and Firebase Analytics, builds the game view
 * around a new MyGame that receives this activity, and starts loading the first interstitial. The
 * loaded interstitial is kept in mInterstitialAd: the load callback fills it, and showing it
 * clears it and starts the next load. Work that shows ads is posted to the UI thread with
 * runOnUiThread.
 */
package ru.solnodex.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import ru.solnodex.game.cardsu.CardServiceInterface;

public class AndroidLauncher extends AndroidApplication implements CardServiceInterface
{
	View gameView;
	private InterstitialAd mInterstitialAd;
	private RewardedAd mRewardedAd;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The completion callback does nothing, and onCreate continues without waiting for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		RelativeLayout layout = new RelativeLayout(this);
		// Android requires requestWindowFeature to be called before setContentView, which is why
		// the window is set up before the layout is attached below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_FULLSCREEN hides the status bar, and clearing FORCE_NOT_FULLSCREEN removes the flag
		// that would override it.
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// initializeForView returns the game's GL view instead of making it the content view, so
		// it can be placed inside the RelativeLayout.
		gameView = initializeForView(new MyGame(this), config);

		layout.addView(gameView);

		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


		setContentView(layout);
		initInterstitialAd();
	}

	@Override
	public void showRewardedVideoAd()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

			}
		});
	}

	@Override
	public void showInterstitialAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The field is null when no load has finished yet, when the last load failed, or
				// once the last ad has been shown.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(AndroidLauncher.this);
				} else {
					// Only starts a new load; nothing is shown on this call, though a later call
					// may find an ad ready.
					initInterstitialAd();
					Log.d("TAG", "The interstitial ad wasn't ready yet.");
				}
			}
		});
	}

	private void initInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
				// The callback is attached after the field is stored, because
				// setInterstitialAdListener reads mInterstitialAd.
				setInterstitialAdListener();

			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// No new load is started here; the next one begins when showInterstitialAd finds
				// the field null.
				mInterstitialAd = null;
			}
		});
	}

	private void setInterstitialAdListener()
	{
		mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				Log.d("TAG", "The ad was dismissed.");
				// A dismissed ad also starts a new load, so the next request has a chance of
				// finding one ready.
				initInterstitialAd();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// Called when fullscreen content failed to show.
				Log.d("TAG", "The ad failed to show.");
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// Called when fullscreen content is shown.
				// Make sure to set your reference to null so you don't
				// show it a second time.
				mInterstitialAd = null;
				initInterstitialAd();
				Log.d("TAG", "The ad was shown.");
			}
		});
	}

	@Override
	public void showToast()
	{
		Toast.makeText(this, "НЕТ РЕКЛАМЫ ДЛЯ ПОКАЗА :(", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void startBot() {

	}
	@Override
	public void openBot() {

	}
	@Override
	public void startIntDuel() {
	}
	@Override
	public void openIntDuel() {

	}

	@Override
	public void share(){
		// Plain-text ACTION_SEND with the app name as subject and a fixed invitation text, wrapped
		// in a chooser so the user picks the target app.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT,"Интересная игра! Попробуй!\n"
				+"https://play.google.com/store/apps/details?id=com.example.durakseven"+" \n");
		startActivity(Intent.createChooser(intent, "Поделиться"));
	}

	/**
	 * Armed by the first back press and cleared 2100 ms later by the posted Runnable.
	 */
	boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
		
		//FIXME ПОКА ВЫХОД ИГРЫ ПО ДВОЙНОМУ НАЖАТИЮ
		
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
				return;
			}
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Нажмите НАЗАД еще раз что бы выйти", Toast.LENGTH_SHORT).show();
			// The Handler is bound to the UI thread's Looper, since onBackPressed runs there, so
			// the reset runs on the same thread that reads the flag.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;
				}
			}, 2100);
		
	}	
	
}
