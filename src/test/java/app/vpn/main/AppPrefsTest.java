/*
 * Checks the recent-server list that AppPrefs keeps under recent_server_list. reset nulls the
 * static singleton and its preferences before each test, so every test starts from an empty store.
 */
package app.vpn.main;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private AppPrefs prefs;

    @Before
    public void reset() {
        AppPrefs.instance = null;
        AppPrefs.preferences = null;
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String names() {
        StringBuilder s = new StringBuilder();
        for (Server server : AppPrefs.getRecentServers()) s.append(server.name);
        return s.toString();
    }

    @Test
    public void recentServersKeepFiveNewestWithoutRepeats() {
        assertNull(AppPrefs.getRecentServers());
        assertEquals("", prefs.getString("recent_server_list"));
        // split("") yields the six names a to f, so after six adds the oldest name, a, has dropped
        // out and the newest comes first.
        for (String name : "abcdef".split("")) AppPrefs.addRecentServer(new Server(name, name, 0));
        assertEquals("fedcb", names());
        // Re-adding d moves it to the front instead of storing a second copy, and the count stays
        // at five.
        AppPrefs.addRecentServer(new Server("d", "d", 0));
        assertEquals("dfecb", names());
        prefs.putString("recent_server_list", "");
        assertTrue(AppPrefs.getRecentServers().isEmpty());
    }
}
