/*
 * Holds one Base64 string in a lazily created process-wide instance, so one screen can store it
 * with saveBase64 and another can read it back.
 */
package com.cydebex.unleashed.utils;

public class BannerImageUtils {

    private String base64String;
    private static BannerImageUtils util;

    private BannerImageUtils(){
    }

    public static BannerImageUtils getInstance(){
        if (util == null){
            util = new BannerImageUtils();
        }
        return util;
    }

    public void saveBase64(String base64String){
        this.base64String = base64String;
    }

    public String getBase64String(){
        return base64String;
    }

}
