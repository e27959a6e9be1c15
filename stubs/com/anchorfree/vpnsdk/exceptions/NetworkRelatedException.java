package com.anchorfree.vpnsdk.exceptions;

// Stand-in for the VPN SDK's NetworkRelatedException.
public class NetworkRelatedException extends VpnException {
    public NetworkRelatedException(String message) {
        super(message);
    }
}
