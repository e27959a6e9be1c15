package com.anchorfree.sdk.rules;

import java.util.List;

// Stand-in for the VPN SDK's traffic rule: the domains it applies to.
public class TrafficRule {
    public final List<String> domains;

    TrafficRule(List<String> domains) {
        this.domains = domains;
    }

    public static class b_2 {
        public static b_2 a() {
            return new b_2();
        }

        public TrafficRule b(List<String> domains) {
            return new TrafficRule(domains);
        }
    }
}
