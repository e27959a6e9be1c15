/*
 * Unlike the SDK, which talks to its partner server and must get VPN permission, this stub logs in
 * with any auth method at once and reaches CONNECTED one main-looper turn after start, with no
 * permission step, so VpnPermissionDeniedException never arises. create() replaces the shared
 * instance, so listeners added through i6 and results the old instance still had queued are
 * dropped.
 */
package com.anchorfree.sdk;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import d.a.f.c.e.d_2;
import d.a.i.d6;
import d.a.i.r6;
import d.a.l.m.b_2;
import d.a.l.m.c_2;
import d.a.l.m.f_2;
import d.a.l.m.i_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

// Stand-in for the VPN SDK's partner backend and session state. Locations and the traffic limit
// come from locations.txt ("limit=<bytes>" then one code a line); the tunnel is simulated and
// counts the device's TrafficStats totals. Every result is posted to the main looper.
public class VpnBackend {
    private static VpnBackend instance;

    public final Set<f_2> trafficListeners = new LinkedHashSet<>();
    public final Set<i_2> stateListeners = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> locations = new ArrayList<>();
    private long limit;
    private boolean loggedIn;
    private VPNState state = VPNState.IDLE;
    private String location = "";
    private long startRx, startTx, usedBefore;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            for (f_2 l : new ArrayList<>(trafficListeners)) l.K(rx() - startRx, tx() - startTx);
            handler.postDelayed(this, 1000);
        }
    };

    private VpnBackend() {
        Scanner in = new Scanner(VpnBackend.class.getResourceAsStream("locations.txt"), "UTF-8");
        while (in.hasNext()) {
            String word = in.next();
            if (word.startsWith("limit=")) limit = Long.parseLong(word.substring(6));
            else locations.add(word);
        }
        in.close();
    }

    // Called once per app start: drops the previous state and anything it still had queued.
    public static VpnBackend create(Context context) {
        if (instance != null) instance.handler.removeCallbacksAndMessages(null);
        instance = new VpnBackend();
        return instance;
    }

    public static VpnBackend current() {
        return instance;
    }

    public r6 getVpn() {
        return new r6();
    }

    public boolean c() {
        return loggedIn;
    }

    public void d(d.a.f.c.c.a auth, b_2<d.a.f.c.h.c_2> callback) {
        loggedIn = true;
        handler.post(() -> callback.b(new d.a.f.c.h.c_2()));
    }

    public void b(b_2<d.a.f.c.h.a> callback) {
        if (!loggedIn) {
            notLoggedIn(callback);
            return;
        }
        List<d_2> list = new ArrayList<>();
        for (String code : locations) list.add(new d_2(code));
        handler.post(() -> callback.b(new d.a.f.c.h.a(list)));
    }

    public void h(b_2<d.a.f.c.h.b_2> callback) {
        if (!loggedIn) {
            notLoggedIn(callback);
            return;
        }
        long used = usedBefore + sessionBytes();
        handler.post(() -> callback.b(new d.a.f.c.h.b_2(limit, used)));
    }

    public void state(b_2<VPNState> callback) {
        VPNState now = state;
        handler.post(() -> callback.b(now));
    }

    public void status(b_2<d6> callback) {
        d6 status = new d6(location);
        handler.post(() -> callback.b(status));
    }

    public void start(SessionConfig config, c_2 callback) {
        String country = config.country;
        if (!loggedIn || !country.isEmpty() && !locations.contains(country)) {
            VpnException e = new VpnException(loggedIn ? "Unknown location " + country : "Not logged in");
            handler.post(() -> callback.a(e));
            return;
        }
        location = country.isEmpty() ? locations.get(0) : country;
        setState(VPNState.CONNECTING_VPN);
        handler.post(() -> {
            // A stop while connecting cancels the start.
            if (state != VPNState.CONNECTING_VPN) {
                callback.a(new VpnException("Stopped while connecting"));
                return;
            }
            startRx = rx();
            startTx = tx();
            setState(VPNState.CONNECTED);
            handler.postDelayed(ticker, 1000);
            handler.post(callback::b);
        });
    }

    public void stop(c_2 callback) {
        if (state != VPNState.IDLE) {
            usedBefore += sessionBytes();
            handler.removeCallbacks(ticker);
            location = "";
            setState(VPNState.IDLE);
        }
        handler.post(callback::b);
    }

    private void setState(VPNState s) {
        state = s;
        for (i_2 l : stateListeners) handler.post(() -> l.P0(s));
    }

    private long sessionBytes() {
        return state == VPNState.CONNECTED ? rx() - startRx + tx() - startTx : 0;
    }

    private void notLoggedIn(b_2<?> callback) {
        handler.post(() -> callback.a(new VpnException("Not logged in")));
    }

    // TrafficStats answers -1 when unsupported; that counts as 0.
    private static long rx() {
        return Math.max(TrafficStats.getTotalRxBytes(), 0);
    }

    private static long tx() {
        return Math.max(TrafficStats.getTotalTxBytes(), 0);
    }
}
