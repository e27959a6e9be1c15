/*
 * Keeps at most one app-open ad loaded for the application and shows it on request, reloading
 * whenever the held ad is missing, stale or has just been closed. loadAd fills appAd and stamps
 * loadTime through its load callback, and isAdAvailable accepts that ad only while it is under
 * four hours old. showAdIfAvailable either hands the ad to appAd.b with a wrapping callback or,
 * when nothing usable is held, reports an immediate dismissal so the caller's flow continues. The
 * static isShowingAd flag is shared by every instance and blocks a second show while one ad is on
 * screen.
 */
package app.vpn.main;

import android.text.format.DateUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites.AppClass;

import java.util.Date;

public class AppOpenManager {
    /**
     * Ad delivered by the last successful load; set back to null on dismissal so a dismissed ad is
     * not reused.
     */
    public AppOpenAd appAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final AppClass application;
    /**
     * Wall-clock milliseconds at which appAd arrived; stays 0 until the first delivery, when appAd
     * is still null and the age check is never reached.
     */
    public long loadTime = 0;

    /**
     * Static, so one value is shared by every AppOpenManager; set when an ad appears and cleared
     * when it is dismissed.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(AppClass application) {
        this.application = application;
    }

    public void loadAd() {
        // A fresh ad is already held, so no new request is made.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void a(LoadAdError loadAdError) {
                        super.a(loadAdError);
                        // Only logs; appAd keeps its previous value, so the next showAdIfAvailable
                        // call finds nothing usable and starts another load.
                        Log.d("AppOpenManager", "error in loading");
                    }

                    @Override
                    public void b(AppOpenAd ad) {
                        super.b(ad);
                        // Keeps the delivered ad and stamps its arrival time for the four-hour
                        // check in isAdAvailable.
                        appAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };

        AdRequest request = createAdRequest();
        // Passes the application, ad unit id, request, orientation 1 and loadCallback to
        // AppOpenAd.a; the callback above is the only place appAd receives a new ad.
        AppOpenAd.a(
                application,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                request,
                1, // portrait orientation
                loadCallback);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        // Needs both a held ad and an age under four hours; an ad loaded five hours ago counts as
        // unavailable even though appAd is non-null.
        return appAd != null && isLoadedWithin(4);
    }

    public void showAdIfAvailable(
            final AppCompatActivity activity,
            final FullScreenContentCallback contentCallback) {

        // Nothing to show: the caller's dismiss callback runs at once so it can carry on as if an
        // ad had closed, and a load starts for next time.
        if (isShowingAd || !isAdAvailable()) {
            if (contentCallback != null) {
                contentCallback.onAdDismissedFullScreenContent();
            }
            loadAd();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (contentCallback != null) {
                            contentCallback.onAdDismissedFullScreenContent();
                        }

                        // Clearing appAd before loadAd matters: with a fresh appAd still set,
                        // loadAd would return early and no replacement would be requested.
                        appAd = null;
                        isShowingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (contentCallback != null) {
                            contentCallback.onAdFailedToShowFullScreenContent(adError);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // From here until dismissal, further showAdIfAvailable calls take the
                        // early-return path above.
                        isShowingAd = true;
                    }
                };

        // appAd is non-null here because isAdAvailable passed; appAd.b receives the wrapper, not
        // the caller's contentCallback.
        appAd.b(activity, fullScreenContentCallback);

    }

    // True while the loaded ad is younger than the given number of hours.
    public final boolean isLoadedWithin(long noOfHours) {
        // Example with noOfHours 4: an ad loaded 3 h 59 min ago gives 14,340,000 < 14,400,000 ms
        // and passes; at exactly 4 h it fails because the comparison is strict.
        return (new Date()).getTime() - loadTime < noOfHours * DateUtils.HOUR_IN_MILLIS;
    }
}
