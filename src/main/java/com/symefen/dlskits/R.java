package com.symefen.dlskits;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 2131099705;

    public static final int ic_launcher_background = 2131099789;

    public static final int purple_200 = 2131100287;

    public static final int purple_500 = 2131100288;

    public static final int purple_700 = 2131100289;

    public static final int teal_200 = 2131100302;

    public static final int teal_700 = 2131100303;

    public static final int white = 2131100306;

    private color() {}
  }

  public static final class dimen {
    public static final int _50dp = 2131165184;

    private dimen() {}
  }

  public static final class drawable {
    public static final int dls_kits_2023 = 2131231006;

    public static final int dlskits_logo = 2131231007;

    public static final int fb_icon = 2131231089;

    public static final int heart_empty = 2131231092;

    public static final int heart_filled = 2131231093;

    public static final int ic_add = 2131231094;

    public static final int ic_arrow_right = 2131231095;

    public static final int ic_copy = 2131231097;

    public static final int ic_favorite = 2131231098;

    public static final int ic_home = 2131231099;

    public static final int ic_image = 2131231100;

    public static final int ic_launcher_background = 2131231102;

    public static final int ic_launcher_foreground = 2131231103;

    public static final int ic_person = 2131231111;

    public static final int ic_rate = 2131231112;

    public static final int ic_refresh = 2131231113;

    public static final int ic_save = 2131231114;

    public static final int ic_search = 2131231115;

    public static final int ic_security = 2131231116;

    public static final int ic_share = 2131231117;

    public static final int ic_wallpapers = 2131231118;

    public static final int nav_main_header = 2131231174;

    public static final int pinterest_icon = 2131231188;

    public static final int rounded_corners_rect = 2131231189;

    public static final int text_background_gradient = 2131231191;

    public static final int wallpapers = 2131231194;

    public static final int wallpapers_image = 2131231195;

    public static final int whatsapp_icon = 2131231196;

    private drawable() {}
  }

  public static final class id {
    public static final int aboutDeveloper = 2131361810;

    public static final int appSearchBar = 2131361927;

    public static final int banner = 2131361953;

    public static final int cat_image = 2131361980;

    public static final int cat_name = 2131361981;

    public static final int categoriesRv = 2131361982;

    public static final int copyUrlBtn = 2131362010;

    public static final int dlskitLayout = 2131362040;

    public static final int dlskitTitle = 2131362041;

    public static final int dlskits = 2131362042;

    public static final int drawer_layout = 2131362052;

    public static final int fabMenu = 2131362119;

    public static final int fabSaveImage = 2131362120;

    public static final int favKits = 2131362124;

    public static final int fav_icon = 2131362125;

    public static final int favwallpapers = 2131362126;

    public static final int fbIcon = 2131362127;

    public static final int fbLayout = 2131362128;

    public static final int image = 2131362170;

    public static final int ivDlsKits = 2131362183;

    public static final int ivWallpaper = 2131362184;

    public static final int myZoomageView = 2131362261;

    public static final int nav_share = 2131362265;

    public static final int nav_view = 2131362266;

    public static final int piIcon = 2131362303;

    public static final int pinterestLayout = 2131362305;

    public static final int postImageRv = 2131362307;

    public static final int post_category = 2131362309;

    public static final int post_image = 2131362310;

    public static final int post_image_layout = 2131362311;

    public static final int post_image_name = 2131362312;

    public static final int post_name = 2131362313;

    public static final int postsRv = 2131362314;

    public static final int privacy = 2131362316;

    public static final int progressbar = 2131362319;

    public static final int rateApp = 2131362321;

    public static final int refresh = 2131362324;

    public static final int setWallpaper = 2131362360;

    public static final int setWhatsProfile = 2131362361;

    public static final int share = 2131362362;

    public static final int toolbar = 2131362443;

    public static final int wallpaperLayout = 2131362470;

    public static final int wallpapers = 2131362471;

    public static final int wallpapersRv = 2131362472;

    public static final int wallpapersTitle = 2131362473;

    public static final int webIcon = 2131362474;

    public static final int webLayout = 2131362475;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about_developer = 2131558428;

    public static final int activity_category = 2131558429;

    public static final int activity_image_viewer = 2131558430;

    public static final int activity_main = 2131558431;

    public static final int activity_post_images = 2131558432;

    public static final int activity_posts = 2131558433;

    public static final int activity_splash = 2131558434;

    public static final int activity_walpaper = 2131558435;

    public static final int categories_layout = 2131558452;

    public static final int main_nav_header = 2131558485;

    public static final int post_image_layout = 2131558563;

    public static final int posts_layout = 2131558564;

    public static final int wallpaper_layout = 2131558569;

    private layout() {}
  }

  public static final class menu {
    public static final int drawer_menu = 2131689473;

    public static final int options_menu_main = 2131689475;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_foreground = 2131755009;

    public static final int ic_launcher_round = 2131755010;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131951698;

    public static final int default_web_client_id = 2131951732;

    public static final int gcm_defaultSenderId = 2131951794;

    public static final int google_api_key = 2131951795;

    public static final int google_app_id = 2131951796;

    public static final int google_crash_reporting_api_key = 2131951797;

    public static final int google_storage_bucket = 2131951798;

    public static final int navigation_drawer_close = 2131951892;

    public static final int navigation_drawer_open = 2131951893;

    public static final int privacy_policy_link = 2131951906;

    public static final int project_id = 2131951907;

    private string() {}
  }

  public static final class style {
    public static final int Theme_DLSKits = 2132017731;

    public static final int ToolbarTheme = 2132017917;

    private style() {}
  }

  public static final class xml {
    public static final int network_security_config = 2132148225;

    public static final int provider_paths = 2132148226;

    private xml() {}
  }
}
