package com.callefen.sdk.aos;

public final class R {

    public static final class drawable {
        public static int ic_action_notify_cancel = 2131231084;

        public static int ic_stat_notify_dfu = 2131231324;

        private drawable(){}
    }

    public static final class raw {
        public static int aos_dfu_10_0_app_1_32_release = 2131820550;

        private raw(){}
    }

    public static final class string {
        public static int dfu_action_abort = 2131886496;

        public static int dfu_channel_description = 2131886497;

        public static int dfu_channel_name = 2131886498;

        public static int dfu_status_aborted = 2131886499;

        public static int dfu_status_aborted_msg = 2131886500;

        public static int dfu_status_aborting = 2131886501;

        public static int dfu_status_completed = 2131886502;

        public static int dfu_status_completed_msg = 2131886503;

        public static int dfu_status_connecting = 2131886504;

        public static int dfu_status_connecting_msg = 2131886505;

        public static int dfu_status_disconnecting = 2131886506;

        public static int dfu_status_disconnecting_msg = 2131886507;

        public static int dfu_status_error = 2131886508;

        public static int dfu_status_error_msg = 2131886509;

        public static int dfu_status_foreground_content = 2131886510;

        public static int dfu_status_foreground_title = 2131886511;

        public static int dfu_status_initializing = 2131886512;

        public static int dfu_status_starting = 2131886513;

        public static int dfu_status_starting_msg = 2131886514;

        public static int dfu_status_switching_to_dfu = 2131886515;

        public static int dfu_status_switching_to_dfu_msg = 2131886516;

        public static int dfu_status_uploading = 2131886517;

        public static int dfu_status_uploading_msg = 2131886518;

        public static int dfu_status_uploading_part = 2131886519;

        public static int dfu_status_validating = 2131886520;

        public static int dfu_status_validating_msg = 2131886521;

        public static int dfu_unknown_name = 2131886522;

        private string(){}
    }

    private R(){}
}
