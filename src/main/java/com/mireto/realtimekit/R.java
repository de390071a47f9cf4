package com.mireto.realtimekit;

public final class R {

    private R() {}

    public static final class drawable {

        public static int bg_video_view = 2131231159;

        public static int ic_baseline_videocam_24 = 2131231881;

        private drawable() {}
    }

    public static final class id {

        public static int video_renderer = 2131370113;

        private id() {}
    }

    public static final class layout {

        public static int view_video = 2131559206;

        private layout() {}
    }
}
