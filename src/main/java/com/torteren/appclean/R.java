package com.torteren.appclean;

public final class R {
  private R() {}

  public static final class mipmap {
    public static final int app_icon = 2131492864;
    public static final int app_process = 2131492865;
    public static final int battery = 2131492866;
    public static final int battery_icon = 2131492867;
    public static final int battery_precent = 2131492868;
    public static final int bg_animal = 2131492869;
    public static final int bg_instagram = 2131492870;
    public static final int bg_large_file = 2131492871;
    public static final int bg_telegram = 2131492872;
    public static final int bg_tiktok = 2131492873;
    public static final int bg_whatsapp = 2131492874;
    public static final int cache = 2131492875;
    public static final int center_app_process = 2131492876;
    public static final int center_battery = 2131492877;
    public static final int center_device = 2131492878;
    public static final int center_instagram = 2131492879;
    public static final int center_telegram = 2131492880;
    public static final int center_tiktok = 2131492881;
    public static final int center_whatsapp = 2131492882;
    public static final int circle = 2131492883;
    public static final int circle_radio = 2131492884;
    public static final int close = 2131492885;
    public static final int device = 2131492886;
    public static final int dianchi = 2131492887;
    public static final int dianya = 2131492888;
    public static final int ic_launcher = 2131492889;
    public static final int ic_launcher_round = 2131492890;
    public static final int images = 2131492891;
    public static final int img_app_process = 2131492892;
    public static final int img_battery_info = 2131492893;
    public static final int img_cache_garbage = 2131492894;
    public static final int img_chrysanthemum = 2131492895;
    public static final int img_device_scan = 2131492896;
    public static final int img_large_file = 2131492897;
    public static final int img_telegram_clean = 2131492898;
    public static final int img_temporary_file = 2131492899;
    public static final int img_tiktok_clean = 2131492900;
    public static final int img_useless_package = 2131492901;
    public static final int img_whatsapp = 2131492902;
    public static final int imginstagram_clean = 2131492903;
    public static final int index_bg = 2131492904;
    public static final int instagram = 2131492905;
    public static final int large = 2131492906;
    public static final int left_arrow = 2131492907;
    public static final int logo1 = 2131492908;
    public static final int logo2 = 2131492909;
    public static final int logo3 = 2131492910;
    public static final int logo4 = 2131492911;
    public static final int main_app_process = 2131492912;
    public static final int main_battery = 2131492913;
    public static final int main_device = 2131492914;
    public static final int main_instagram_clean = 2131492915;
    public static final int main_large = 2131492916;
    public static final int main_telegram = 2131492917;
    public static final int main_tiktok = 2131492918;
    public static final int main_whatsapp = 2131492919;
    public static final int mohu_line = 2131492920;
    public static final int papers = 2131492921;
    public static final int phone = 2131492922;
    public static final int right_arrow = 2131492923;
    public static final int right_shape = 2131492924;
    public static final int select = 2131492925;
    public static final int select_true = 2131492926;
    public static final int splash_bg = 2131492927;
    public static final int success = 2131492928;
    public static final int telegram = 2131492929;
    public static final int temperature = 2131492930;
    public static final int tictok = 2131492931;
    public static final int time = 2131492932;
    public static final int videos = 2131492933;
    public static final int whatsapp = 2131492934;
    public static final int xinghao = 2131492935;
    public static final int xuanzhuan = 2131492936;

    private mipmap() {
    }
  }

