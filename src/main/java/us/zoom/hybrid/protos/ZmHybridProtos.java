/*
 * Holds the unified web view's init parameters as an immutable message made by a mutable builder.
 * The setters fill in the instance name, app type, home URL, allowed domains and user-agent
 * suffix, and build copies them into a new UnifyWebViewInitPara. The outer class only groups these
 * types and cannot be instantiated.
 */
package us.zoom.hybrid.protos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The hybrid web view's init parameters (message classes with builders, as the web view host reads them). */
public final class ZmHybridProtos {
    private ZmHybridProtos() {}

    public static final class UnifyWebViewInitPara {
        private final String instName;
        private final int unifyWebViewAppType;
        private final String homeUrl;
        private final List<String> allowDomainList;
        private final String userAgentSuffix;

        private UnifyWebViewInitPara(Builder b) {
            instName = b.instName;
            unifyWebViewAppType = b.unifyWebViewAppType;
            homeUrl = b.homeUrl;
            // The list is copied and wrapped, so domains added to the builder after build do not
            // reach this message, and the list its getter returns cannot be changed.
            allowDomainList = Collections.unmodifiableList(new ArrayList<>(b.allowDomainList));
            userAgentSuffix = b.userAgentSuffix;
        }

        public String getInstName() { return instName; }
        public int getUnifyWebViewAppType() { return unifyWebViewAppType; }
        public String getHomeUrl() { return homeUrl; }
        public List<String> getAllowDomainListList() { return allowDomainList; }
        public String getUserAgentSuffix() { return userAgentSuffix; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            /**
             * Unset fields build as empty strings, type 0 and no domains; the setters store null
             * as given.
             */
            private String instName = "";
            private int unifyWebViewAppType;
            private String homeUrl = "";
            private final List<String> allowDomainList = new ArrayList<>();
            private String userAgentSuffix = "";

            public String getInstName() { return instName; }
            public Builder setInstName(String v) { instName = v; return this; }
            public int getUnifyWebViewAppType() { return unifyWebViewAppType; }
            public Builder setUnifyWebViewAppType(int v) { unifyWebViewAppType = v; return this; }
            public String getHomeUrl() { return homeUrl; }
            public Builder setHomeUrl(String v) { homeUrl = v; return this; }
            /**
             * Appends to the domains added before, duplicates included; a null iterable throws
             * NullPointerException.
             */
            public Builder addAllAllowDomainList(Iterable<String> v) { for (String s : v) allowDomainList.add(s); return this; }
            public String getUserAgentSuffix() { return userAgentSuffix; }
            public Builder setUserAgentSuffix(String v) { userAgentSuffix = v; return this; }
            /**
             * Each call makes a new message, so one builder can build several.
             */
            public UnifyWebViewInitPara build() { return new UnifyWebViewInitPara(this); }
        }
    }
}
