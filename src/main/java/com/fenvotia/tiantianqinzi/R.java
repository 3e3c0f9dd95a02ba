package com.fenvotia.tiantianqinzi;

public final class R {
    public static final class attr {
        public static final int gif=0x7f010000;
        public static final int paused=0x7f010001;
        public static final int gifViewStyle=0x7f010002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int aaa=0x7f020000;
        public static final int animation_load1=0x7f020001;
        public static final int animation_load10=0x7f020002;
        public static final int animation_load2=0x7f020003;
        public static final int animation_load3=0x7f020004;
        public static final int animation_load4=0x7f020005;
        public static final int animation_load5=0x7f020006;
        public static final int animation_load6=0x7f020007;
        public static final int animation_load7=0x7f020008;
        public static final int animation_load8=0x7f020009;
        public static final int animation_load9=0x7f02000a;
        public static final int back_gif1=0x7f02000b;
        public static final int back_gif2=0x7f02000c;
        public static final int back_gif3=0x7f02000d;
        public static final int back_gif4=0x7f02000e;
        public static final int back_gif5=0x7f02000f;
        public static final int back_gif6=0x7f020010;
        public static final int back_gif7=0x7f020011;
        public static final int back_gif8=0x7f020012;
        public static final int biankuang=0x7f020013;
        public static final int c=0x7f020014;
        public static final int dataclean_noselect=0x7f020015;
        public static final int dataclean_select=0x7f020016;
        public static final int delect_apk_noselect=0x7f020017;
        public static final int delect_apk_select=0x7f020018;
        public static final int dialog_button=0x7f020019;
        public static final int dialog_button_back=0x7f02001a;
        public static final int dialog_down_no_button=0x7f02001b;
        public static final int dialog_down_ok_button=0x7f02001c;
        public static final int dialog_dqbb=0x7f02001d;
        public static final int dialog_loading=0x7f02001e;
        public static final int dialog_noselect_biankuang=0x7f02001f;
        public static final int dialog_select_biankuang=0x7f020020;
        public static final int dialog_ssfl=0x7f020021;
        public static final int dialog_start_button=0x7f020022;
        public static final int dialog_update_no_button=0x7f020023;
        public static final int dialog_update_ok_button=0x7f020024;
        public static final int dialog_xing=0x7f020025;
        public static final int dialog_xz=0x7f020026;
        public static final int dialog_xzcs=0x7f020027;
        public static final int dialog_yydx=0x7f020028;
        public static final int dialog_zt=0x7f020029;
        public static final int download_bc=0x7f02002a;
        public static final int download_ing=0x7f02002b;
        public static final int download_no=0x7f02002c;
        public static final int download_no_select=0x7f02002d;
        public static final int download_ok=0x7f02002e;
        public static final int download_ok_select=0x7f02002f;
        public static final int e=0x7f020030;
        public static final int ee=0x7f020031;
        public static final int game_ico=0x7f020032;
        public static final int gywm_=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int ico=0x7f020035;
        public static final int jcgx_=0x7f020036;
        public static final int l=0x7f020037;
        public static final int lanse_biankuang=0x7f020038;
        public static final int layout_back=0x7f020039;
        public static final int layout_dolphin_select=0x7f02003a;
        public static final int layout_down_frament=0x7f02003b;
        public static final int layout_down_ing=0x7f02003c;
        public static final int layout_frament=0x7f02003d;
        public static final int layout_frament_select=0x7f02003e;
        public static final int layout_guanyu=0x7f02003f;
        public static final int layout_my_select=0x7f020040;
        public static final int layout_mygame=0x7f020041;
        public static final int layout_panda_select=0x7f020042;
        public static final int layout_rabbit_select=0x7f020043;
        public static final int layout_setting=0x7f020044;
        public static final int layout_setting_select=0x7f020045;
        public static final int layout_sjkz=0x7f020046;
        public static final int layout_sjkz1=0x7f020047;
        public static final int layout_sjkz_back=0x7f020048;
        public static final int layout_translucent=0x7f020049;
        public static final int liability=0x7f02004a;
        public static final int loading_animation=0x7f02004b;
        public static final int m=0x7f02004c;
        public static final int menu_classroom=0x7f02004d;
        public static final int menu_experience=0x7f02004e;
        public static final int menu_paradise=0x7f02004f;
        public static final int menuactivity_animation=0x7f020050;
        public static final int mzsm_=0x7f020051;
        public static final int o=0x7f020052;
        public static final int off=0x7f020053;
        public static final int on=0x7f020054;
        public static final int set_dataclean_button=0x7f020055;
        public static final int set_delect_button=0x7f020056;
        public static final int setting_bk=0x7f020057;
        public static final int sjkzq_=0x7f020058;
        public static final int start=0x7f020059;
        public static final int start_select=0x7f02005a;
        public static final int title=0x7f02005b;
        public static final int update_bc=0x7f02005c;
        public static final int update_ing=0x7f02005d;
        public static final int update_ing_no=0x7f02005e;
        public static final int update_no=0x7f02005f;
        public static final int update_no_select=0x7f020060;
        public static final int update_ok=0x7f020061;
        public static final int update_ok_select=0x7f020062;
        public static final int w=0x7f020063;
        public static final int welcome_back=0x7f020064;
        public static final int welcome_yuandian=0x7f020065;
        public static final int wuxiaoguo_biankuang=0x7f020066;
        public static final int xiaohouxiazai=0x7f020067;
        public static final int xtsz_=0x7f020068;
    }
    public static final class id {
        public static final int aa=0x7f090026;
        public static final int action_settings=0x7f090039;
        public static final int animation_iv=0x7f09002f;
        public static final int asyncImageView1=0x7f090027;
        public static final int button1=0x7f090003;
        public static final int button2=0x7f090004;
        public static final int button3=0x7f090007;
        public static final int button4=0x7f090005;
        public static final int button5=0x7f090006;
        public static final int bv_frament=0x7f090028;
        public static final int dialog_download_no=0x7f090022;
        public static final int dialog_download_ok=0x7f090021;
        public static final int dialog_downorupdate_bc=0x7f09001e;
        public static final int dialog_update_no=0x7f090025;
        public static final int dialog_update_ok=0x7f090024;
        public static final int game_content=0x7f090015;
        public static final int game_downsize=0x7f090017;
        public static final int game_ico=0x7f090012;
        public static final int game_images=0x7f09001d;
        public static final int game_m=0x7f090018;
        public static final int game_title=0x7f090014;
        public static final int game_type=0x7f09001a;
        public static final int game_version=0x7f090019;
        public static final int game_xing=0x7f090013;
        public static final int gridview=0x7f090001;
        public static final int imageView1=0x7f090009;
        public static final int image_yuan1=0x7f090030;
        public static final int image_yuan2=0x7f090038;
        public static final int item_textview=0x7f090029;
        public static final int iv_advertisement=0x7f090011;
        public static final int layout_back=0x7f090002;
        public static final int linearLayout1=0x7f09001b;
        public static final int linearLayout2=0x7f090016;
        public static final int list_images=0x7f09002a;
        public static final int main_layout_back=0x7f090000;
        public static final int menu_gif=0x7f09000a;
        public static final int mygame_gridview=0x7f09000b;
        public static final int progressBar1=0x7f090023;
        public static final int set_dataclean_imageivew=0x7f09002d;
        public static final int set_seting_imageview=0x7f09002c;
        public static final int shezhi_guanyuwomen=0x7f09000f;
        public static final int shezhi_jianchagengxin=0x7f09000d;
        public static final int shezhi_mianzeshengming=0x7f090010;
        public static final int shezhi_shoujikongzhiqi=0x7f09000c;
        public static final int shezhi_xitongshezhi=0x7f09000e;
        public static final int sjkz1=0x7f09002b;
        public static final int start_down=0x7f09001c;
        public static final int switch1=0x7f09002e;
        public static final int tv_time=0x7f090008;
        public static final int update_ing_no=0x7f090020;
        public static final int update_progress=0x7f09001f;
        public static final int wc_image1=0x7f090031;
        public static final int wc_image2=0x7f090032;
        public static final int wc_image3=0x7f090033;
        public static final int wc_image4=0x7f090034;
        public static final int wc_image5=0x7f090035;
        public static final int wc_image6=0x7f090036;
        public static final int wc_image7=0x7f090037;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_menu=0x7f030001;
        public static final int activity_mygame=0x7f030002;
        public static final int activity_setting=0x7f030003;
        public static final int advertisement=0x7f030004;
        public static final int dialog=0x7f030005;
        public static final int dialog_down_ing=0x7f030006;
        public static final int dialog_download=0x7f030007;
        public static final int dialog_downloading=0x7f030008;
        public static final int dialog_loading=0x7f030009;
        public static final int dialog_update=0x7f03000a;
        public static final int dialog_update_ing=0x7f03000b;
        public static final int gridview_item=0x7f03000c;
        public static final int liability=0x7f03000d;
        public static final int list_images=0x7f03000e;
        public static final int set_about_me=0x7f03000f;
        public static final int set_sbkzd=0x7f030010;
        public static final int set_seting_dialog=0x7f030011;
        public static final int softupdate_progress=0x7f030012;
        public static final int welcome_man=0x7f030013;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int back_gif=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Widget_GifView=0x7f070002;
        public static final int dialog=0x7f070003;
        public static final int myActivityTranslucent=0x7f070004;
    }
    public static final class styleable {
        public static final int[] CustomTheme = {
            0x7f010002
        };
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] GifView = {
            0x7f010000, 0x7f010001
        };
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
    };
}
