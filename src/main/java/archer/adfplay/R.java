package archer.adfplay;

public final class R {

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296256;
    }

    public static final class string {
        public static final int accept = 2131034170;
        public static final int action_settings = 2131034171;
        public static final int app_name = 2131034172;
        public static final int common_android_wear_notification_needs_update_text = 2131034112;
        public static final int common_android_wear_update_text = 2131034113;
        public static final int common_android_wear_update_title = 2131034114;
        public static final int common_google_play_services_enable_button = 2131034116;
        public static final int common_google_play_services_enable_text = 2131034117;
        public static final int common_google_play_services_enable_title = 2131034118;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131034119;
        public static final int common_google_play_services_install_button = 2131034120;
        public static final int common_google_play_services_install_text_phone = 2131034121;
        public static final int common_google_play_services_install_text_tablet = 2131034122;
        public static final int common_google_play_services_install_title = 2131034123;
        public static final int common_google_play_services_invalid_account_text = 2131034124;
        public static final int common_google_play_services_invalid_account_title = 2131034125;
        public static final int common_google_play_services_needs_enabling_title = 2131034126;
        public static final int common_google_play_services_network_error_text = 2131034127;
        public static final int common_google_play_services_network_error_title = 2131034128;
        public static final int common_google_play_services_notification_needs_update_title = 2131034129;
        public static final int common_google_play_services_notification_ticker = 2131034130;
        public static final int common_google_play_services_unknown_issue = 2131034133;
        public static final int common_google_play_services_unsupported_text = 2131034134;
        public static final int common_google_play_services_unsupported_title = 2131034135;
        public static final int common_google_play_services_update_button = 2131034136;
        public static final int common_google_play_services_update_text = 2131034137;
        public static final int common_google_play_services_update_title = 2131034138;
        public static final int common_open_on_phone = 2131034141;
        public static final int common_signin_button_text = 2131034142;
        public static final int common_signin_button_text_long = 2131034143;
        public static final int create_calendar_message = 2131034180;
        public static final int create_calendar_title = 2131034181;
        public static final int decline = 2131034183;
        public static final int hello_world = 2131034185;
        public static final int store_picture_message = 2131034194;
        public static final int store_picture_title = 2131034195;
        public static final int title_activity_activity_ad_fplay_popup_view = 2131034198;
    }

    public static final class raw {
        public static final int gtm_analytics = 2130968576;
    }

    public static final class layout {
        public static final int fplaysdk_common_banner_view = 2130903056;
        public static final int fplaysdk_diaglog_image = 2130903057;
        public static final int fplaysdk_diaglog_listapp = 2130903058;
        public static final int fplaysdk_diaglog_listapp2 = 2130903059;
        public static final int fplaysdk_dialog_nativefb_horizontal = 2130903060;
        public static final int fplaysdk_dialog_nativefb_vertical = 2130903061;
        public static final int fplaysdk_fplay_banner_view = 2130903062;
        public static final int fplaysdk_row_lv_item = 2130903063;
        public static final int fplaysdk_row_lv_item2 = 2130903064;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230720;
    }

    public static final class id {
        public static final int adjust_height = 2131427328;
        public static final int adjust_width = 2131427329;
        public static final int appDes = 2131427380;
        public static final int appTitle = 2131427377;
        public static final int bottom_gradient = 2131427376;
        public static final int bottom_wrapper = 2131427381;
        public static final int btn_close = 2131427372;
        public static final int common_banner_wrapper = 2131427370;
        public static final int cta = 2131427378;
        public static final int description = 2131427386;
        public static final int iconApp = 2131427379;
        public static final int image = 2131427371;
        public static final int imageView = 2131427382;
        public static final int imageView2 = 2131427383;
        public static final int listview = 2131427373;
        public static final int mediaView = 2131427375;
        public static final int networkImageView = 2131427384;
        public static final int none = 2131427330;
        public static final int normal = 2131427341;
        public static final int title = 2131427385;
        public static final int topbar = 2131427374;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837553;
        public static final int common_ic_googleplayservices = 2130837554;
        public static final int common_signin_btn_icon_dark = 2130837555;
        public static final int common_signin_btn_icon_disabled_dark = 2130837556;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837557;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837558;
        public static final int common_signin_btn_icon_disabled_light = 2130837559;
        public static final int common_signin_btn_icon_focus_dark = 2130837560;
        public static final int common_signin_btn_icon_focus_light = 2130837561;
        public static final int common_signin_btn_icon_light = 2130837562;
        public static final int common_signin_btn_icon_normal_dark = 2130837563;
        public static final int common_signin_btn_icon_normal_light = 2130837564;
        public static final int common_signin_btn_icon_pressed_dark = 2130837565;
        public static final int common_signin_btn_icon_pressed_light = 2130837566;
        public static final int common_signin_btn_text_dark = 2130837567;
        public static final int common_signin_btn_text_disabled_dark = 2130837568;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837569;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837570;
        public static final int common_signin_btn_text_disabled_light = 2130837571;
        public static final int common_signin_btn_text_focus_dark = 2130837572;
        public static final int common_signin_btn_text_focus_light = 2130837573;
        public static final int common_signin_btn_text_light = 2130837574;
        public static final int common_signin_btn_text_normal_dark = 2130837575;
        public static final int common_signin_btn_text_normal_light = 2130837576;
        public static final int common_signin_btn_text_pressed_dark = 2130837577;
        public static final int common_signin_btn_text_pressed_light = 2130837578;
        public static final int fplaysdk_adsclose = 2130837579;
        public static final int fplaysdk_close = 2130837580;
        public static final int fplaysdk_close128 = 2130837581;
        public static final int fplaysdk_free = 2130837582;
        public static final int fplaysdk_gradient = 2130837583;
        public static final int ic_launcher = 2130837584;
        public static final int ic_plusone_medium_off_client = 2130837585;
        public static final int ic_plusone_small_off_client = 2130837586;
        public static final int ic_plusone_standard_off_client = 2130837587;
        public static final int ic_plusone_tall_off_client = 2130837588;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099649;
        public static final int activity_vertical_margin = 2131099650;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131165195;
        public static final int common_signin_btn_dark_text_default = 2131165196;
        public static final int common_signin_btn_dark_text_disabled = 2131165197;
        public static final int common_signin_btn_dark_text_focused = 2131165198;
        public static final int common_signin_btn_dark_text_pressed = 2131165199;
        public static final int common_signin_btn_default_background = 2131165200;
        public static final int common_signin_btn_light_text_default = 2131165201;
        public static final int common_signin_btn_light_text_disabled = 2131165202;
        public static final int common_signin_btn_light_text_focused = 2131165203;
        public static final int common_signin_btn_light_text_pressed = 2131165204;
        public static final int common_signin_btn_text_dark = 2131165205;
        public static final int common_signin_btn_text_light = 2131165206;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int circleCrop = 2130771973;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
    }
}