  public static final class layout {
    public static final int activity_app_process = 2131427356;
    public static final int activity_battery = 2131427357;
    public static final int activity_clean_loading_anmal = 2131427358;
    public static final int activity_clean_up = 2131427359;
    public static final int activity_clean_up_progress = 2131427360;
    public static final int activity_device_scan = 2131427361;
    public static final int activity_instagram = 2131427362;
    public static final int activity_large_file = 2131427363;
    public static final int activity_main = 2131427364;
    public static final int activity_result = 2131427365;
    public static final int activity_splash = 2131427366;
    public static final int activity_telegram_clean = 2131427367;
    public static final int activity_tiktok_clean = 2131427368;
    public static final int activity_welcome_animation = 2131427369;
    public static final int activity_whatsapp = 2131427370;
    public static final int app_process_layout = 2131427372;
    public static final int foreground_notification_layout = 2131427391;
    public static final int item_file_name = 2131427392;
    public static final int item_main_layout = 2131427393;
    public static final int item_my_process_layout = 2131427394;
    public static final int item_result_layout = 2131427395;
    public static final int item_select_layout = 2131427396;
    public static final int list_item = 2131427397;
    public static final int list_item2 = 2131427398;
    public static final int native_ad_layout = 2131427442;
    public static final int notification_battery_big_layout = 2131427445;
    public static final int notification_battery_normal_layout = 2131427446;
    public static final int notification_clean_big_layout = 2131427447;
    public static final int notification_clean_normal_layout = 2131427448;
    public static final int notification_layout = 2131427449;
    public static final int notification_process_big_layout = 2131427450;
    public static final int notification_process_normal_layout = 2131427451;

    private layout() {
    }
  }

