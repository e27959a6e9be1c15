package com.anchorfree.vpnsdk.exceptions;

// Stand-in for the VPN SDK's transport error with its numeric code.
public class VpnTransportException extends VpnException {
    private final int code;

    public VpnTransportException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
