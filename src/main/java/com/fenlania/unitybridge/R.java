package com.fenlania.unitybridge;

public final class R {
	public static final class styleable {
		public static final int[] AdsAttrs;
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] LoadingImageView;
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int[] SignInButton;
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;

		static {
			AdsAttrs = new int[]{
				0x7f030022, 0x7f030023, 0x7f030024
			};
			LoadingImageView = new int[]{
				0x7f030057, 0x7f0300fa, 0x7f0300fb
			};
			SignInButton = new int[]{
				0x7f03004a, 0x7f030068, 0x7f030145
			};
		}
	}

	public static final class style {
		public static final int Theme_IAPTheme = 0x7f0f0150;
	}

	public static final class string {
		public static final int abandon_alert_title = 0x7f0e0000;
		public static final int abandon_message = 0x7f0e0001;
		public static final int abandon_url_not_found = 0x7f0e0002;
		public static final int abdandon = 0x7f0e0022;
		public static final int actionbar_title = 0x7f0e0023;
		public static final int app_name = 0x7f0e0025;
		public static final int cancel = 0x7f0e002a;
		public static final int close = 0x7f0e002c;
		public static final int common_google_play_services_enable_button = 0x7f0e0045;
		public static final int common_google_play_services_enable_text = 0x7f0e0046;
		public static final int common_google_play_services_enable_title = 0x7f0e0047;
		public static final int common_google_play_services_install_button = 0x7f0e0048;
		public static final int common_google_play_services_install_text = 0x7f0e0049;
		public static final int common_google_play_services_install_title = 0x7f0e004a;
		public static final int common_google_play_services_notification_ticker = 0x7f0e004c;
		public static final int common_google_play_services_unknown_issue = 0x7f0e004d;
		public static final int common_google_play_services_unsupported_text = 0x7f0e004e;
		public static final int common_google_play_services_update_button = 0x7f0e004f;
		public static final int common_google_play_services_update_text = 0x7f0e0050;
		public static final int common_google_play_services_update_title = 0x7f0e0051;
		public static final int common_google_play_services_updating_text = 0x7f0e0052;
		public static final int common_google_play_services_wear_update_text = 0x7f0e0053;
		public static final int common_open_on_phone = 0x7f0e0054;
		public static final int common_signin_button_text = 0x7f0e0055;
		public static final int common_signin_button_text_long = 0x7f0e0056;
		public static final int continue_text = 0x7f0e0057;
		public static final int default_mesaage_offer_entry = 0x7f0e0058;
		public static final int message_no_offer = 0x7f0e0100;
		public static final int ok_caps = 0x7f0e0101;
		public static final int orientation_landscape = 0x7f0e0102;
		public static final int orientation_portrait = 0x7f0e0103;
		public static final int reload = 0x7f0e010c;
		public static final int unknown = 0x7f0e0116;
	}

	public static final class layout {
		public static final int progress_dialog = 0x7f0a007d;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f090007;
	}

	public static final class id {
		public static final int adjust_height = 0x7f080020;
		public static final int adjust_width = 0x7f080021;
		public static final int auto = 0x7f08003d;
		public static final int button = 0x7f080043;
		public static final int center = 0x7f080053;
		public static final int dark = 0x7f080077;
		public static final int date = 0x7f080078;
		public static final int icon_only = 0x7f0800c1;
		public static final int light = 0x7f0800d1;
		public static final int none = 0x7f0800ed;
		public static final int normal = 0x7f0800ee;
		public static final int progress_bar = 0x7f0800fe;
		public static final int radio = 0x7f080106;
		public static final int standard = 0x7f08014f;
		public static final int text = 0x7f080159;
		public static final int text2 = 0x7f08015a;
		public static final int toolbar = 0x7f080167;
		public static final int wide = 0x7f080188;
		public static final int wrap_content = 0x7f08018a;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 0x7f07007e;
		public static final int common_google_signin_btn_icon_dark = 0x7f07007f;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f070080;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f070081;
		public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070082;
		public static final int common_google_signin_btn_icon_disabled = 0x7f070083;
		public static final int common_google_signin_btn_icon_light = 0x7f070084;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f070085;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f070086;
		public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070087;
		public static final int common_google_signin_btn_text_dark = 0x7f070088;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f070089;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f07008a;
		public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07008b;
		public static final int common_google_signin_btn_text_disabled = 0x7f07008c;
		public static final int common_google_signin_btn_text_light = 0x7f07008d;
		public static final int common_google_signin_btn_text_light_focused = 0x7f07008e;
		public static final int common_google_signin_btn_text_light_normal = 0x7f07008f;
		public static final int common_google_signin_btn_text_light_normal_background = 0x7f070090;
		public static final int googleg_disabled_color_18 = 0x7f0700af;
		public static final int googleg_standard_color_18 = 0x7f0700b0;
		public static final int ic_plusone_medium_off_client = 0x7f0700ec;
		public static final int ic_plusone_small_off_client = 0x7f0700ed;
		public static final int ic_plusone_standard_off_client = 0x7f0700ee;
		public static final int ic_plusone_tall_off_client = 0x7f0700ef;
		public static final int ic_reload_black_24dp = 0x7f0700f0;
	}

	public static final class color {
		public static final int common_google_signin_btn_text_dark = 0x7f050045;
		public static final int common_google_signin_btn_text_dark_default = 0x7f050046;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f050047;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f050048;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f050049;
		public static final int common_google_signin_btn_text_light = 0x7f05004a;
		public static final int common_google_signin_btn_text_light_default = 0x7f05004b;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f05004c;
		public static final int common_google_signin_btn_text_light_focused = 0x7f05004d;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f05004e;
		public static final int common_google_signin_btn_tint = 0x7f05004f;
	}

	public static final class attr {
		public static final int adSize = 0x7f030022;
		public static final int adSizes = 0x7f030023;
		public static final int adUnitId = 0x7f030024;
		public static final int buttonSize = 0x7f03004a;
		public static final int circleCrop = 0x7f030057;
		public static final int colorScheme = 0x7f030068;
		public static final int imageAspectRatio = 0x7f0300fa;
		public static final int imageAspectRatioAdjust = 0x7f0300fb;
		public static final int scopeUris = 0x7f030145;
	}
}
