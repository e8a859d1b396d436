/*
 * Holds whether the network is available and its type, both defaulting to none, in one instance
 * created on first request.
 */
package com.peldanex.asouti;

public class AppConfig {
    private static final String APP_CONFIG = "config";
    public boolean isNetworkAvilable = false;
    public String netType = "NoConnection";

    private static AppConfig appConfig;

    public static AppConfig getAppConfig() {

        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

}
