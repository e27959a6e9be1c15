/*
 * Builds the list of selectable servers on a background thread from a country result and delivers
 * it to a ServerListCallback in onPostExecute, turning each known country code into a Server with
 * its display name and flag from Utils.
 */
package app.vpn.main;

import android.os.AsyncTask;

import com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites.R;

import d.a.f.c.e.d_2;
import d.a.f.c.h.a;

import java.util.ArrayList;
import java.util.List;

public class ServerListLoader extends AsyncTask<a, Void, List<Server>> {

    public ServerListCallback callback;

    @Override
    public List<Server> doInBackground(a... countryResults) {
        List<Server> serverList = new ArrayList<>();
        // Only the first argument is read; its a() list supplies the country entries.
        List<d_2> countries = countryResults[0].a();
        if (countries != null && countries.size() > 0) {
            // The Optimal Server entry, with an empty code, comes first and is added only when at
            // least one country came back; a null or empty list yields an empty result.
            serverList.add(new Server("Optimal Server", "", R.drawable.optimal));
            for (d_2 country : countries) {
                String countryCode = country.a();
                String countryName = Utils.countryNames.get(countryCode);
                // Codes missing from countryNames are skipped, and countryFlags holds the same
                // keys, so the flag lookup finds a value; for example codes us, zz, de give
                // Optimal Server, United States, Germany.
                if (countryName != null) {
                    serverList.add(new Server(countryName, countryCode, Utils.countryFlags.get(countryCode)));
                }
            }
        }
        return serverList;
    }

    @Override
    public void onPostExecute(List<Server> servers) {
        super.onPostExecute(servers);
        // Runs on the main thread; with no callback set the list is dropped, so setCallback must
        // be called before the task finishes.
        if (callback != null) {
            callback.onServersLoaded(servers);
        }
    }

    public void setCallback(ServerListCallback callback) {
        this.callback = callback;
    }
}
