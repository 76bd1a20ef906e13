/*
 * Holds app-wide settings read elsewhere: font and folder names, notification id, ad keys, ad
 * click counts, row view types, search switches, content JSON sources and feature flags. Almost
 * all fields are static final. GOOGLE_ANALYTICS_TRACKER_ID, URL_OTHER_APPS_JSON and
 * URL_CONTENT_JSON are not final, so they can be reassigned while the app runs.
 */
package com.torvarex.free.drum.music.config;

public class MyConfig {
    public static final String FONT_ARABIC = "ZahraBold.otf";
    public static final String DEVICE_KEY = "";

    public static String GOOGLE_ANALYTICS_TRACKER_ID = "";

    public static final String FOLDER_NAME = "Saved_TRACKS";

    public static final int NOTIFICATION_ID = 1111111102;


    //ADS ADMOB AND FACEBOOK KEY
    public static final String ADS_ADMOB_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADS_ADMOB_BANNER_KEY = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADS_ADMOB_INTERSTITIEL_KEY = "ca-app-pub-0000000000000000/0000000001";

    public static final String ADS_FACEBOOK_BANNER_KEY = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String ADS_FACEBOOK_INTERSTITIEL_KEY = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";


    //ADS FREQUENCIES
    public static final Integer[] CLICK_TO_CHANGE_BANNER = {5};
    /**
     * Integer arrays hold several click counts for one ad kind. For example, the AdMob
     * interstitial lists three counts and the banner lists one.
     */
    public static final Integer[] CLICK_TO_SHOW_INTERSTITIEL_ADMOB = {2, 10, 20};
    public static final Integer[] CLICK_TO_SHOW_INTERSTITIEL_OTHER_APPS = {12};
    public static final Integer[] CLICK_TO_SHOW_INTERSTITIEL_FACEBOOK = {8, 13, 16};

    //LIST ROW OR CARD
    public static final int TYPE_ROW_LIST = 1;
    /**
     * RingtonesRecyclerViewAdapter returns this value for every item.
     */
    public static final int TYPE_ROW_CARD = 2;
    public static final int TYPE_ROW_FB = 3;

    //CARD CATEGORY
    public static final int TYPE_ITEM_CARD = 3;

    //NUMBER COLUMN
    public static final int NUMBER_COLUMN_IN_ROW = 1;

    public static final boolean USE_DEFAULT_IMAGE = true;


      //PROFESSIONAL SEARCH
    public static final boolean SEARCH_IN_AUDIO_FILE_NAME = true;
    public static final boolean SEARCH_IN_TAG = true;
    public static final boolean SEARCH_IN_KEYWORD = true;
    public static final boolean SEARCH_IN_DESCRIPTION = true;
    public static final boolean SEARCH_IN_TITLE = true;


    //PUB OTHER APPS
    public static String URL_OTHER_APPS_JSON = "http://content.example/drums/PUB_APP_DRUMS.json";
    public static final String LINK_OTHER_APP = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID&hl=en";


    //DATABASE URL
    public static String URL_CONTENT_JSON = "http://content.example/drums/database.DRUMS.json";

    //PUBS CONFIG
    public static final boolean USE_PUB = true;

    //OTHER LINK
    public static final String LINK_ABOUT = "https://play.google.com/store/apps/details?id=com.torvarex.free.drum.music";

    /**
     * RingtonesGridLayoutManager.isLayoutRTL returns this flag, so setting it to true mirrors the
     * grid regardless of the device's direction.
     */
    public static final boolean USE_RTL_VERSION = false;

    public static final boolean USE_RINGTONES = true;

    public static final boolean USE_COLOR = false;

}
