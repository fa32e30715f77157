/*
 * Holds the shared request and result codes used when starting and returning from other screens,
 * plus the site base URL that the web bridge hands to pages.
 */
package com.mellevia.yaodian.yaojitong;

public class Constant {

    //扫描二维码的
    public static final int SCAN = 9;
    //上传照片
    public static final int UPLOAD_PICTURE_REQUEST_CODE = 10;
    //选择文件
    public static final int REQUEST_SELECT_FILE = 11;
    public static final int FILECHOOSER_RESULTCODE = 12;

    //图片选择器
    public static final int PICKER = 13;
    public static final int PICKER_BACK = 14;

    //裁剪图片
    public static final int CUT = 15;
    public static final int CUT_BACK = 16;

    /**
     * Mutable static, so a value set through setBaseUrl holds for the rest of the process.
     */
    public static String BASE_URL = "http://m.shop.example/";

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }
}
