package com.anchorfree.sdk;

import com.anchorfree.sdk.rules.TrafficRule;

import java.util.List;

// Stand-in for the VPN SDK's session settings; only the country changes what the stand-in does.
public class SessionConfig {
    String reason;
    List<String> transports;
    String transport;
    TrafficRule rule;
    String country = "";

    public static class b_2 {
        private final SessionConfig config = new SessionConfig();

        public b_2 t(String reason) {
            config.reason = reason;
            return this;
        }

        public b_2 v(List<String> transports) {
            config.transports = transports;
            return this;
        }

        public b_2 u(String transport) {
            config.transport = transport;
            return this;
        }

        public b_2 o(TrafficRule rule) {
            config.rule = rule;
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
