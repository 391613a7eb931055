/*
 * Serves as the entry screen: shows a banner, preloads an interstitial, and offers start, rate and
 * share actions. Tapping start shows the interstitial if one is loaded; MainActivity then opens
 * from onAdHidden once the ad closes, or at once when no ad is ready. The activity is the listener
 * for both ads. A failed interstitial load is retried with a delay that doubles up to 64 seconds.
 * Back opens an ExitDialog instead of leaving.
 */
package com.calratro.businessstudies11th_12thnotes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import common.ExitDialog;

public class StartActivity extends AppCompatActivity implements MaxAdViewAdListener {
    private MaxAdView bannerAd;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive interstitial load failures; any successful ad load resets it to 0.
     */
    private int retryAttempt;
    private ExitDialog dialog;


    public void initBannerAd() {
        bannerAd = findViewById(R.id.adsBanner);
        bannerAd.setListener(this);
        bannerAd.loadAd();
    }

    public void initInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getString(R.string.appLovinInter), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Tries the Play Store app's market: link first. It falls back to the web page when no app
     * handles that scheme, which surfaces as ActivityNotFoundException.
     */
    public void methodRateus(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    public void methodShareApp(View view) {
        String appId = getApplicationContext().getPackageName();
        String shareSubject = getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The chooser below lets the user pick any app that accepts plain text to send this store
        // link.
        String shareBody = "https://play.google.com/store/apps/details?id=" + appId;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share With"));
    }

    public void methodStart(View view) {
        // When the ad is shown, navigation waits for onAdHidden; opening MainActivity here as well
        // would start it before the ad appears.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));

        }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Requests a fresh interstitial for the next start tap.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Completes the start tap that showed the ad.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (!adUnitId.equals(interstitialAd.getAdUnitId())) {
            // A failed banner retries on its own while auto-refresh is on.
            return;
        }
        retryAttempt++;
        // Waits 2^min(6, attempt) seconds; for example, the fourth failure in a row waits 16
        // seconds.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        retryAttempt = 0;
        // Fires for both ads, since one listener serves both.
        bannerAd.startAutoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getSupportActionBar().hide();
        initBannerAd();
        initInterstitialAd();
        // Created once here and reused for every back press.
        dialog = new ExitDialog(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this key press does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
