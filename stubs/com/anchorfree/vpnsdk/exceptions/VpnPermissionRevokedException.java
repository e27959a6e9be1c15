package com.anchorfree.vpnsdk.exceptions;

// Stand-in for the VPN SDK's VpnPermissionRevokedException.
public class VpnPermissionRevokedException extends VpnException {
    public VpnPermissionRevokedException(String message) {
        super(message);
    }
}
