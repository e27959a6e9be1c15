package com.anchorfree.vpnsdk.exceptions;

// Stand-in for the VPN SDK's base error.
public class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }
}
