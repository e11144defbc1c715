/*
 * Gathers named string keys, theme and option names, two default values for network name and
 * password, activity request codes and place-type codes as static members of one class. Most are
 * final constants; pic_name and current_network_id are not final, so they act as shared mutable
 * state.
 */
package com.lorralix.easythings.bean;

public class Constants {

    /**
     * Not final, so any code can reassign it and every reader then sees the new value.
     */
    public static String pic_name = "";

    public static final String IS_LOCAL = "isLocal";

    public static final String IS_AS_GATEWAY = "is_as_gateway";

    public static final String GUIDENOTSHOW = "guide_not_show";

    /**
     * NETNAME and NETWORK_NAME hold different strings, so they name separate entries even though
     * their names are alike.
     */
    public static final String NETNAME = "net_name";
    public static final String NETWORK_ID = "network_id";
    public static final String NETWORK_NAME = "network_name";

    public static final String NETPASSWORD = "net_password";
    /**
     * These two hold literal default values rather than key names like the strings around them.
     */
    public static final String DEFAULT_NETNAME = "Srm@7478@a";
    public static final String DEFAULT_PASSWORD = "475869";

    public static final String USER_TOKEN = "user_token";

    public static final String USER_REFERSH_TOKEN = "user_refersh_token";

    public static final String SAVEPASSWORD = "save_password";

    public static final String AUTOLOGIN = "auto_login";

    public static final String NAME = "name";
    public static final String ADD = "add";
    public static final String EDIT = "edit";


    /**
     * DELETE is an int code, unlike the string keys ADD and EDIT just above it.
     */
    public static final int DELETE = 100;

    public static final String SELECT_APPLICATION = "select_application";
    public static final String DEVICE = "device";

    /**
     * FIRST_LOAD_SKIN and THEME_NAME are keys, while THEME_DARK and THEME_LIGHT are the values a
     * theme name can take.
     */
    public static final String FIRST_LOAD_SKIN = "first_load_skin";
    public static final String THEME_NAME = "theme_name";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_LIGHT = "Light";

    /**
     * Mutable shared state; any writer changes the value for every reader.
     */
    public static String current_network_id = "";

    public static final String OPTION_OFFW = "offW";
    public static final String OPTION_OFFCCT = "offCct";
    public static final String OPTION_OFFWRGB = "offWRGB";
    public static final String OPTION_OFFRGB = "offRGB";

    /**
     * The two request codes differ so their activity results can be told apart.
     */
    public static final int REQUESTCODE_CROP = 5;
    public static final int REQUESTCODE_PICK = 1;

    /**
     * Consecutive codes 0 to 3.
     */
    public static final int HOME = 0;
    public static final int OFFICE = 1;
    public static final int SHOP = 2;
    public static final int HOTEL = 3;
}
