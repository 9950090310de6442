package com.google.android.gms.ads;

public final class R {
	public static final class color {
		public static final int common_action_bar_splitter = 2131427358;
		public static final int common_signin_btn_dark_text_default = 2131427359;
		public static final int common_signin_btn_dark_text_disabled = 2131427360;
		public static final int common_signin_btn_dark_text_focused = 2131427361;
		public static final int common_signin_btn_dark_text_pressed = 2131427362;
		public static final int common_signin_btn_default_background = 2131427363;
		public static final int common_signin_btn_light_text_default = 2131427364;
		public static final int common_signin_btn_light_text_disabled = 2131427365;
		public static final int common_signin_btn_light_text_focused = 2131427366;
		public static final int common_signin_btn_light_text_pressed = 2131427367;
		public static final int common_signin_btn_text_dark = 2131427458;
		public static final int common_signin_btn_text_light = 2131427459;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837575;
		public static final int common_ic_googleplayservices = 2130837576;
		public static final int common_signin_btn_icon_dark = 2130837577;
		public static final int common_signin_btn_icon_disabled_dark = 2130837578;
		public static final int common_signin_btn_icon_disabled_focus_dark = 2130837579;
		public static final int common_signin_btn_icon_disabled_focus_light = 2130837580;
		public static final int common_signin_btn_icon_disabled_light = 2130837581;
		public static final int common_signin_btn_icon_focus_dark = 2130837582;
		public static final int common_signin_btn_icon_focus_light = 2130837583;
		public static final int common_signin_btn_icon_light = 2130837584;
		public static final int common_signin_btn_icon_normal_dark = 2130837585;
		public static final int common_signin_btn_icon_normal_light = 2130837586;
		public static final int common_signin_btn_icon_pressed_dark = 2130837587;
		public static final int common_signin_btn_icon_pressed_light = 2130837588;
		public static final int common_signin_btn_text_dark = 2130837589;
		public static final int common_signin_btn_text_disabled_dark = 2130837590;
		public static final int common_signin_btn_text_disabled_focus_dark = 2130837591;
		public static final int common_signin_btn_text_disabled_focus_light = 2130837592;
		public static final int common_signin_btn_text_disabled_light = 2130837593;
		public static final int common_signin_btn_text_focus_dark = 2130837594;
		public static final int common_signin_btn_text_focus_light = 2130837595;
		public static final int common_signin_btn_text_light = 2130837596;
		public static final int common_signin_btn_text_normal_dark = 2130837597;
		public static final int common_signin_btn_text_normal_light = 2130837598;
		public static final int common_signin_btn_text_pressed_dark = 2130837599;
		public static final int common_signin_btn_text_pressed_light = 2130837600;
	}

	public static final class id {
		public static final int adjust_height = 2131492909;
		public static final int adjust_width = 2131492910;
		public static final int hybrid = 2131492911;
		public static final int none = 2131492883;
		public static final int normal = 2131492879;
		public static final int satellite = 2131492912;
		public static final int terrain = 2131492913;
		public static final int wrap_content = 2131492919;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131361806;
	}

	public static final class raw {
		public static final int gtm_analytics = 2131034114;
	}

	public static final class string {
		public static final int accept = 2131099726;
		public static final int auth_google_play_services_client_facebook_display_name = 2131099777;
		public static final int auth_google_play_services_client_google_display_name = 2131099778;
		public static final int common_android_wear_notification_needs_update_text = 2131099666;
		public static final int common_android_wear_update_text = 2131099667;
		public static final int common_android_wear_update_title = 2131099668;
		public static final int common_google_play_services_api_unavailable_text = 2131099669;
		public static final int common_google_play_services_enable_button = 2131099670;
		public static final int common_google_play_services_enable_text = 2131099671;
		public static final int common_google_play_services_enable_title = 2131099672;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131099673;
		public static final int common_google_play_services_install_button = 2131099674;
		public static final int common_google_play_services_install_text_phone = 2131099675;
		public static final int common_google_play_services_install_text_tablet = 2131099676;
		public static final int common_google_play_services_install_title = 2131099677;
		public static final int common_google_play_services_invalid_account_text = 2131099678;
		public static final int common_google_play_services_invalid_account_title = 2131099679;
		public static final int common_google_play_services_needs_enabling_title = 2131099680;
		public static final int common_google_play_services_network_error_text = 2131099681;
		public static final int common_google_play_services_network_error_title = 2131099682;
		public static final int common_google_play_services_notification_needs_update_title = 2131099683;
		public static final int common_google_play_services_notification_ticker = 2131099684;
		public static final int common_google_play_services_sign_in_failed_text = 2131099685;
		public static final int common_google_play_services_sign_in_failed_title = 2131099686;
		public static final int common_google_play_services_unknown_issue = 2131099687;
		public static final int common_google_play_services_unsupported_text = 2131099688;
		public static final int common_google_play_services_unsupported_title = 2131099689;
		public static final int common_google_play_services_update_button = 2131099690;
		public static final int common_google_play_services_update_text = 2131099691;
		public static final int common_google_play_services_update_title = 2131099692;
		public static final int common_google_play_services_updating_text = 2131099693;
		public static final int common_google_play_services_updating_title = 2131099694;
		public static final int common_open_on_phone = 2131099695;
		public static final int common_signin_button_text = 2131099696;
		public static final int common_signin_button_text_long = 2131099697;
		public static final int create_calendar_message = 2131099797;
		public static final int create_calendar_title = 2131099798;
		public static final int decline = 2131099801;
		public static final int store_picture_message = 2131100016;
		public static final int store_picture_title = 2131100017;
	}

	public static final class style {
		public static final int Theme_IAPTheme = 2131230978;
	}

	public static final class styleable {
		public static final int[] AdsAttrs = { 2130772081, 2130772082, 2130772083 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int LoadingImageView_circleCrop = 2;
		public static final int[] LoadingImageView = { 2130772148, 2130772149, 2130772150 };
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int[] MapAttrs = { 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156,
				2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164,
				2130772165, 2130772166 };
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
	}

	public static final class attr {
		public static final int adSize = 2130772081;
		public static final int adSizes = 2130772082;
		public static final int adUnitId = 2130772083;
		public static final int cameraBearing = 2130772152;
		public static final int cameraTargetLat = 2130772153;
		public static final int cameraTargetLng = 2130772154;
		public static final int cameraTilt = 2130772155;
		public static final int cameraZoom = 2130772156;
		public static final int circleCrop = 2130772150;
		public static final int imageAspectRatio = 2130772149;
		public static final int imageAspectRatioAdjust = 2130772148;
		public static final int liteMode = 2130772157;
		public static final int mapType = 2130772151;
		public static final int uiCompass = 2130772158;
		public static final int uiMapToolbar = 2130772166;
		public static final int uiRotateGestures = 2130772159;
		public static final int uiScrollGestures = 2130772160;
		public static final int uiTiltGestures = 2130772161;
		public static final int uiZoomControls = 2130772162;
		public static final int uiZoomGestures = 2130772163;
		public static final int useViewLifecycle = 2130772164;
		public static final int zOrderOnTop = 2130772165;
	}
}
