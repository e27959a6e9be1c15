/*
 * The application object and the ad manager sit in static fields, reachable without a Context,
 * while the backend sits in an instance field. All three are null until onCreate has run.
 * getVpnClient and getBackend return the same object.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.app.Application;

import com.anchorfree.sdk.VpnBackend;

import d.a.i.r6;

import app.vpn.main.AppOpenManager;

/**
 * The application: creates the VPN SDK's backend and the app-open ad manager once, at start.
 */
public class AppClass extends Application {

    private static AppClass instance;
    private static AppOpenManager appOpenManager;
    private VpnBackend backend;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        backend = VpnBackend.create(this);
        appOpenManager = new AppOpenManager(this);
        appOpenManager.loadAd();
    }

    public static AppClass getInstance() {
        return instance;
    }

    public static AppOpenManager getAppOpenAd() {
        return appOpenManager;
    }

    public VpnBackend getVpnClient() {
        return backend;
    }

    public VpnBackend getBackend() {
        return backend;
    }

    /**
     * getVpn dereferences backend, so a call before onCreate throws NullPointerException.
     */
    public r6 getVpn() {
        return backend.getVpn();
    }
}
