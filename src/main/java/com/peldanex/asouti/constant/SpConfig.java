/*
 * Holds app-wide constants: ad slot identifiers, an AES key, payment identifiers, key names for
 * stored user, credit card and insurance values, numeric request codes and a pair of date strings.
 * Fields without final can be reassigned from anywhere at runtime, and every reader then sees the
 * new value.
 */
package com.peldanex.asouti.constant;

public class SpConfig {

    public static String APPID = "YOUR_AD_APP_ID";
    // 开屏
    public static String KaiPingId = "YOUR_SPLASH_AD_ID";
    // 首页Banner
    public static String BannerId = "YOUR_BANNER_AD_ID";
    // AESkey
    public static String AESKey = "YOUR_AES_KEY";
    /**
     * AppKey and the two identifiers below are final, unlike the ad identifiers and AESKey above.
     */
    public static final String AppKey = "YOUR_WEIXIN_PAY_APP_KEY"; // 微信支付的
    //微信相关设置
    public static final String WEIXIN_PARTNERID = "YOUR_WEIXIN_PARTNER_ID";//微信支付商户号
    public static final String WEIXINPAY_APPID = "YOUR_WEIXIN_APP_ID";//微信支付id
    /**
     * The value equals the field's own name, as it also does for INSURANCE_CLASS, IS_FIRST_START
     * and COMPANY below.
     */
    public static String NET_FIRST="NET_FIRST";
    /**配置*/
    public static String  USERINFO = "userinfo";
    public static String  USERID = "userid";
    public static String  TOKEN = "token";
    public static String STRUTS_TOKEN = "struts_token";
    public static String IMFORMATIONNUM = "imformationNum";
    //保险渠道
    public static String  INSURANCE_CLASS = "INSURANCE_CLASS";
    public static String  IS_FIRST_START = "IS_FIRST_START";
    //信用卡
    public static String  CREDIT_CARD_BANK_NAME ="CREDITCARDBANKNAME";//信用卡银行名
    public static String  CREDIT_CARD_BANK_NAME2 ="CREDITCARDBANKNAME2";//信用卡银行名
    public static String  CREDIT_CARD_BANK_ID ="CREDITCARDBANKID";//信用卡银行id
    public static String  CREDIT_CARD_BANK_ID2 ="CREDITCARDBANKID2";//信用卡银行id
    public static String  CREDIT_CARD_FILTERS ="CREDITCARDFILTERS";//信用卡筛选
    public static String  CREDIT_ACCOUNT = "credit_account";//信用卡账号
    public static String  CREDIT_CK_ = "credit_ck_";
    public static String ACCOUNT = "account";//账号
    public static String PROVINCE = "province";//省份
    public static String PRO_POSITION = "pro_position";
    public static String COMPANY = "COMPANY";
    public static String INSUPROVINCE = "insu_province";
    public static String INSURANCETEL = "insurance_tel";
    public static String CARINSUBANK = "car_insubank";
    public static String CARVALUE = "my_car_value";
    public static String TYPECARD = "type_card";

    /**
     * Fourteen mutable codes whose values equal the numbers in their names, running from 9001 to
     * 9014 with no gaps.
     */
    public static int  CODE_9001 = 9001;
    public static int  CODE_9002 = 9002;
    public static int  CODE_9003 = 9003;
    public static int  CODE_9004 = 9004;
    public static int  CODE_9005 = 9005;
    public static int  CODE_9006 = 9006;
    public static int  CODE_9007 = 9007;
    public static int  CODE_9008 = 9008;
    public static int  CODE_9009 = 9009;
    public static int  CODE_9010 = 9010;
    public static int  CODE_9011 = 9011;
    public static int  CODE_9012 = 9012;
    public static int  CODE_9013 = 9013;
    public static int  CODE_9014 = 9014;

    /**
     * Final codes 101 to 104, unlike the mutable 9000 series above.
     */
    public static final int P2PFRA1_CODE = 101;
    public static final int P2PFRA1_CODE2 = 102;
    public static final int P2PFRA1_CODE3 = 103;
    public static final int P2PFRA1_CODE4 = 104;

    /**
     * Two date strings in year-month-day form that mark the start and end of a span. As plain
     * strings they sort in date order only while this fixed-width format is kept.
     */
    public static final String NO_SHOW_AD_START_TIME = "2022-05-04";
    public static final String NO_SHOW_AD_END_TIME = "2022-05-06";

    /**
     * This is a key name, not an identifier value.
     */
    public static String REGISTRATIONID = "registrationId";//registrationId

    //////app是否显示////////////
    public static final String isAppShow = "isAppShow";
}
