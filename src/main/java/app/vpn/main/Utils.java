/*
 * Collects static helpers and shared tables used across the app: colour palettes, country code
 * lookups for names and flag drawables, a connectivity check, mapping of VPN errors to user
 * messages, byte formatting, analytics logging and small view-styling calls. Several helpers catch
 * every Exception and then return a default or do nothing, so callers get no exception but also no
 * sign that the call had no effect. Version checks pick the newer platform API where available and
 * fall back to an older equivalent otherwise.
 */
package app.vpn.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.vpnsdk.exceptions.NetworkRelatedException;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionDeniedException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionRevokedException;
import com.anchorfree.vpnsdk.exceptions.VpnTransportException;
import com.anchorfree.vpnsdk.transporthydra.HydraVpnTransportException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * Static and mutable, so one value is shared by every caller in the process.
     */
    public static Server selectedServer = null;

    public static boolean interstitialDue = false;

    /**
     * Fifteen entries; the first equals the default theme colour in AppPrefs.getThemeColor.
     */
    public static final String[] colors = {"#008F9E", "#E24246", "#E96187", "#345A99", "#3F3D55",
            "#58575C", "#F66E27", "#B667A1", "#5F4C8B", "#36A389", "#8C3838",
            "#75A4D1", "#E79188", "#4F5E3D", "#C79C69"};

    /**
     * Also fifteen entries, so any index valid in colors is valid here.
     */
    public static final String[] darkColors = {"#017481", "#B13438", "#C0506E", "#284577", "#2D2C3D",
            "#3B3B3D", "#BD5221", "#854A74", "#463764", "#267261", "#662828",
            "#57799B", "#A86C63", "#333D29", "#7C6143"};


    /**
     * Unmodifiable, so a put after construction throws UnsupportedOperationException. It holds the
     * same 27 keys as countryNames, which ServerListLoader relies on when it reads a flag after
     * finding a name, so a new country must go into both maps.
     */
    public static final Map<String, Integer> countryFlags = Collections.unmodifiableMap(
            new HashMap<String, Integer>() {
                {
                    put("au", R.drawable.australia);
                    put("ar", R.drawable.argentina);
                    put("br", R.drawable.brazil);
                    put("ca", R.drawable.canada);
                    put("cz", R.drawable.czech_republic);
                    put("ch", R.drawable.switzerland);
                    put("dk", R.drawable.denmark);
                    put("de", R.drawable.germany);
                    put("es", R.drawable.spain);
                    put("fr", R.drawable.france);
                    put("gb", R.drawable.united_kingdom);
                    put("hk", R.drawable.hong_kong);
                    put("ie", R.drawable.ireland);
                    put("id", R.drawable.indonesia);
                    put("in", R.drawable.india);
                    put("it", R.drawable.italy);
                    put("jp", R.drawable.japan);
                    put("mx", R.drawable.mexico);
                    put("nl", R.drawable.netherlands);
                    put("no", R.drawable.norway);
                    put("ru", R.drawable.russia);
                    put("ro", R.drawable.romania);
                    put("se", R.drawable.sweden);
                    put("sg", R.drawable.singapore);
                    put("tr", R.drawable.turkey);
                    put("ua", R.drawable.ukraine);
                    put("us", R.drawable.united_states_of_america);
                }
            }
    );

    /**
     * Country code to display name; a code missing here is left out of the server list.
     */
    public static final Map<String, String> countryNames = Collections.unmodifiableMap(
            new HashMap<String, String>() {
                {
                    put("au", "Australia");
                    put("ar", "Argentina");
                    put("br", "Brazil");
                    put("ca", "Canada");
                    put("cz", "Czech Republic");
                    put("ch", "Switzerland");
                    put("dk", "Denmark");
                    put("de", "Germany");
                    put("es", "Spain");
                    put("fr", "France");
                    put("gb", "United Kingdom");
                    put("hk", "Hong Kong");
                    put("ie", "Ireland");
                    put("id", "Indonesia");
                    put("in", "India");
                    put("it", "Italy");
                    put("jp", "Japan");
                    put("mx", "Mexico");
                    put("nl", "Netherlands");
                    put("no", "Norway");
                    put("ru", "Russia");
                    put("ro", "Romania");
                    put("se", "Sweden");
                    put("sg", "Singapore");
                    put("tr", "Turkey");
                    put("ua", "Ukraine");
                    put("us", "United States");
                }
            }
    );

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any exception, including one from a null context, ends in the false at the bottom.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // API 23 and up ask the active network for its capabilities; older releases use
                // the NetworkInfo connection state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = manager.getActiveNetwork();
                    // With no active network the method falls through to false.
                    if (network != null) {
                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                        // Checks only that the network declares internet capability, not that it
                        // has been validated.
                        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                } else {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    return info != null && info.isConnected();
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String getErrorMessage(Throwable t) {
        // Checks run in order and the first matching type wins, so the network case is tested
        // before the general VpnException case.
        if (t instanceof NetworkRelatedException) {
            return "Check internet connection";
        } else if (t instanceof VpnException) {
            if (t instanceof VpnPermissionRevokedException) {
                return "User revoked vpn permissions";
            } else if (t instanceof VpnPermissionDeniedException) {
                return "User canceled to grant vpn permissions";
            } else if (t instanceof HydraVpnTransportException) {
                // Codes other than 181 and 191 give the generic transport message.
                VpnTransportException exception = (HydraVpnTransportException) t;
                if (exception.getCode() == 181)
                    return "Connection with vpn server was lost";
                else if (exception.getCode() == 191)
                    return "Client traffic exceeded";
                return
                        "Error in VPN transport";
            }
            return "Error in VPN Service";
        } else if (t instanceof PartnerApiException) {
            // The content is matched against two fixed strings; any other content gives the
            // generic message.
            String errorCode = ((PartnerApiException) t).getContent();
            switch (errorCode) {
                case "NOT_AUTHORIZED":
                    return "User unauthorized";
                case "TRAFFIC_EXCEED":
                    return "Server unavailable";
                default:
                    return "Other error. Check PartnerApiException constants";
            }
        }
        // Also the result for a null throwable, since instanceof is false for null.
        return "Server unavailable";
    }


    public static String formatBytes(long bytes, boolean si) {
        // Example: 1536 bytes with si false gives unit 1024, exp 1, prefix "Ki" and "1.5 KiB";
        // with si true it gives exp 1, prefix "k" and "1.5 kB".
        int unit = si ? 1000 : 1024;
        // Values below one unit, including 0 and negatives, print as plain bytes such as "999 B".
        if (bytes < unit) return bytes + " B";
        // exp is the floor of the logarithm in base unit; for any long it stays at 6 or below, so
        // charAt(exp - 1) never runs past E.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // Locale.ENGLISH keeps the decimal separator as "." whatever the device locale.
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String formatMegabytes(long bytes) {
        // Divides by 1024 twice and rounds to a whole number in the default locale, e.g. 1,572,864
        // bytes (1.5 MiB) gives "2".
        return String.format(Locale.getDefault(), "%.0f", bytes / 1024d / 1024d);
    }

    public static void logEvent(Context context, String event) {
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            // Every event name gets the "VPN_" prefix, so "connect" becomes "VPN_connect", and is
            // passed with an empty Bundle to analytics.a.
            analytics.a("VPN_" + event, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Falls back to Glide when setting the resource directly fails.
    public static void loadImage(Activity activity, int resource, ImageView imageView) {
        try {
            // OutOfMemoryError is caught along with exceptions, so a resource too large to decode
            // here goes to Glide instead.
            imageView.setImageResource(resource);
        } catch (Exception | OutOfMemoryError e) {
            try {
                // Glide skips its memory cache and caches on disk; if this fails too, the view is
                // left unchanged.
                Glide.with(activity).load(resource).apply(new RequestOptions().skipMemoryCache(true))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
            } catch (Exception | OutOfMemoryError ignored) {
            }
        }
    }

    public static void setRippleBackground(View view, int background) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The single empty state set matches every state, so the ripple always uses
                // background; the content layer is white and there is no mask.
                view.setBackground(
                        new RippleDrawable(
                                new ColorStateList(
                                        new int[][]{new int[0]},
                                        new int[]{background}
                                ),
                                new ColorDrawable(Color.WHITE),
                                null
                        )
                );
            } else {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // Order matters: a StateListDrawable uses the first matching state, so the empty
                // catch-all state must stay last or it would hide the pressed and focused colours.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(background));
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(background));
                stateListDrawable.addState(new int[0], new ColorDrawable(Color.WHITE));
                view.setBackground(stateListDrawable);
            }
        } catch (Exception ignored) {
        }
    }

    public static void setStatusBarColor(Activity activity, final int color) {
        try {
            // Below API 21 nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw its own system bar backgrounds and must not have
                // translucent status set, or setStatusBarColor has no visible effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            }
        } catch (Exception ignored) {
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        try {
            // API 29 and up use BlendModeColorFilter, older releases the PorterDuff overload;
            // SRC_ATOP paints the colour only where the drawable is opaque, keeping its shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception ignored) {
        }
    }

    public static void tintImageView(ImageView imageView, int color) {
        try {
            // Same version split and SRC_ATOP effect as tintDrawable, applied to the view's own
            // colour filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageView.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
            } else {
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception ignored) {

        }

    }

    public static void showToast(Activity activity, String message) {
        try {
            WeakReference<Activity> reference = new WeakReference<>(activity);
            // Nothing is shown for a null or finishing activity.
            if (reference.get() != null && !reference.get().isFinishing()) {
                Toast.makeText(reference.get(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }
}
