package com.ixsafen.InAppBilling;

public final class R {

	public static final class styleable {
		public static final int[] FontFamily;
		public static final int[] FontFamilyFont;
		public static final int FontFamilyFont_font = 0;
		public static final int FontFamilyFont_fontStyle = 1;
		public static final int FontFamilyFont_fontWeight = 2;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;

		static {
			FontFamily = new int[]{
				0x7f0300ad, 0x7f0300ae, 0x7f0300af, 0x7f0300b0, 0x7f0300b1, 0x7f0300b2
			};
			FontFamilyFont = new int[]{
				0x7f0300ab, 0x7f0300b3, 0x7f0300b4
			};
		}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f0f0121;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0122;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0123;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0124;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0125;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0126;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0127;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0128;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0129;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f012a;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01a2;
		public static final int Widget_Compat_NotificationActionText = 0x7f0f01a3;
	}

	public static final class string {
		public static final int status_bar_notification_info_overflow = 0x7f0e0115;
	}

	public static final class layout {
		public static final int notification_action = 0x7f0a006e;
		public static final int notification_action_tombstone = 0x7f0a006f;
		public static final int notification_media_action = 0x7f0a0070;
		public static final int notification_media_cancel_action = 0x7f0a0071;
		public static final int notification_template_big_media = 0x7f0a0072;
		public static final int notification_template_big_media_custom = 0x7f0a0073;
		public static final int notification_template_big_media_narrow = 0x7f0a0074;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a0075;
		public static final int notification_template_custom_big = 0x7f0a0076;
		public static final int notification_template_icon_group = 0x7f0a0077;
		public static final int notification_template_lines_media = 0x7f0a0078;
		public static final int notification_template_media = 0x7f0a0079;
		public static final int notification_template_media_custom = 0x7f0a007a;
		public static final int notification_template_part_chronometer = 0x7f0a007b;
		public static final int notification_template_part_time = 0x7f0a007c;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f090004;
		public static final int status_bar_notification_info_maxnum = 0x7f090010;
	}

	public static final class id {
		public static final int action0 = 0x7f080006;
		public static final int action_container = 0x7f080012;
		public static final int action_divider = 0x7f080014;
		public static final int action_image = 0x7f080015;
		public static final int action_text = 0x7f08001b;
		public static final int actions = 0x7f08001c;
		public static final int async = 0x7f080036;
		public static final int blocking = 0x7f080040;
		public static final int cancel_action = 0x7f080051;
		public static final int chronometer = 0x7f080058;
		public static final int end_padder = 0x7f08008b;
		public static final int forever = 0x7f08009e;
		public static final int icon = 0x7f0800be;
		public static final int icon_group = 0x7f0800c0;
		public static final int info = 0x7f0800c8;
		public static final int italic = 0x7f0800cc;
		public static final int line1 = 0x7f0800d3;
		public static final int line3 = 0x7f0800d4;
		public static final int media_actions = 0x7f0800df;
		public static final int normal = 0x7f0800ee;
		public static final int notification_background = 0x7f0800ef;
		public static final int notification_main_column = 0x7f0800f0;
		public static final int notification_main_column_container = 0x7f0800f1;
		public static final int right_icon = 0x7f080115;
		public static final int right_side = 0x7f080116;
		public static final int status_bar_latest_event_content = 0x7f080151;
		public static final int text = 0x7f080159;
		public static final int text2 = 0x7f08015a;
		public static final int time = 0x7f080162;
		public static final int title = 0x7f080163;
	}

	public static final class drawable {
		public static final int notification_action_background = 0x7f0700fb;
		public static final int notification_bg = 0x7f0700fc;
		public static final int notification_bg_low = 0x7f0700fd;
		public static final int notification_bg_low_normal = 0x7f0700fe;
		public static final int notification_bg_low_pressed = 0x7f0700ff;
		public static final int notification_bg_normal = 0x7f070100;
		public static final int notification_bg_normal_pressed = 0x7f070101;
		public static final int notification_icon_background = 0x7f070102;
		public static final int notification_template_icon_bg = 0x7f070103;
		public static final int notification_template_icon_low_bg = 0x7f070104;
		public static final int notification_tile_bg = 0x7f070105;
		public static final int notify_panel_notification_icon_bg = 0x7f070106;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f060067;
		public static final int compat_button_inset_vertical_material = 0x7f060068;
		public static final int compat_button_padding_horizontal_material = 0x7f060069;
		public static final int compat_button_padding_vertical_material = 0x7f06006a;
		public static final int compat_control_corner_material = 0x7f06006b;
		public static final int notification_action_icon_size = 0x7f0600b9;
		public static final int notification_action_text_size = 0x7f0600ba;
		public static final int notification_big_circle_margin = 0x7f0600bb;
		public static final int notification_content_margin_start = 0x7f0600bc;
		public static final int notification_large_icon_height = 0x7f0600bd;
		public static final int notification_large_icon_width = 0x7f0600be;
		public static final int notification_main_column_padding_top = 0x7f0600bf;
		public static final int notification_media_narrow_margin = 0x7f0600c0;
		public static final int notification_right_icon_size = 0x7f0600c1;
		public static final int notification_right_side_padding_top = 0x7f0600c2;
		public static final int notification_small_icon_background_padding = 0x7f0600c3;
		public static final int notification_small_icon_size_as_large = 0x7f0600c4;
		public static final int notification_subtext_size = 0x7f0600c5;
		public static final int notification_top_pad = 0x7f0600c6;
		public static final int notification_top_pad_large_text = 0x7f0600c7;
	}

	public static final class color {
		public static final int notification_action_color_filter = 0x7f0500a7;
		public static final int notification_icon_bg_color = 0x7f0500a9;
		public static final int notification_material_background_media_default_color = 0x7f0500aa;
		public static final int primary_text_default_material_dark = 0x7f0500af;
		public static final int ripple_material_light = 0x7f0500b4;
		public static final int secondary_text_default_material_dark = 0x7f0500b5;
		public static final int secondary_text_default_material_light = 0x7f0500b6;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}

	public static final class attr {
		public static final int font = 0x7f0300ab;
		public static final int fontProviderAuthority = 0x7f0300ad;
		public static final int fontProviderCerts = 0x7f0300ae;
		public static final int fontProviderFetchStrategy = 0x7f0300af;
		public static final int fontProviderFetchTimeout = 0x7f0300b0;
		public static final int fontProviderPackage = 0x7f0300b1;
		public static final int fontProviderQuery = 0x7f0300b2;
		public static final int fontStyle = 0x7f0300b3;
		public static final int fontWeight = 0x7f0300b4;
	}
}
