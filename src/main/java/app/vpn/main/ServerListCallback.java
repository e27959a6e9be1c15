/*
 * Receives the finished server list from ServerListLoader's onPostExecute.
 */
package app.vpn.main;

import java.util.List;

public interface ServerListCallback {
    void onServersLoaded(List<Server> servers);
}
