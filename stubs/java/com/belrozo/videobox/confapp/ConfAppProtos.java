// Stand-in for the meeting SDK native core's conference protocol messages (ConfAppProtos): plain message classes with
// the fields the UI reads.
package com.belrozo.videobox.confapp;

import java.io.Serializable;

public final class ConfAppProtos {
    private ConfAppProtos() {}

    /** A personal (vanity) meeting link: the link and the meeting number it opens. */
    public static final class VanityURLInfo implements Serializable {
        private final String vanityURL;
        private final String meetingNO;

        public VanityURLInfo(String vanityURL, String meetingNO) {
            this.vanityURL = vanityURL;
            this.meetingNO = meetingNO;
        }

        public String getVanityURL() { return vanityURL; }
        public String getMeetingNO() { return meetingNO; }
    }
}
