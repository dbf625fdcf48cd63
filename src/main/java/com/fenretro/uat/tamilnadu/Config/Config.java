/*
 * Builds every server address from one host root, so changing HOST moves the API, the picture
 * folders and the SMS path together.
 */
package com.fenretro.uat.tamilnadu.Config;

public class Config {

    // The app's server: the stand-in of stubs/server on this machine (README). One place to change;
    // the system property standin.port moves it to another port.
    public static final String HOST = "http://127.0.0.1:" + System.getProperty("standin.port", "8765") + "/";

    /**
     * HOST ends in "/", so each path below is simply appended; BASEURL and MAINAPI hold the same
     * value.
     */
    public static final String BASEURL = HOST + "api/";
    public static final String MAINAPI = HOST + "api/";
    public static final String FarmerImagePath = HOST + "pictures/farmer/";
    public static final String SiteImagePath = HOST + "pictures/site/";

    // The SMS gateway that sends the OTP: <SMSURL><mobile>/<otp>/<sender>
    public static final String SMSURL = HOST + "SMS/";
}
