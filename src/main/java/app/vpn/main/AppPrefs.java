/*
 * Wraps the app's default SharedPreferences in a lazily created singleton and adds typed helpers
 * for strings, booleans, two UI colours, a recent-server list and a selected server stored as
 * JSON. Both the instance and the SharedPreferences handle are static, and getInstance rebuilds
 * the wrapper whenever either is null, so a failed construction is retried on the next call.
 * Getters go through contains and return a fixed default for a missing key; writers use apply,
 * which does not wait for the disk write. The static server-list helpers read the instance field
 * directly and need getInstance to have run first.
 */
package app.vpn.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.preference.PreferenceManager;

import com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites.AppClass;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPrefs {
    public static AppPrefs instance;
    public static SharedPreferences preferences;

    public AppPrefs(Context context) {
        // Any failure here is swallowed and the assignment is skipped, leaving preferences null on
        // first use, which getInstance then treats as a reason to rebuild.
        try {
            // With a null context the application instance is used instead.
            preferences = context != null ? PreferenceManager.getDefaultSharedPreferences(context)
                    : PreferenceManager.getDefaultSharedPreferences(AppClass.getInstance());
        } catch (Exception ignored) {
        }
    }

    public static AppPrefs getInstance(Context context) {
        // Also rebuilds when preferences is null, for example after the constructor caught an
        // exception.
        if (instance == null || preferences == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public boolean contains(String key) {
        try {
            // A null preferences throws inside the try and is reported as false, so the getters
            // below return their defaults instead of throwing.
            return preferences.getAll().containsKey(key);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writers, unlike the getters, call preferences directly and need it to be non-null.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        // A missing key gives ""; the "" passed to getString is only reached if the key disappears
        // between the two calls.
        return contains(key) ? preferences.getString(key, "") : "";
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return contains(key) && preferences.getBoolean(key, false);
    }

    public void setThemeColor(int theme_color) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("theme_color", theme_color);
        editor.apply();
    }

    public int getThemeColor() {
        // The default equals Utils.colors[0].
        return contains("theme_color") ? preferences.getInt("theme_color", Color.parseColor("#008F9E"))
                : Color.parseColor("#008F9E");
    }


    public void setStatusBarColorPref(int color) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("status_bar_color", color);
        editor.apply();
    }

    public int getStatusBarColor() {
        // Default used until a status-bar colour has been saved.
        return contains("status_bar_color") ?
                preferences.getInt("status_bar_color", Color.parseColor("#006772"))
                : Color.parseColor("#006772");
    }

    // Keeps at most five recent servers, newest first, without duplicates.
    public static void addRecentServer(Server server) {
        List<Server> recentServers = getRecentServers();
        // A null from getRecentServers means nothing was stored yet, so a new list is started.
        if (recentServers == null) {
            recentServers = new ArrayList<>();
        }
        if (server != null) {
            // Matches by name: adding C to [A, B, C, D, E] removes the old C, leaving four
            // entries, then inserts it first to give [C, A, B, D, E].
            for (int i = 0; i < recentServers.size(); i++) {
                if (recentServers.get(i).name.equals(server.name)) {
                    recentServers.remove(i);
                    break;
                }
            }
            // With five entries and no match the oldest, at index 4, drops out: adding F to [A, B,
            // C, D, E] gives [F, A, B, C, D].
            if (recentServers.size() == 5) {
                recentServers.remove(4);
            }
            recentServers.add(0, server);
            // Saved as a JSON array string; a null server saves nothing.
            instance.putString("recent_server_list",
                    new Gson().toJson(recentServers));
        }
    }

    public static List<Server> getRecentServers() {
        // Returns null when the key was never written, an empty list when it holds "", otherwise
        // the parsed list.
        if (instance.contains("recent_server_list")) {
            String json = instance.getString("recent_server_list");
            List<Server> emptyList = new ArrayList<>();
            // The TypeToken subclass keeps the List<Server> element type that erasure would lose,
            // so Gson builds Server objects rather than generic maps.
            Type type = new TypeToken<List<Server>>() {
            }.getType();
            return !json.isEmpty() ? new Gson().fromJson(json, type) : emptyList;
        }
        return null;
    }


    public <T> void saveSelectedServer(T object) {
        // Accepts any object; getSelectedServer must later be given a class compatible with what
        // was saved.
        String json = new Gson().toJson(object);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_server", json);
        editor.apply();
    }

    public <T> T getSelectedServer(Class<T> clazz) {
        if (contains("selected_server")) {
            // Returns null when nothing has been saved under the key.
            String json = preferences.getString("selected_server", null);
            if (json != null) {
                return new Gson().fromJson(json, clazz);
            }
        }
        return null;
    }

}
