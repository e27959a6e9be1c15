package com.anchorfree.vpnsdk.transporthydra;

import com.anchorfree.vpnsdk.exceptions.VpnTransportException;

// Stand-in for the VPN SDK's "hydra" transport error.
public class HydraVpnTransportException extends VpnTransportException {
    public HydraVpnTransportException(String message, int code) {
        super(message, code);
    }
}
