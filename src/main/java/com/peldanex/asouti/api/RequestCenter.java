/*
 * Builds signed parameter maps for the question-and-answer backend and sends each one through a
 * shared dispatch method, so that the reply is handled as a given bean class. Each request method
 * follows the same steps: it fills a HashMap with device and app fields, signs the map as it
 * stands at that point, adds a few unsigned fields, wraps the map in RequestParams and calls
 * getRequest. The endpoint addresses live in the nested HttpConstants holder. Nothing is cached
 * between calls, but each call reads the logged-in user and the device id again.
 */
package com.peldanex.asouti.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.imooc.lib_network.okhttp.CommonOkHttpClient;
import com.imooc.lib_network.okhttp.listener.DisposeDataHandle;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.imooc.lib_network.okhttp.request.CommonRequest;
import com.imooc.lib_network.okhttp.request.RequestParams;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.AbountBean;
import com.peldanex.asouti.bean.BannerIdBean;
import com.peldanex.asouti.bean.BaseBean;
import com.peldanex.asouti.bean.BestAnswerRequestBean;
import com.peldanex.asouti.bean.HotBean;
import com.peldanex.asouti.bean.ImgGraphTJRecogCountBean;
import com.peldanex.asouti.bean.KefuBean;
import com.peldanex.asouti.bean.QueDetailBean;
import com.peldanex.asouti.bean.SearchResultBean;
import com.peldanex.asouti.bean.TitleBean;
import com.peldanex.asouti.bean.VipAskBean;
import com.peldanex.asouti.bean.VipPayOrderBean;
import com.peldanex.asouti.bean.YinsiBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.util.DeviceHelper;
import com.peldanex.asouti.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Holds only static methods, so callers use it without an instance; every request is asynchronous
 * and its result reaches the caller's DisposeDataListener.
 */
public class RequestCenter {

    /**
     * Endpoint constants shared by the request methods; the private ones can only be reached
     * through the methods below.
     */
    public static class HttpConstants {

        public static String LOGIN = "https://api.qa-backend.example//module_voice/login_phone";
        public static String QueDetailRequest = "https://api.qa-backend.example/wenda/wenda_getwenti.ashx";
        public static String ZixunDetailRequest = "https://api.qa-backend.example/wenda/wenda_zixunview.ashx";
        public static String ZixunRequest = "https://api.qa-backend.example/wenda/wenda_zixun.ashx";
        private static String shijuanRequest = "https://api.qa-backend.example/wenda/wenda_paper.ashx";
        private static String shijuanDetailRequest = "https://api.qa-backend.example/wenda/wenda_paperview.ashx";
        private static String YINSI = "https://api.qa-backend.example/system/sys_wenda_yinsizhengce_new.ashx";
        private static String title = "https://api.qa-backend.example/system/sys_wenda_indextitle.ashx";
        private static String hot = "https://api.qa-backend.example/system/sys_wenda_indexhot.ashx";
        private static String kefu = "https://api.qa-backend.example/system/sys_wenda_KeFu.ashx";
        private static String about = "https://api.qa-backend.example/system/sys_wenda_about.ashx";
        private static String HOME_RECOMMAND = "https://api.qa-backend.example/wenda/wenda_search.ashx";
        private static String ImgGraphTJRecogCount = "https://api.qa-backend.example/wenda/wenda_ImgGraphTJRecogCount.ashx";
        public static final String pagesRequest = "https://api.qa-backend.example/wenda_paper.ashx";
        private static String HOME_FRIEND = "https://api.qa-backend.example//module_voice/home_friend";
        /**
         * These three constants hold only a file name with no host, unlike the absolute URLs
         * around them.
         */
        public static final String ImgGraphTJRecogCountRequest = "wenda_ImgGraphTJRecogCount.ashx";
        public static final String ImgGraphAddRecogRequest = "wenda_ImgGraphAddRecog.ashx";
        public static final String IMAGE_HEAD = "wenda_ImgGraphAddRecog.ashx";
        public static final String BestAnswerRequest = "https://api.qa-backend.example/wenda/wenda_getanswer.ashx";  // 最佳答案
        private static String ImgGraphAddRecog = "https://api.qa-backend.example/wenda/wenda_ImgGraphAddRecog.ashx";
        private static String BannerId = "https://api.qa-backend.example/system/sys_wenda_indexbanner.ashx";  // 首页轮播图

