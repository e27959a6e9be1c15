package com.anchorfree.sdk;

import com.anchorfree.sdk.rules.TrafficRule;

import java.util.List;

// Stand-in for the VPN SDK's session settings; only the country changes what the stand-in does,
// so the other settings are taken and not kept.
public class SessionConfig {
    String country = "";

    public static class b_2 {
        private final SessionConfig config = new SessionConfig();

        public b_2 t(String reason) {
            return this;
        }

        public b_2 v(List<String> transports) {
            return this;
        }

        public b_2 u(String transport) {
            return this;
        }

        public b_2 o(TrafficRule rule) {
            return this;
        }

        public b_2 w(String country) {
            config.country = country;
            return this;
        }

        public SessionConfig p() {
            return config;
        }
    }
}
