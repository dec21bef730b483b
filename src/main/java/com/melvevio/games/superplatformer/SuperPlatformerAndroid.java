/*
 * Hosts the libGDX game inside an Android activity and turns the integer ids the game reports
 * through GameTracker into AdMob banner, interstitial and vibration actions. The game may call
 * trackScreen or trackEvent off the UI thread, so each id is posted to a Handler made with the
 * activity and acted on in handleMessage. The banner is a LinearLayout container that is attached
 * to or detached from the root layout, and the AdView is put inside it only once an ad loads.
 * Interstitials follow a load-then-show order: some ids start a load, others show the ad if it is
 * ready, and stillLoading stops overlapping loads.
 */
package com.melvevio.games.superplatformer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.melvevio.games.superplatformer.tracker.GameTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welralin.ninjastorm.R;

public class SuperPlatformerAndroid extends AndroidApplication implements GameTracker
{
	private RelativeLayout mainLayout;
	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main looper
	 * and handleMessage runs where views may be touched.
	 */
	private Handler handler = new HandlerExtension();
	private InterstitialAd interstitial;
	
	/**
	 * True from the moment a load is started until the ad is shown or fails to load; while true,
	 * initInterstitial starts no new request, including when a loaded ad is only waiting to be
	 * shown.
	 */
	private boolean stillLoading;
	
	private RelativeLayout.LayoutParams adParams;
	private AdView adView;
	private ViewGroup bannerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		mainLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.main, null);
        setContentView(mainLayout);
		
        // The game view is added before the banner, so the banner, added later to the same
        // RelativeLayout, draws on top of it.
        View view = initializeForView(new SuperPlatformer(this));
		mainLayout.addView(view);
		
		adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerView = new LinearLayout(this);
		
		// With an empty banner id no AdView is ever created, so adView stays null and bannerView
		// stays an empty container.
		if (!getString( R.string.admob_banner_id ).equals( "" ))
			new AdmobBannerTask().execute();
	}
	
	@Override
	protected void onDestroy()
	{
		if (adView != null) adView.destroy();
		super.onDestroy();
	}
	
	private void vibrate()
	{
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate( 200 );
	}

	private void showBanner()
	{
		Gdx.app.log( "SuperPlatformerAndroid", "show banner" );
		// The parent check makes repeated show ids harmless, since adding a view that already has
		// a parent would throw.
		if (bannerView.getParent() == null)
			mainLayout.addView( bannerView, adParams );
	}
	
	private void hideBanner()
	{
		Gdx.app.log( "SuperPlatformerAndroid", "hide banner" );
		if (bannerView.getParent() != null)
			mainLayout.removeView( bannerView );
	}
	
	private void showInterstitials()
	{
		if (interstitial != null)
		{
			Gdx.app.log( "SuperPlatformerAndroid", "showInterstitials" );
			// If the ad is not ready, nothing is queued: the call is dropped and stillLoading
			// stays true.
			if (interstitial.isLoaded())
			{
				interstitial.show();
				stillLoading = false;
			}
		    else
		    	Gdx.app.log( "SuperPlatformerAndroid", "showInterstitials not loaded yet" );
		}
	}
	
	private void initInterstitial()
	{
		if (!stillLoading)
		{
			new AdmobInterstitialsTask().execute();
			stillLoading = true;
		}
	}
	
	private AdListener adListener = new AdListener()
	{
		@Override
		public void onAdLoaded()
		{
			Gdx.app.log( "SuperPlatformerAndroid", "onAdLoaded" );
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			Gdx.app.log( "SuperPlatformerAndroid", "onAdFailedToLoad, code = "+errorCode );
			stillLoading = false;
		}
		
	};
	
	private AdListener bannerListener = new AdListener()
	{
		@Override
		public void onAdLoaded()
		{
			Gdx.app.log( "SuperPlatformerAndroid", "banner loaded" );
			RelativeLayout.LayoutParams adParams =
				    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			// onAdLoaded can fire again on later loads, and this guard keeps the same AdView from
			// being added twice.
			if (adView.getParent() == null)
				bannerView.addView( adView , adParams );
			super.onAdLoaded();
		}
	};
	
	@Override
	public void trackScreen(int id)
	{
		Gdx.app.log( "SuperPlatformerAndroid", "trackScreen, id="+id );
		// The id becomes msg.what, and screens and events share the same codes in handleMessage.
		handler.sendEmptyMessage( id );
	}

	@Override
	public void trackEvent(int id)
	{
		Gdx.app.log( "SuperPlatformerAndroid", "trackEvent, id="+id );
		handler.sendEmptyMessage( id );
	}
	
	private class AdmobBannerTask extends AsyncTask<Void, Void, AdRequest>
	{
		@Override
		protected AdRequest  doInBackground(Void... params)
		{
			Gdx.app.log( "SuperPlatformerAndroid", "inside asynctask , loadAdmobBanner" );
			return new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .build();
		}
		
		// The ad library builds its views on the main thread only, so the AdView is made here.
		@Override
		protected void onPostExecute(AdRequest adRequest)
		{
			adView = new AdView(SuperPlatformerAndroid.this);

			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString( R.string.admob_banner_id ));
			adView.setAdListener( bannerListener );
			adView.loadAd(adRequest);

		}
	}
	
	private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest>
	{
		@Override
		protected AdRequest  doInBackground(Void... params)
		{
			
			// Returning null makes onPostExecute skip creation, leaving interstitial null so
			// showInterstitials does nothing.
			if (getString(R.string.admob_interstitials_id).equals( "" )) return null;
			
			Gdx.app.log( "SuperPlatformerAndroid", "initInterstitial" );
			
			return new AdRequest.Builder().build();
		}
		
		@Override
		protected void onPostExecute(AdRequest adRequest)
		{
			// Made on the main thread, where the handler reads it.
			if (adRequest != null)
			{
				interstitial = new InterstitialAd(SuperPlatformerAndroid.this);
				interstitial.setAdUnitId(getString(R.string.admob_interstitials_id));
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(adListener);
			}
		}
	}
	
	private final class HandlerExtension extends Handler
	{
		public void handleMessage(Message msg)
		{
			// Ids 1, 4, 6 and 104 only hide the banner, and 7, 8, 101, 102 and 103 only show it.
			// Ids 2 and 3 also show a loaded interstitial, 5 and 9 start a new interstitial load,
			// and 105 vibrates for 200 ms. Any other id is ignored.
			if (msg.what == 1)
			{
				hideBanner();
			}
			else if (msg.what == 2)
			{
				showBanner();
				showInterstitials();
			}
			else if (msg.what == 3)
			{
				hideBanner();
				showInterstitials();
			}
			else if (msg.what == 4)
			{
				hideBanner();
			}
			else if (msg.what == 5)
			{
				hideBanner();
				initInterstitial();
			}
			else if (msg.what == 6)
			{
				hideBanner();
			}
			else if (msg.what == 7)
			{
				showBanner();
			}
			else if (msg.what == 8)
			{
				showBanner();
			}
			else if (msg.what == 9)
			{
				showBanner();
				initInterstitial();
			}
			else if (msg.what == 102)
			{
				showBanner();
			}
			else if (msg.what == 101)
			{
				showBanner();
			}
			else if (msg.what == 103)
			{
				showBanner();
			}
			else if (msg.what == 104)
			{
				hideBanner();
			}
			else if (msg.what == 105)
			{
				vibrate();
			}
		}
	}
}
