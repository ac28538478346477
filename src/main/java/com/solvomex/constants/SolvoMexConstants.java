/*
 * Shared constants: request parameter names, relative API endpoint paths grouped by GET or POST
 * use, labels and a store link prefix for a rating prompt, colours for a prompt overlay, an ad id,
 * and login and logout action strings.
 */
package com.solvomex.constants;

public class SolvoMexConstants {

    public static final boolean IS_INDIVIDUAL_APP = false;

    /**
     * Not final, unlike most constants here, so it can be reassigned at runtime; the RATE_ labels
     * and PLAY_STORE_URL below are also mutable statics.
     */
    public static String API_KEY = "YOUR_API_KEY";

    public static final boolean ISLogVisible = true;


    //................included in param of the api................

    public static final String USERID = "user_id";
    public static final String DEVICEMODEL = "device_model";
    /**
     * Unlike the other keys, this one starts with a capital letter, and string keys compare
     * case-sensitively.
     */
    public static final String DEVICEOSVERSION = "Device_os_version";
    public static final String FIRSTNAME = "first_name";
    public static final String LASTNAME = "last_name";
    public static final String GENDER = "gender";
    public static final String EMAIL = "email";

    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    //**********Method***************

    public static final String GET_METHOD_CHECK_ANSWER = "Api/PCheckAnswer";
    /**
     * The paths have no leading slash, so a base URL joined to them by plain concatenation must
     * end with "/".
     */
    public static final String GET_METHOD_POLE = "Api/PollData";
    public static final String GET_METHOD_POLE_QUIZ = "Api/PPollQuestions";
    public static final String GET_METHOD_QUESTION = "Api/PQuestions";
    public static final String GET_METHOD_ARTICLE = "Api/ViewPosts";
    public static final String GET_METHOD_VIEW_QUERIES = "Api/ViewQueries";
    public static final String GET_METHOD_YOUTUBE = "Api/PView_Youtube";

    public static final String POST_METHOD_CHANGE_PASSWORD = "Api/ChangePassword";


    public static final String POST_METHOD_LOGIN = "Api/PLogin";
    public static final String POST_METHOD_SIGN_UP = "Api/PSign_up";
    public static final String POST_METHOD_ANSWER = "Api/PAddAnswer";
    public static final String POST_METHOD_ASK_QUESTION = "Api/AskQuestion";

    public static final String GET_METHOD_USER_PROFILE = "Api/PViewUser";
    public static final String POST_METHOD_PROFILE = "Api/PProfile";
    public static final String POST_METHOD_POLE_QUIZ = "Api/PPollResponses";


    /*
     * ------------------------------------------------------------------------------------
     * ADD ON
     * ------------------------------------------------------------------------------------
     * */

    public static String RATE_IT_NOW = "RATE IT NOW";
    public static String RATE_NO_THANKS = "NO, THANKS";
    public static String RATE_REMIND_ME_LATER = "REMIND ME LATER";
    /**
     * Ends with "id=", so appending a package name to it forms the details-page address.
     */
    public static String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";
    //.........for promt view..........
    public static final String PROMPT_SHAPE_INNER_SHAPE_COLOR = "#00FFFFFF";
    public static final String PROMPT_SHAPE_OUTER_SHAPE_COLOR = "#D8000000";
    public static final String PROMPT_SHAPE_INNER_SHAPE_COLOR_WHITE = "#738276";
    public static final String PROMPT_SHAPE_INNER_SHAPE_COLOR_GRAY = "#808080";
    //....................admob add.......
    public static final String ADMOB_ADD_ID = "YOUR_ADMOB_APP_ID";


    public static final String LOGOUT = "logout";
    public static final String LOGIN = "login";

}
