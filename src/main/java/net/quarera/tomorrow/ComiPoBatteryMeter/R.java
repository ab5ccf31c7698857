package net.quarera.tomorrow.ComiPoBatteryMeter;

public final class R {
    private R() {}

    public static final class array {
        public static int list_drawing_direction_entries = 2130903040;
        public static int list_drawing_direction_values = 2130903041;
        public static int list_drawing_interval_entries = 2130903042;
        public static int list_drawing_interval_values = 2130903043;
        public static int list_drawing_num_entries = 2130903044;
        public static int list_drawing_num_values = 2130903045;
        public static int list_drawing_pen_thickness_entries = 2130903046;
        public static int list_drawing_pen_thickness_values = 2130903047;
        public static int list_drawing_skill_entries = 2130903048;
        public static int list_drawing_skill_values = 2130903049;

        private array() {}
    }

    public static final class attr {
        public static int appWidgetInnerRadius = 2130968628;
        public static int appWidgetPadding = 2130968629;
        public static int appWidgetRadius = 2130968630;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131099681;
        public static int colorAccent = 2131099696;
        public static int colorPrimary = 2131099697;
        public static int colorPrimaryDark = 2131099698;
        public static int light_blue_200 = 2131099747;
        public static int light_blue_50 = 2131099748;
        public static int light_blue_600 = 2131099749;
        public static int light_blue_900 = 2131099750;
        public static int purple_200 = 2131100415;
        public static int purple_500 = 2131100416;
        public static int purple_700 = 2131100417;
        public static int teal_200 = 2131100430;
        public static int teal_700 = 2131100431;
        public static int white = 2131100434;

        private color() {}
    }

    public static final class dimen {
        public static int widget_margin = 2131165987;

        private dimen() {}
    }

