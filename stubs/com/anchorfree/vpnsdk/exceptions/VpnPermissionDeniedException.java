package com.anchorfree.vpnsdk.exceptions;

// Stand-in for the VPN SDK's VpnPermissionDeniedException.
public class VpnPermissionDeniedException extends VpnException {
    public VpnPermissionDeniedException(String message) {
        super(message);
    }
}
