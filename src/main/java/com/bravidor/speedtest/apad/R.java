package com.bravidor.speedtest.apad;

public final class R {

    public static final class anim {
        public static final int act_in = 0x7f040000;
        public static final int act_out = 0x7f040001;
        public static final int slide_out_dialog = 0x7f040002;
        public static final int slide_up_dialog = 0x7f040003;
    }

    public static final class animator {
        public static final int fragment_scale_translatex_in = 0x7f050000;
        public static final int fragment_scale_translatex_out = 0x7f050001;
    }

    public static final class attr {
        public static final int barColor = 0x7f010003;
        public static final int barLength = 0x7f01000b;
        public static final int barWidth = 0x7f01000a;
        public static final int circleColor = 0x7f010008;
        public static final int contourColor = 0x7f01000c;
        public static final int contourSize = 0x7f01000d;
        public static final int delayMillis = 0x7f010007;
        public static final int radius = 0x7f010009;
        public static final int rimColor = 0x7f010004;
        public static final int rimWidth = 0x7f010005;
        public static final int spinSpeed = 0x7f010006;
        public static final int text = 0x7f010000;
        public static final int textColor = 0x7f010001;
        public static final int textSize = 0x7f010002;
    }
    
    public static final class color {
        public static final int color_item_text = 0x7f090000;
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int dm_about_copy_right_margin_top = 0x7f06000b;
        public static final int dm_about_logo_margin_top = 0x7f060009;
        public static final int dm_about_name_text_size = 0x7f06000a;
        public static final int dm_btn_start_margin_top = 0x7f060015;
        public static final int dm_history_bar_margin_top = 0x7f06000c;
        public static final int dm_history_listview_height = 0x7f06000e;
        public static final int dm_history_split_line_padding_left_right = 0x7f06000d;
        public static final int dm_history_tab_bar_margin = 0x7f060007;
        public static final int dm_history_tab_bar_text_size = 0x7f060008;
        public static final int dm_instance_image_bar = 0x7f060022;
        public static final int dm_item_padding = 0x7f060006;
        public static final int dm_light_margin_bottom = 0x7f060023;
        public static final int dm_listview_item_date_size = 0x7f060003;
        public static final int dm_listview_item_text_size = 0x7f060002;
        public static final int dm_page_speedresult_all_item_margin_right = 0x7f06001c;
        public static final int dm_page_speedresult_all_item_margin_top = 0x7f06001b;
        public static final int dm_page_speedresult_distance_label_value = 0x7f06001d;
        public static final int dm_page_speedresult_label_size = 0x7f06001a;
        public static final int dm_page_speedresult_text_value_size = 0x7f060019;
        public static final int dm_page_speedresult_tv_level_margin_top = 0x7f06001e;
        public static final int dm_tab_bar_background_margin_bottom = 0x7f06001f;
        public static final int dm_tab_bar_background_padding_top = 0x7f060020;
        public static final int dm_progresswheel_marginTop = 0x7f060013;
        public static final int dm_progresswheel_rim_width = 0x7f060014;
        public static final int dm_progresswheel_width = 0x7f060012;
        public static final int dm_scale_text_date = 0x7f060004;
        public static final int dm_scale_text_dinfo = 0x7f060005;
        public static final int dm_start_speedtest_display_info_to_user_margin_left = 0x7f060010;
        public static final int dm_start_speedtest_display_info_to_user_margin_top = 0x7f06000f;
        public static final int dm_start_speedtest_display_info_to_user_textSize = 0x7f060011;
        public static final int dm_stop_test_margin_bottom = 0x7f060016;
        public static final int dm_stop_test_textSize = 0x7f060017;
        public static final int result_content_one_margin_top = 0x7f060018;
        public static final int shadowblue_tab_test_margin_top = 0x7f060021;
    }