    public static final class drawable {
        public static int comipo = 2131230849;
        public static int comipo_setup = 2131230850;
        public static int comipo_wait = 2131230851;
        public static int ic_exp = 2131230866;
        public static int ic_exp_round = 2131230867;
        public static int ic_launcher = 2131230869;
        public static int ic_launcher_round = 2131230870;
        public static int img_widget_exp_1 = 2131230879;
        public static int img_widget_exp_2 = 2131230880;
        public static int img_widget_exp_3 = 2131230881;
        public static int previewimage = 2131230955;
        public static int r000 = 2131230956;
        public static int r001 = 2131230957;
        public static int r002 = 2131230958;
        public static int r003 = 2131230959;
        public static int r004 = 2131230960;
        public static int r005 = 2131230961;
        public static int r006 = 2131230962;
        public static int r007 = 2131230963;
        public static int r008 = 2131230964;
        public static int r009 = 2131230965;
        public static int r010 = 2131230966;
        public static int r011 = 2131230967;
        public static int r012 = 2131230968;
        public static int r013 = 2131230969;
        public static int r014 = 2131230970;
        public static int r015 = 2131230971;
        public static int r016 = 2131230972;
        public static int r017 = 2131230973;
        public static int r018 = 2131230974;
        public static int r019 = 2131230975;
        public static int r020 = 2131230976;
        public static int r021 = 2131230977;
        public static int r022 = 2131230978;
        public static int r023 = 2131230979;
        public static int r024 = 2131230980;
        public static int r025 = 2131230981;
        public static int r026 = 2131230982;
        public static int r027 = 2131230983;
        public static int r028 = 2131230984;
        public static int r029 = 2131230985;
        public static int r030 = 2131230986;
        public static int r031 = 2131230987;
        public static int r032 = 2131230988;
        public static int r033 = 2131230989;
        public static int r034 = 2131230990;
        public static int r035 = 2131230991;
        public static int r036 = 2131230992;
        public static int r037 = 2131230993;
        public static int r038 = 2131230994;
        public static int r039 = 2131230995;
        public static int r040 = 2131230996;
        public static int r041 = 2131230997;
        public static int r042 = 2131230998;
        public static int r043 = 2131230999;
        public static int r044 = 2131231000;
        public static int r045 = 2131231001;
        public static int r046 = 2131231002;
        public static int r047 = 2131231003;
        public static int r048 = 2131231004;
        public static int r049 = 2131231005;
        public static int r050 = 2131231006;
        public static int r051 = 2131231007;
        public static int r052 = 2131231008;
        public static int r053 = 2131231009;
        public static int r054 = 2131231010;
        public static int r055 = 2131231011;
        public static int r056 = 2131231012;
        public static int r057 = 2131231013;
        public static int r058 = 2131231014;
        public static int r059 = 2131231015;
        public static int r060 = 2131231016;
        public static int r061 = 2131231017;
        public static int r062 = 2131231018;
        public static int r063 = 2131231019;
        public static int r064 = 2131231020;
        public static int r065 = 2131231021;
        public static int r066 = 2131231022;
        public static int r067 = 2131231023;
        public static int r068 = 2131231024;
        public static int r069 = 2131231025;
        public static int r070 = 2131231026;
        public static int r071 = 2131231027;
        public static int r072 = 2131231028;
        public static int r073 = 2131231029;
        public static int r074 = 2131231030;
        public static int r075 = 2131231031;
        public static int r076 = 2131231032;
        public static int r077 = 2131231033;
        public static int r078 = 2131231034;
        public static int r079 = 2131231035;
        public static int r080 = 2131231036;
        public static int r081 = 2131231037;
        public static int r082 = 2131231038;
        public static int r083 = 2131231039;
        public static int r084 = 2131231040;
        public static int r085 = 2131231041;
        public static int r086 = 2131231042;
        public static int r087 = 2131231043;
        public static int r088 = 2131231044;
        public static int r089 = 2131231045;
        public static int r090 = 2131231046;
        public static int r091 = 2131231047;
        public static int r092 = 2131231048;
        public static int r093 = 2131231049;
        public static int r094 = 2131231050;
        public static int r095 = 2131231051;
        public static int r096 = 2131231052;
        public static int r097 = 2131231053;
        public static int r098 = 2131231054;
        public static int r099 = 2131231055;
        public static int r100 = 2131231056;
        public static int r999 = 2131231057;
        public static int s000 = 2131231058;
        public static int s001 = 2131231059;
        public static int s002 = 2131231060;
        public static int s003 = 2131231061;
        public static int s004 = 2131231062;
        public static int s005 = 2131231063;
        public static int s006 = 2131231064;
        public static int s007 = 2131231065;
        public static int s008 = 2131231066;
        public static int s009 = 2131231067;
        public static int s010 = 2131231068;
        public static int s011 = 2131231069;
        public static int s012 = 2131231070;
        public static int s013 = 2131231071;
        public static int s014 = 2131231072;
        public static int s015 = 2131231073;
        public static int s016 = 2131231074;
        public static int s017 = 2131231075;
        public static int s018 = 2131231076;
        public static int s019 = 2131231077;
        public static int s020 = 2131231078;
        public static int s021 = 2131231079;
        public static int s022 = 2131231080;
        public static int s023 = 2131231081;
        public static int s024 = 2131231082;
        public static int s025 = 2131231083;
        public static int s026 = 2131231084;
        public static int s027 = 2131231085;
        public static int s028 = 2131231086;
        public static int s029 = 2131231087;
        public static int s030 = 2131231088;
        public static int s031 = 2131231089;
        public static int s032 = 2131231090;
        public static int s033 = 2131231091;
        public static int s034 = 2131231092;
        public static int s035 = 2131231093;
        public static int s036 = 2131231094;
        public static int s037 = 2131231095;
        public static int s038 = 2131231096;
        public static int s039 = 2131231097;
        public static int s040 = 2131231098;
        public static int s041 = 2131231099;
        public static int s042 = 2131231100;
        public static int s043 = 2131231101;
        public static int s044 = 2131231102;
        public static int s045 = 2131231103;
        public static int s046 = 2131231104;
        public static int s047 = 2131231105;
        public static int s048 = 2131231106;
        public static int s049 = 2131231107;
        public static int s050 = 2131231108;
        public static int s051 = 2131231109;
        public static int s052 = 2131231110;
        public static int s053 = 2131231111;
        public static int s054 = 2131231112;
        public static int s055 = 2131231113;
        public static int s056 = 2131231114;
        public static int s057 = 2131231115;
        public static int s058 = 2131231116;
        public static int s059 = 2131231117;
        public static int s060 = 2131231118;
        public static int s061 = 2131231119;
        public static int s062 = 2131231120;
        public static int s063 = 2131231121;
        public static int s064 = 2131231122;
        public static int s065 = 2131231123;
        public static int s066 = 2131231124;
        public static int s067 = 2131231125;
        public static int s068 = 2131231126;
        public static int s069 = 2131231127;
        public static int s070 = 2131231128;
        public static int s071 = 2131231129;
        public static int s072 = 2131231130;
        public static int s073 = 2131231131;
        public static int s074 = 2131231132;
        public static int s075 = 2131231133;
        public static int s076 = 2131231134;
        public static int s077 = 2131231135;
        public static int s078 = 2131231136;
        public static int s079 = 2131231137;
        public static int s080 = 2131231138;
        public static int s081 = 2131231139;
        public static int s082 = 2131231140;
        public static int s083 = 2131231141;
        public static int s084 = 2131231142;
        public static int s085 = 2131231143;
        public static int s086 = 2131231144;
        public static int s087 = 2131231145;
        public static int s088 = 2131231146;
        public static int s089 = 2131231147;
        public static int s090 = 2131231148;
        public static int s091 = 2131231149;
        public static int s092 = 2131231150;
        public static int s093 = 2131231151;
        public static int s094 = 2131231152;
        public static int s095 = 2131231153;
        public static int s096 = 2131231154;
        public static int s097 = 2131231155;
        public static int s098 = 2131231156;
        public static int s099 = 2131231157;
        public static int s100 = 2131231158;
        public static int s999 = 2131231159;

