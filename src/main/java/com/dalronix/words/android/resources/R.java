package com.dalronix.words.android.resources;

public final class R {
    public static final class xml {
        public static final int global_tracker = 0x7f110000;
        public static final int network_security_config = 0x7f110002;
    }
    public static final class style {
        public static final int UnityThemeSelector = 0x7f0f0158;
    }
    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0e0027;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0e0028;
        public static final int common_google_play_services_unknown_issue = 0x7f0e004d;
        public static final int ga_trackingId = 0x7f0e0059;
        public static final int gamehelper_app_misconfigured = 0x7f0e005b;
        public static final int gamehelper_license_failed = 0x7f0e005c;
        public static final int gamehelper_sign_in_failed = 0x7f0e005d;
        public static final int gamehelper_unknown_error = 0x7f0e005e;
        public static final int helpText = 0x7f0e0061;
        public static final int loading_credits = 0x7f0e00ff;
        public static final int rate_game = 0x7f0e0109;
        public static final int rate_game_description = 0x7f0e010a;
        public static final int rate_game_no_thanks = 0x7f0e010b;
        public static final int welcomeText = 0x7f0e0117;
    }
    public static final class layout {
        public static final int activity_loading_dialog = 0x7f0a001b;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f090007;
    }
    public static final class id {
        public static final int imageView = 0x7f0800c4;
    }
    public static final class drawable {
        public static final int android_collect_icon = 0x7f070059;
        public static final int android_dismiss_icon = 0x7f07005a;
        public static final int android_notification_icon = 0x7f07005b;
        public static final int bonus_button = 0x7f07005f;
        public static final int bonus_button_focused = 0x7f070060;
        public static final int bonus_button_pressed = 0x7f070061;
        public static final int common_signin_btn_icon_dark = 0x7f070091;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f070092;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f070093;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f070094;
        public static final int common_signin_btn_icon_disabled_light = 0x7f070095;
        public static final int common_signin_btn_icon_focus_dark = 0x7f070096;
        public static final int common_signin_btn_icon_focus_light = 0x7f070097;
        public static final int common_signin_btn_icon_light = 0x7f070098;
        public static final int common_signin_btn_icon_normal_dark = 0x7f070099;
        public static final int common_signin_btn_icon_normal_light = 0x7f07009a;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f07009b;
        public static final int common_signin_btn_icon_pressed_light = 0x7f07009c;
        public static final int common_signin_btn_text_dark = 0x7f07009d;
        public static final int common_signin_btn_text_disabled_dark = 0x7f07009e;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f07009f;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f0700a0;
        public static final int common_signin_btn_text_disabled_light = 0x7f0700a1;
        public static final int common_signin_btn_text_focus_dark = 0x7f0700a2;
        public static final int common_signin_btn_text_focus_light = 0x7f0700a3;
        public static final int common_signin_btn_text_light = 0x7f0700a4;
        public static final int common_signin_btn_text_normal_dark = 0x7f0700a5;
        public static final int common_signin_btn_text_normal_light = 0x7f0700a6;
        public static final int common_signin_btn_text_pressed_dark = 0x7f0700a7;
        public static final int common_signin_btn_text_pressed_light = 0x7f0700a8;
        public static final int ic_plusone_medium_off_client = 0x7f0700ec;
        public static final int ic_plusone_small_off_client = 0x7f0700ed;
        public static final int ic_plusone_standard_off_client = 0x7f0700ee;
        public static final int ic_plusone_tall_off_client = 0x7f0700ef;
        public static final int loading01 = 0x7f0700f1;
        public static final int loading02 = 0x7f0700f2;
        public static final int loading03 = 0x7f0700f3;
        public static final int loading04 = 0x7f0700f4;
        public static final int loading05 = 0x7f0700f5;
        public static final int loading06 = 0x7f0700f6;
        public static final int loading07 = 0x7f0700f7;
        public static final int loading08 = 0x7f0700f8;
        public static final int loading_animation = 0x7f0700f9;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f050044;
        public static final int common_signin_btn_dark_text_default = 0x7f050050;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050051;
        public static final int common_signin_btn_dark_text_focused = 0x7f050052;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050053;
        public static final int common_signin_btn_default_background = 0x7f050054;
        public static final int common_signin_btn_light_text_default = 0x7f050055;
        public static final int common_signin_btn_light_text_disabled = 0x7f050056;
        public static final int common_signin_btn_light_text_focused = 0x7f050057;
        public static final int common_signin_btn_light_text_pressed = 0x7f050058;
        public static final int common_signin_btn_text_dark = 0x7f050059;
        public static final int common_signin_btn_text_light = 0x7f05005a;
        public static final int notification_icon_background = 0x7f0500a8;
        public static final int text_color_juan = 0x7f0500bf;
        public static final int text_shadow_pablo = 0x7f0500c0;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f040005;
        public static final int ga_reportUncaughtExceptions = 0x7f040006;
    }
}