    public static final class drawable {
        public static final int about_tab_about = 0x7f020000;
        public static final int about_tab_history = 0x7f020001;
        public static final int about_tab_test = 0x7f020002;
        public static final int app_copyright = 0x7f020003;
        public static final int app_icon = 0x7f020004;
        public static final int btn_first_start_test = 0x7f020005;
        public static final int btn_universal = 0x7f020006;
        public static final int btn_universal_pressed = 0x7f020007;
        public static final int delete_dialog_background = 0x7f020008;
        public static final int gradientblue_test = 0x7f020009;
        public static final int gradientgreen_history = 0x7f02000a;
        public static final int gradientpurple_about = 0x7f02000b;
        public static final int history_tab_about = 0x7f02000c;
        public static final int history_tab_history = 0x7f02000d;
        public static final int history_tab_test = 0x7f02000e;
        public static final int ic_launcher = 0x7f02000f;
        public static final int light_btn_default_test = 0x7f020010;
        public static final int lightblue_tab_test = 0x7f020011;
        public static final int lightgreen_tab_history = 0x7f020012;
        public static final int lightpurple_tab_about = 0x7f020013;
        public static final int line_split_bar_history = 0x7f020014;
        public static final int line_title_history = 0x7f020015;
        public static final int pic_app_version = 0x7f020016;
        public static final int pic_fhd = 0x7f020017;
        public static final int pic_hd = 0x7f020018;
        public static final int pic_sd = 0x7f020019;
        public static final int pic_unit_kb = 0x7f02001a;
        public static final int pic_unit_mb = 0x7f02001b;
        public static final int pic_unit_mbps = 0x7f02001c;
        public static final int shadowblue_tab_test = 0x7f02001d;
        public static final int splash = 0x7f02001e;
        public static final int start_btn_universal_background = 0x7f02001f;
        public static final int tab_about_level_drawable = 0x7f020020;
        public static final int tab_bar_universal = 0x7f020021;
        public static final int tab_history_level_drawable = 0x7f020022;
        public static final int tab_test_level_drawable = 0x7f020023;
        public static final int test_tab_about = 0x7f020024;
        public static final int test_tab_history = 0x7f020025;
        public static final int test_tab_test = 0x7f020026;
        public static final int text_digit_0 = 0x7f020027;
        public static final int text_digit_1 = 0x7f020028;
        public static final int text_digit_2 = 0x7f020029;
        public static final int text_digit_3 = 0x7f02002a;
        public static final int text_digit_4 = 0x7f02002b;
        public static final int text_digit_5 = 0x7f02002c;
        public static final int text_digit_6 = 0x7f02002d;
        public static final int text_digit_7 = 0x7f02002e;
        public static final int text_digit_8 = 0x7f02002f;
        public static final int text_digit_9 = 0x7f020030;
        public static final int text_digit_dot = 0x7f020031;
        public static final int tv_watch_level = 0x7f020032;
    }