        private drawable() {}
    }

    public static final class id {
        public static int MainImageView = 2131296262;
        public static int ok_button = 2131296544;
        public static int text_setting_general = 2131296669;
        public static int text_setting_prevent = 2131296670;
        public static int text_widget_exp_1 = 2131296671;
        public static int text_widget_exp_2 = 2131296672;
        public static int text_widget_exp_3 = 2131296673;
        public static int text_widget_exp_4 = 2131296674;

        private id() {}
    }

    public static final class layout {
        public static int main_activity = 2131492915;
        public static int main_widget_provider = 2131492916;

        private layout() {}
    }

    public static final class string {
        public static int app_information = 2131689500;
        public static int app_my_app_web_summary = 2131689501;
        public static int app_my_app_web_title = 2131689502;
        public static int app_name = 2131689503;
        public static int app_version_summary = 2131689504;
        public static int app_version_title = 2131689505;
        public static int array_drawing_colortype_1 = 2131689507;
        public static int array_drawing_colortype_2 = 2131689508;
        public static int array_drawing_direction_0 = 2131689509;
        public static int array_drawing_direction_1 = 2131689510;
        public static int array_drawing_direction_2 = 2131689511;
        public static int array_drawing_interval_120 = 2131689512;
        public static int array_drawing_interval_30 = 2131689513;
        public static int array_drawing_interval_300 = 2131689514;
        public static int array_drawing_interval_60 = 2131689515;
        public static int array_drawing_interval_900 = 2131689516;
        public static int array_drawing_interval_9999 = 2131689517;
        public static int array_drawing_num_0 = 2131689518;
        public static int array_drawing_num_1 = 2131689519;
        public static int array_drawing_num_2 = 2131689520;
        public static int array_drawing_pen_thickness_1 = 2131689521;
        public static int array_drawing_pen_thickness_2 = 2131689522;
        public static int array_drawing_pen_thickness_3 = 2131689523;
        public static int array_drawing_pen_thickness_4 = 2131689524;
        public static int array_drawing_pen_thickness_5 = 2131689525;
        public static int array_drawing_skill_0 = 2131689526;
        public static int array_drawing_skill_1 = 2131689527;
        public static int array_drawing_skill_3 = 2131689528;
        public static int array_drawing_skill_5 = 2131689529;
        public static int array_drawing_skill_7 = 2131689530;
        public static int board_preferences = 2131689531;
        public static int board_transparent_summary = 2131689532;
        public static int board_transparent_title = 2131689533;
        public static int board_use_summary = 2131689534;
        public static int board_use_title = 2131689535;
        public static int comipo_information = 2131689553;
        public static int comipo_web_summary = 2131689554;
        public static int comipo_web_title = 2131689555;
        public static int drawing_pen_preferences = 2131689556;
        public static int drawing_preferences = 2131689557;
        public static int drawing_transparent_summary = 2131689558;
        public static int drawing_transparent_title = 2131689559;
        public static int general_preferences = 2131689565;
        public static int ignore_optimize = 2131689568;
        public static int ignore_optimize_OK = 2131689569;
        public static int ignore_optimize_cancel = 2131689570;
        public static int ignore_optimize_disabled = 2131689571;
        public static int ignore_optimize_message = 2131689572;
        public static int ignore_optimize_need_message = 2131689573;
        public static int ignore_optimize_need_title = 2131689574;
        public static int ignore_optimize_noneed = 2131689575;
        public static int ignore_optimize_title = 2131689576;
        public static int ignore_summary = 2131689577;
        public static int important_preferences = 2131689578;
        public static int key_list_drawing_direction = 2131689580;
        public static int key_list_drawing_interval = 2131689581;
        public static int key_list_drawing_num = 2131689582;
        public static int key_list_drawing_pen_thickness = 2131689583;
        public static int key_list_drawing_skill = 2131689584;
        public static int key_statusbar_use = 2131689585;
        public static int list_drawing_colortype_dialog_title = 2131689586;
        public static int list_drawing_colortype_summary = 2131689587;
        public static int list_drawing_colortype_title = 2131689588;
        public static int list_drawing_direction_dialog_title = 2131689589;
        public static int list_drawing_direction_summary = 2131689590;
        public static int list_drawing_direction_title = 2131689591;
        public static int list_drawing_interval_dialog_title = 2131689592;
        public static int list_drawing_interval_summary = 2131689593;
        public static int list_drawing_interval_title = 2131689594;
        public static int list_drawing_num_dialog_title = 2131689595;
        public static int list_drawing_num_summary = 2131689596;
        public static int list_drawing_num_title = 2131689597;
        public static int list_drawing_pen_thickness_dialog_title = 2131689598;
        public static int list_drawing_pen_thickness_summary = 2131689599;
        public static int list_drawing_pen_thickness_title = 2131689600;
        public static int list_drawing_skill_dialog_title = 2131689601;
        public static int list_drawing_skill_summary = 2131689602;
        public static int list_drawing_skill_title = 2131689603;
        public static int main_desc = 2131689620;
        public static int msg_battery_wait = 2131689643;
        public static int notify_text = 2131689706;
        public static int other_preferences = 2131689707;
        public static int remove_ntf_icon = 2131689713;
        public static int remove_ntf_icon_OK = 2131689714;
        public static int remove_ntf_icon_cancel = 2131689715;
        public static int remove_ntf_icon_message = 2131689716;
        public static int remove_ntf_icon_message_2 = 2131689717;
        public static int remove_ntf_icon_noneed = 2131689718;
        public static int remove_ntf_icon_summary = 2131689719;
        public static int remove_ntf_icon_title = 2131689720;
        public static int status_charging = 2131689728;
        public static int status_title = 2131689729;
        public static int statusbar_use_summary = 2131689730;
        public static int statusbar_use_title = 2131689731;
        public static int widget_exp = 2131689732;
        public static int widget_exp_1 = 2131689733;
        public static int widget_exp_2 = 2131689734;
        public static int widget_exp_3 = 2131689735;
        public static int widget_exp_4 = 2131689736;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131755019;

        private style() {}
    }

    public static final class styleable {
        public static int AppWidgetAttrs_appWidgetInnerRadius;
        public static int AppWidgetAttrs_appWidgetPadding = 1;
        public static int AppWidgetAttrs_appWidgetRadius = 2;
        public static int[] AppWidgetAttrs = {
                2130968628,
                2130968629,
                2130968630
        };

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int main_widget_provider_info = 2131886082;
        public static int preferences = 2131886083;
        public static int preferences_imp = 2131886084;

        private xml() {}
    }
}
