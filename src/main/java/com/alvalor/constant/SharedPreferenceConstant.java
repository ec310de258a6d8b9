/*
 * Holds the preference file names and the key strings under which the login type, user name,
 * password, remember-password and auto-login flags, a notice flag, a user-switch flag and
 * advertising entries are stored.
 */
package com.alvalor.constant;

public class SharedPreferenceConstant {
    public static final String SP_FILE_NAME = "XXT_LOGININFO";
    
    /**
     * Name of a second preference file, kept apart from the one in SP_FILE_NAME.
     */
    public static final String SP_FILE_RESPONSE = "XXT_RESPONSE";
    
    // 登陆类型key
    public static final String LOGIN_TYPE = "login_type";

    // 用户名key
    public static final String USERNAME = "username";

    // 密码key
    public static final String USERPWD = "userpwd";

    // 密码是否已记住key
    public static final String REMEMBER_PWD_ISCHECKED = "remember_pwd";

    // 密码是否已自动登录key
    public static final String AUTO_LOGIN_ISCHECKED = "auto_login";
    
    //知道了提示key
    public static final String IKNOW="iknow";
    //安全中心切换用户
    public static final String CHANGEUSER = "changeUser";
    //广告
    public static final String ADLIST = "adList";
    //广告长度
    public static final String ADLISTSIZE = "adListSize";

}