    public static final class id {
        public static final int blank = 0x7f0a0000;
        public static final int tab_bar_background = 0x7f0a0001;
        public static final int his = 0x7f0a0002;
        public static final int test = 0x7f0a0003;
        public static final int about = 0x7f0a0004;
        public static final int light = 0x7f0a0005;
        public static final int light1 = 0x7f0a0006;
        public static final int light2 = 0x7f0a0007;
        public static final int light3 = 0x7f0a0008;
        public static final int display_info_to_user = 0x7f0a0009;
        public static final int progressBar = 0x7f0a000a;
        public static final int btnStart = 0x7f0a000b;
        public static final int digit_watcher = 0x7f0a000c;
        public static final int stop_test = 0x7f0a000d;
        public static final int dialog_title = 0x7f0a000e;
        public static final int dialog_yes = 0x7f0a000f;
        public static final int dialog_no = 0x7f0a0010;
        public static final int digit_table = 0x7f0a0011;
        public static final int qianwei = 0x7f0a0012;
        public static final int baiwei = 0x7f0a0014;
        public static final int first_dot = 0x7f0a0013;
        public static final int shiwei = 0x7f0a0016;
        public static final int second_dot = 0x7f0a0015;
        public static final int gewei = 0x7f0a0018;
        public static final int third_dot = 0x7f0a0017;
        public static final int unit_kb_s = 0x7f0a0019;
        public static final int unit_mb_s = 0x7f0a001a;
        public static final int unit_i18n = 0x7f0a001b;
        public static final int vPager = 0x7f0a001c;
        public static final int app_about_logo = 0x7f0a001d;
        public static final int app_about_name = 0x7f0a001e;
        public static final int app_version_logo = 0x7f0a001f;
        public static final int app_copyright_logo = 0x7f0a0020;
        public static final int result_content_one = 0x7f0a0021;
        public static final int download_label = 0x7f0a0024;
        public static final int download_value = 0x7f0a0023;
        public static final int upload_label = 0x7f0a0022;
        public static final int upload_value = 0x7f0a0025;
        public static final int pic_tv_level = 0x7f0a0026;
        public static final int restart = 0x7f0a0027;
        public static final int start_block = 0x7f0a0028;
        public static final int result_block = 0x7f0a0029;
        public static final int his_date_month = 0x7f0a002a;
        public static final int his_date_time = 0x7f0a002b;
        public static final int his_ping = 0x7f0a002c;
        public static final int his_download_speed = 0x7f0a002d;
        public static final int his_upload_speed = 0x7f0a002e;
    }

    public static final class layout {
        public static final int backup_display = 0x7f030000;
        public static final int block_start_speedtest = 0x7f030001;
        public static final int delete_dialog = 0x7f030002;
        public static final int digit_diasplay = 0x7f030003;
        public static final int history_bar = 0x7f030004;
        public static final int main = 0x7f030005;
        public static final int page_about = 0x7f030006;
        public static final int page_history = 0x7f030007;
        public static final int page_result = 0x7f030008;
        public static final int page_start = 0x7f030009;
        public static final int speed_list_even_item = 0x7f03000a;
        public static final int temp_fragment = 0x7f03000b;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int text_bar_history_network = 0x7f070001;
        public static final int text_bar_history_date = 0x7f070002;
        public static final int text_bar_history_latency = 0x7f070003;
        public static final int text_bar_history_downspeed = 0x7f070004;
        public static final int text_bar_history_upspeed = 0x7f070005;
        public static final int text_ping_display = 0x7f070006;
        public static final int text_download_display = 0x7f070007;
        public static final int text_upload_display = 0x7f070008;
        public static final int dialog_title = 0x7f070009;
        public static final int dialog_sure = 0x7f07000a;
        public static final int dialog_cancel = 0x7f07000b;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int style_listview_speed_bar_text = 0x7f080002;
        public static final int style_listview_speed_item_text = 0x7f080003;
        public static final int MyTheme_NoTitleBar_CustomBackground = 0x7f080004;
        public static final int DialogAnimation = 0x7f080005;
        public static final int deleteDialogStyle = 0x7f080006;
    }

    public static final class styleable {
        public static final int[] ProgressWheel = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int ProgressWheel_barColor = 3;
        public static final int ProgressWheel_barLength = 11;
        public static final int ProgressWheel_barWidth = 10;
        public static final int ProgressWheel_circleColor = 8;
        public static final int ProgressWheel_contourColor = 12;
        public static final int ProgressWheel_contourSize = 13;
        public static final int ProgressWheel_delayMillis = 7;
        public static final int ProgressWheel_radius = 9;
        public static final int ProgressWheel_rimColor = 4;
        public static final int ProgressWheel_rimWidth = 5;
        public static final int ProgressWheel_spinSpeed = 6;
        public static final int ProgressWheel_text = 0;
        public static final int ProgressWheel_textColor = 1;
        public static final int ProgressWheel_textSize = 2;
    }

}
