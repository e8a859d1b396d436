/*
 * Holds the address used to check for updates and the API root.
 */
package com.imooc.lib_update.update.constant;

public class Constants {
    public static String CHECK_UPDATE = "http://imooc.com/api/config/check_update.php";
    private final static String ROOT_URL = "http://imooc.com/api";
}
