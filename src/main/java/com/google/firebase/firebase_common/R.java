package com.google.firebase.firebase_common;

public final class R {
    public static final class attr {
        public static final int font = 2130968832;
        public static final int fontProviderAuthority = 2130968834;
        public static final int fontProviderCerts = 2130968835;
        public static final int fontProviderFetchStrategy = 2130968836;
        public static final int fontProviderFetchTimeout = 2130968837;
        public static final int fontProviderPackage = 2130968838;
        public static final int fontProviderQuery = 2130968839;
        public static final int fontStyle = 2130968840;
        public static final int fontWeight = 2130968841;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099857;
        public static final int notification_icon_bg_color = 2131099859;
        public static final int primary_text_default_material_dark = 2131099900;
        public static final int ripple_material_light = 2131099914;
        public static final int secondary_text_default_material_dark = 2131099916;
        public static final int secondary_text_default_material_light = 2131099917;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165269;
        public static final int compat_button_inset_vertical_material = 2131165270;
        public static final int compat_button_padding_horizontal_material = 2131165271;
        public static final int compat_button_padding_vertical_material = 2131165272;
        public static final int compat_control_corner_material = 2131165273;
        public static final int notification_action_icon_size = 2131165358;
        public static final int notification_action_text_size = 2131165359;
        public static final int notification_big_circle_margin = 2131165360;
        public static final int notification_content_margin_start = 2131165361;
        public static final int notification_large_icon_height = 2131165362;
        public static final int notification_large_icon_width = 2131165363;
        public static final int notification_main_column_padding_top = 2131165364;
        public static final int notification_media_narrow_margin = 2131165365;
        public static final int notification_right_icon_size = 2131165366;
        public static final int notification_right_side_padding_top = 2131165367;
        public static final int notification_small_icon_background_padding = 2131165368;
        public static final int notification_small_icon_size_as_large = 2131165369;
        public static final int notification_subtext_size = 2131165370;
        public static final int notification_top_pad = 2131165371;
        public static final int notification_top_pad_large_text = 2131165372;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231038;
        public static final int notification_bg = 2131231039;
        public static final int notification_bg_low = 2131231040;
        public static final int notification_bg_low_normal = 2131231041;
        public static final int notification_bg_low_pressed = 2131231042;
        public static final int notification_bg_normal = 2131231043;
        public static final int notification_bg_normal_pressed = 2131231044;
        public static final int notification_icon_background = 2131231045;
        public static final int notification_template_icon_bg = 2131231046;
        public static final int notification_template_icon_low_bg = 2131231047;
        public static final int notification_tile_bg = 2131231048;
        public static final int notify_panel_notification_icon_bg = 2131231049;
    }

    public static final class id {
        public static final int action_container = 2131296291;
        public static final int action_divider = 2131296293;
        public static final int action_image = 2131296294;
        public static final int action_text = 2131296300;
        public static final int actions = 2131296301;
        public static final int async = 2131296368;
        public static final int blocking = 2131296402;
        public static final int chronometer = 2131296526;
        public static final int forever = 2131296769;
        public static final int icon = 2131296932;
        public static final int icon_group = 2131296933;
        public static final int info = 2131296959;
        public static final int italic = 2131296976;
        public static final int line1 = 2131297098;
        public static final int line3 = 2131297099;
        public static final int normal = 2131297261;
        public static final int notification_background = 2131297264;
        public static final int notification_main_column = 2131297265;
        public static final int notification_main_column_container = 2131297266;
        public static final int right_icon = 2131297543;
        public static final int right_side = 2131297546;
        public static final int text = 2131297794;
        public static final int text2 = 2131297796;
        public static final int time = 2131297892;
        public static final int title = 2131297895;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361810;
    }

    public static final class layout {
        public static final int notification_action = 2131427627;
        public static final int notification_action_tombstone = 2131427628;
        public static final int notification_template_custom_big = 2131427630;
        public static final int notification_template_icon_group = 2131427631;
        public static final int notification_template_part_chronometer = 2131427632;
        public static final int notification_template_part_time = 2131427633;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755230;
        public static final int status_bar_notification_info_overflow = 2131755886;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820825;
        public static final int TextAppearance_Compat_Notification_Info = 2131820826;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820827;
        public static final int TextAppearance_Compat_Notification_Time = 2131820828;
        public static final int TextAppearance_Compat_Notification_Title = 2131820829;
        public static final int Widget_Compat_NotificationActionContainer = 2131820976;
        public static final int Widget_Compat_NotificationActionText = 2131820977;
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int[] FontFamily = {2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839};
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968832, 2130968840, 2130968841};
    }
}
