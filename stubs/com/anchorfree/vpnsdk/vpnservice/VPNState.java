package com.anchorfree.vpnsdk.vpnservice;

// Stand-in for the VPN SDK's connection states.
public enum VPNState {
    IDLE, CONNECTED, CONNECTING_VPN, CONNECTING_CREDENTIALS, CONNECTING_PERMISSIONS, PAUSED
}