  public static final class id {
    public static final int ad_layout_file = 2131230791;
    public static final int appImg = 2131230801;
    public static final int appProcess = 2131230802;
    public static final int appText = 2131230803;
    public static final int backReturn = 2131230812;
    public static final int batterToResult = 2131230815;
    public static final int battery = 2131230816;
    public static final int battery_status = 2131230817;
    public static final int bgTip = 2131230820;
    public static final int bg_animal = 2131230821;
    public static final int btn_battery = 2131230830;
    public static final int btn_clean = 2131230831;
    public static final int btn_device = 2131230832;
    public static final int btn_go = 2131230833;
    public static final int btn_process = 2131230834;
    public static final int cb_choose = 2131230838;
    public static final int centerImage = 2131230840;
    public static final int center_circle = 2131230841;
    public static final int cleanAppProcess = 2131230855;
    public static final int cleanButton = 2131230856;
    public static final int cleanDeviceScan = 2131230857;
    public static final int cleanInstagram = 2131230858;
    public static final int cleanTelegram = 2131230859;
    public static final int cleanTiktok = 2131230860;
    public static final int cleanWhatsapp = 2131230861;
    public static final int close = 2131230866;
    public static final int cpu_model = 2131230876;
    public static final int cpu_storage = 2131230877;
    public static final int currentRam = 2131230878;
    public static final int deviceIcon = 2131230895;
    public static final int deviceScan = 2131230896;
    public static final int electricity = 2131230916;
    public static final int fl_adplaceholder = 2131230931;
    public static final int ic_line = 2131230951;
    public static final int icon = 2131230952;
    public static final int imgBg = 2131230959;
    public static final int imgFirst = 2131230960;
    public static final int imgFourth = 2131230961;
    public static final int imgLeft = 2131230962;
    public static final int imgRight = 2131230963;
    public static final int imgSecond = 2131230964;
    public static final int imgThird = 2131230965;
    public static final int img_appIco = 2131230966;
    public static final int img_bottom_Left = 2131230967;
    public static final int img_bottom_right = 2131230968;
    public static final int instagramClean = 2131230973;
    public static final int itemByte = 2131230977;
    public static final int itemName = 2131230978;
    public static final int item_recyclerView = 2131230979;
    public static final int ivArrow = 2131230981;
    public static final int ivArrowStorage = 2131230982;
    public static final int ivBg = 2131230983;
    public static final int ivCheckAll = 2131230984;
    public static final int ivItemSelect = 2131230985;
    public static final int largeFile = 2131230989;
    public static final int left_image = 2131230993;
    public static final int llLayout = 2131231000;
    public static final int llTopImage = 2131231001;
    public static final int ll_body = 2131231002;
    public static final int ll_bottom_left = 2131231003;
    public static final int ll_bottom_right = 2131231004;
    public static final int ll_finish = 2131231005;
    public static final int ll_top = 2131231006;
    public static final int ll_top_left = 2131231007;
    public static final int mediaview1 = 2131231034;
    public static final int memory = 2131231035;
    public static final int opengl_es = 2131231087;
    public static final int progressBar = 2131231104;
    public static final int recyclerView = 2131231110;
    public static final int resolution = 2131231111;
    public static final int rlCenter = 2131231119;
    public static final int rlCheckAll = 2131231120;
    public static final int rlResult = 2131231121;
    public static final int rl_cpu = 2131231122;
    public static final int rl_memory = 2131231123;
    public static final int rl_openGls = 2131231124;
    public static final int rl_resolution = 2131231125;
    public static final int rl_storage = 2131231126;
    public static final int rl_title = 2131231127;
    public static final int rl_vulkan = 2131231128;
    public static final int telegramClean = 2131231201;
    public static final int textView1 = 2131231213;
    public static final int textView2 = 2131231214;
    public static final int tiktokClean = 2131231224;
    public static final int tv = 2131231241;
    public static final int tvAllSum = 2131231242;
    public static final int tvAndroid = 2131231243;
    public static final int tvBatterType = 2131231244;
    public static final int tvBatteryStatus = 2131231245;
    public static final int tvContent = 2131231246;
    public static final int tvCountContent = 2131231247;
    public static final int tvCpuTitle = 2131231248;
    public static final int tvFileName = 2131231249;
    public static final int tvFileSize = 2131231250;
    public static final int tvMemory = 2131231251;
    public static final int tvMenuName = 2131231252;
    public static final int tvName = 2131231253;
    public static final int tvPercent = 2131231254;
    public static final int tvPower = 2131231255;
    public static final int tvPowerCount = 2131231256;
    public static final int tvProgress = 2131231257;
    public static final int tvSelectAll = 2131231258;
    public static final int tvShowTitle = 2131231259;
    public static final int tvSumBytes = 2131231260;
    public static final int tvTemperature = 2131231261;
    public static final int tvTip = 2131231262;
    public static final int tvTitle = 2131231263;
    public static final int tvUnit = 2131231264;
    public static final int tvUnitTip = 2131231265;
    public static final int tvUserTime = 2131231266;
    public static final int tvVoltage = 2131231267;
    public static final int tv_appCacheSize = 2131231268;
    public static final int tv_appName = 2131231269;
    public static final int tv_phone_type = 2131231270;
    public static final int vulkan = 2131231283;
    public static final int whatsapp = 2131231284;

    private id() {
    }
  }

  public static final class color {
    public static final int black = 2131034145;
    public static final int common_color = 2131034163;
    public static final int purple_200 = 2131034318;
    public static final int purple_500 = 2131034319;
    public static final int purple_700 = 2131034320;
    public static final int teal_200 = 2131034334;
    public static final int teal_700 = 2131034335;
    public static final int white = 2131034340;

    private color() {
    }
  }

  public static final class drawable {
    public static final int bg_bottom_button = 2131165275;
    public static final int bg_button = 2131165276;
    public static final int bg_recycler_view = 2131165277;
    public static final int bg_right_button = 2131165278;
    public static final int circle_bg = 2131165287;
    public static final int custom_index_progress_bar = 2131165307;
    public static final int custom_progress_bar = 2131165308;
    public static final int ic_launcher_background = 2131165318;
    public static final int ic_launcher_foreground = 2131165319;

    private drawable() {
    }
  }

  public static final class string {
    public static final int app_name = 2131689500;

    private string() {
    }
  }

  public static final class style {
    public static final int Theme_PhoneClear = 2131755475;

    private style() {
    }
  }
}
