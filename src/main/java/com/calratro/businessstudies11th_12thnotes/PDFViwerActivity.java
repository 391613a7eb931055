/*
 * Displays one PDF asset named by the filePath extra, with a title that tracks the current page,
 * alongside a banner and an interstitial ad. onCreate sets up both ads before reading the extras
 * and loading the document. The activity itself is the page listener and the ad listener for both
 * ads. Pressing back shows the interstitial when one is loaded and otherwise closes the viewer;
 * when a shown interstitial is dismissed, onAdHidden closes it. Failed interstitial loads are
 * retried with a growing delay counted in retryAttempt.
 */
package com.calratro.businessstudies11th_12thnotes;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.util.concurrent.TimeUnit;

public class PDFViwerActivity extends AppCompatActivity implements OnPageScrollListener, OnPageChangeListener, MaxAdViewAdListener {
    /**
     * Both start empty so they are not null before onCreate reads the intent extras.
     */
    private String displayName = "", filePath = "";
    private PDFView pdfView;
    private MaxAdView bannerAd;
    private int currentPage = 0;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        // Refits the page to the view width on every scroll event.
        pdfView.fitToWidth();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // page is zero-based, so it is shown plus one: page 0 of 12 reads as Page 1/12.
        setTitle(String.format("%s, Page %s/%s", displayName, page + 1, pageCount));
    }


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

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Requests a new interstitial so a later back press can try again.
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
        // Dismissing the ad is the point at which the viewer ends after a back press that showed
        // it.
        finish();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (!adUnitId.equals(interstitialAd.getAdUnitId())) {
            // A failed banner retries on its own while auto-refresh is on.
            return;
        }
        retryAttempt++;
        // The delay doubles per failure and is capped at 2^6. Attempts 1, 2 and 3 wait 2, 4 and 8
        // seconds, and attempt 6 onward waits 64 seconds.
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
        // This listener serves both ads, so any successful load, banner or interstitial, resets
        // the backoff and starts banner refresh.
        retryAttempt = 0;
        bannerAd.startAutoRefresh();
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            // onAdHidden finishes the viewer once the ad closes.
            return;
        } else {
            finish();
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviwer);
        initBannerAd();
        initInterstitialAd();
        // getExtras() is null when the intent carries no extras, so the viewer must be started
        // with both extras set, as MainActivity does.
        filePath = getIntent().getExtras().getString("filePath");
        displayName = getIntent().getExtras().getString("fileDisplayName");
        setTitle(displayName);

        pdfView = findViewById(R.id.pdfView);
        // The load chain below opens at currentPage, still 0 on a fresh create, and registers this
        // activity for page-change and scroll callbacks.
        pdfView.useBestQuality(true);
        // Open the selected file and configure the viewer
        pdfView.fromAsset(filePath)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(currentPage)
                .onPageChange(this)
                .onPageScroll(this)
                .enableAnnotationRendering(false)
                .password(".+_!f9m_-g-z3E>`")
                .enableAntialiasing(true)
                .load();
    }

}
