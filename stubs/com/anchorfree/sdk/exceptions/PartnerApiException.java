package com.anchorfree.sdk.exceptions;

// Stand-in for the partner backend's API error; content is its error constant (e.g. "NOT_AUTHORIZED").
public class PartnerApiException extends Exception {
    private final String content;

    public PartnerApiException(String content) {
        super(content);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