        public static final String URL_SEND_SMS = "https://api.qa-backend.example/systemSMS/SendSMS.ashx";                     // 获取验证码
        public static final String URL_VIP_ASK_LIST = "https://api.qa-backend.example/Vip/Vip_Ask_List.ashx";                  // VIP题库列表
        public static final String URL_VIP_BUY = "https://api.qa-backend.example/Vip/Vip_Ask_BuyOrder.ashx";                   // VIP购买订单

        /**
         * Base address of the backend, ending in a slash so that a file name can be appended
         * directly.
         */
        public static final String ROOT_URL = "https://api.qa-backend.example/";

    }

    /**
     * Every request in this class ends here: CommonRequest.createPostRequest builds the request
     * from the URL and params, and CommonOkHttpClient.get sends it. DisposeDataHandle receives
     * both the listener and the bean class, so the caller chooses the reply type by the class it
     * passes.
     */
    public static void getRequest(String url, RequestParams params,
                                   DisposeDataListener listener, Class<?> clazz) {
        Log.d("TAG", "getRequest: buweikong");
        CommonOkHttpClient.get(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener,clazz));
    }

    public static void requestRecommandData(DisposeDataListener listener) {
    }

    // 题目详情
    public static void QueDetailRequest(DisposeDataListener listener,String id) {
        HashMap<String, Object> map = new HashMap<>();
        // The login state is read once, at call time, so a login that finishes after this call is
        // not reflected in the request.
        User user = BaseApplication.getApplication().getLoginUser();
        RequestParams params = null;
        try {
            map.put("id", id);
            map.put("username", user==null?"":user.getUsername());
            map.put("userid", user==null?0:user.getUserid());
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("HPAppID", HttpManage.HPAppID);
            // The timestamp is in milliseconds and is sent as a string, and it is covered by the
            // sign computed on the next line.
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            // The sign covers only the keys already in the map: id, username, userid, iden,
            // HPAppID and TimeStamp. The map goes through a JSON string into a JSONObject for
            // Utils.getSign, and any key put after this line is sent unsigned.
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.QueDetailRequest, params, listener, QueDetailBean.class);
    }


    // 资讯详情
    public static void ZixunDetailRequest(DisposeDataListener listener,String id) {
        HashMap<String, Object> map = new HashMap<>();
        User user = BaseApplication.getApplication().getLoginUser();
        RequestParams params = null;
        try {
            map.put("id", id);
            map.put("username", user==null?"":user.getUsername());
            map.put("userid", user==null?0:user.getUserid());
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG"+HttpConstants.ZixunDetailRequest, "login: "+params);

        getRequest(HttpConstants.ZixunDetailRequest, params, listener, QueDetailBean.class);
    }

    // 试卷详情
    public static void shijuanDetailRequest(DisposeDataListener listener,String id) {
        HashMap<String, Object> map = new HashMap<>();
        User user = BaseApplication.getApplication().getLoginUser();
        RequestParams params = null;
        try {
            map.put("id", id);
            map.put("username", user==null?"":user.getUsername());
            map.put("userid", user==null?0:user.getUserid());
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG"+HttpConstants.ZixunDetailRequest, "login: "+params);

        getRequest(HttpConstants.shijuanDetailRequest, params, listener, QueDetailBean.class);
    }



    // 最佳答案
    public static void BestAnswerRequest(DisposeDataListener listener,String id) {
        HashMap<String, Object> map = new HashMap<>();
        User user = BaseApplication.getApplication().getLoginUser();
        RequestParams params = null;
        try {
            map.put("id", id);
            map.put("username", user==null?"":user.getUsername());
            map.put("userid", user==null?0:user.getUserid());
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            // AppVersions and usersign come after the sign line, so the server receives them
            // without their being part of the signature. For a logged-out user, usersign is an
            // empty string.
            map.put("AppVersions", 2);
            map.put("usersign", user==null?"":user.getUserToken());
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getRequest(HttpConstants.BestAnswerRequest, params, listener, BestAnswerRequestBean.class);
    }


    // 搜索
    public static void searchReq(DisposeDataListener listener, String keyword, int page) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("searchtype", 3);
            map.put("page", page);
            map.put("username", "");
            map.put("userid", 0);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            // The keyword is URL-encoded before the sign is computed, so the signature covers the
            // encoded form. A space becomes "+", for example, and both the signed value and the
            // sent value carry that same encoded text.
            map.put("keyword", URLEncoder.encode(keyword));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
            Log.d("TAG"+HttpConstants.HOME_RECOMMAND, "login: "+params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.HOME_RECOMMAND, params, listener, SearchResultBean.class);
    }

    /**
     * Overload for callers that build their own RequestParams. No timestamp or sign is added here,
     * so the caller must supply every field the endpoint checks.
     */
    public static void searchReq(RequestParams params, DisposeDataListener listener) {

        getRequest(HttpConstants.HOME_RECOMMAND, params, listener, SearchResultBean.class);
    }

    // 资讯
    public static void zixunReq(DisposeDataListener listener, String keyword, int page) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("page", page);
            map.put("username", "");
            map.put("userid", 0);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("keyword", URLEncoder.encode(keyword));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
            Log.d("TAG"+HttpConstants.ZixunRequest, "login: "+params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.ZixunRequest, params, listener, SearchResultBean.class);
    }


    // 试卷
    public static void shijuanReq(DisposeDataListener listener, String keyword, int page) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("page", page);
            map.put("username", "");
            map.put("userid", 0);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("keyword", URLEncoder.encode(keyword));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
            Log.d("TAG"+HttpConstants.ZixunRequest, "login: "+params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.shijuanRequest, params, listener, SearchResultBean.class);
    }

    // 隐私
    public static void yinsiReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("HPAppID", HttpManage.HPAppID);
            params = new RequestParams(map);
            Log.d("TAG"+HttpConstants.YINSI, "yinsi: "+params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.YINSI, params, listener, YinsiBean.class);
    }

    /**
     * Passes caller-built params straight through, and the caller is responsible for signing them.
     */
    public static void ImgGraphTJRecogCountReq(RequestParams params, DisposeDataListener listener) {

        getRequest(HttpConstants.ImgGraphTJRecogCount, params, listener, ImgGraphTJRecogCountBean.class);
    }

    /**
     * Context is needed only to read the app's version code; that value is added after signing, so
     * it is not covered by the sign.
     */
    public static void ImgGraphAddRecogReq(DisposeDataListener listener, Context context) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("username", "");
            map.put("userid", 0);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            map.put("AppVersions", Utils.getVersionCode(context));
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.ImgGraphAddRecog, params, listener, YinsiBean.class);
    }


    // 热搜
    public static void hotReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.hot, params, listener, HotBean.class);
    }


    // 客服
    public static void kefuReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.kefu, params, listener, KefuBean.class);
    }

    // 关于
    public static void aboutReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("userToken", "");
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.about, params, listener, AbountBean.class);
    }

    // 首页轮播图
    public static void bannerIdReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("iden", "");
            map.put("HPAppID", HttpManage.HPAppID);
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.BannerId, params, listener, BannerIdBean.class);
    }

    // 首页标题
    public static void titleReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("iden", "");
            map.put("HPAppID", HttpManage.HPAppID);
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.title, params, listener, TitleBean.class);
    }

    // 会员题库列表
    public static void vipAskListReq(DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("userid", 0);
            map.put("askid", 0);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.URL_VIP_ASK_LIST, params, listener, VipAskBean.class);
    }


    // 会员支付点击
    public static void vipRechargeReq(String money,int payType,int vipid,DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("askid", 0);
            map.put("username", "");
            map.put("userid", 0);
            map.put("paytype", payType);
            map.put("vipid", vipid);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            // price is added after the sign, so the amount string reaches the server outside the
            // signature; only askid, username, userid, paytype, vipid, iden, TimeStamp and HPAppID
            // are signed.
            map.put("price", money);
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRequest(HttpConstants.URL_VIP_BUY, params, listener, VipPayOrderBean.class);
    }


    // 获取验证码
    public static void getCode(String phone,DisposeDataListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams params = null;
        try {
            map.put("mobile", phone);
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("sign", Utils.getSign(JSONObject.parseObject(JSON.toJSONString(map))));
            map.put("phonesource", DeviceHelper.getMODEL());
            params = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in every method here, this call is made even when params is null after a failure
        // above.
        getRequest(HttpConstants.URL_SEND_SMS, params, listener, BaseBean.class);
    }


}
