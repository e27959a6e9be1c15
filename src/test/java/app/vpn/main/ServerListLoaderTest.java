/*
 * Calls ServerListLoader.doInBackground directly on the test thread, with no task or executor, and
 * checks the Server list built from the given backend entries.
 */
package app.vpn.main;

import static org.junit.Assert.*;

import com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites.R;

import d.a.f.c.e.d_2;
import d.a.f.c.h.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerListLoaderTest {

    private static List<Server> load(List<d_2> countries) {
        return new ServerListLoader().doInBackground(new a(countries));
    }

    @Test
    public void optimalFirstThenKnownCountriesInOrder() {
        // Of us, zz and de, zz is dropped. The other two keep the backend's order behind an
        // optimal entry whose country code is empty.
        List<Server> servers = load(Arrays.asList(new d_2("us"), new d_2("zz"), new d_2("de")));
        StringBuilder s = new StringBuilder();
        for (Server server : servers) s.append(server.name).append(':').append(server.countryCode).append(';');
        assertEquals("Optimal Server:;United States:us;Germany:de;", s.toString());
        assertEquals(R.drawable.germany, servers.get(2).flag);
        // A null list and an empty one both give no servers, not even the optimal entry.
        assertTrue(load(null).isEmpty());
        assertTrue(load(new ArrayList<d_2>()).isEmpty());
    }
}
