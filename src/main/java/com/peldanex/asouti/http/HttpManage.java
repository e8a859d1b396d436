/*
 * Builds the Retrofit client for HttpApi and exposes one wrapper per endpoint that stamps and
 * signs the request. Each wrapper reads the current time in milliseconds as TimeStamp. It passes
 * chosen name/value pairs to getSign, which adds the device id and HPAppID and hands the set to
 * Utils.getSign. It then calls the matching HttpApi method with the values and the resulting sign.
 * On the way out, the OkHttp interceptor appends iden, HPAppID and phonesource to the form body,
 * so the server receives every value the sign covered. Each wrapper calls the static mApi, which
 * is set by getHttpApi; the constructor calls getHttpApi.
 */
package com.peldanex.asouti.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.peldanex.asouti.bean.BaseBean;
import com.peldanex.asouti.bean.CustomerServiceBean;
import com.peldanex.asouti.bean.PhotographShowBean;
import com.peldanex.asouti.bean.ShareBean;
import com.peldanex.asouti.bean.ShowRegisterBean;
import com.peldanex.asouti.bean.VipAskBean;
import com.peldanex.asouti.bean.VipPayOrderBean;
import com.peldanex.asouti.bean.personal.DataUser;
import com.peldanex.asouti.bean.recharge.VipNoticeBean;
import com.peldanex.asouti.bean.resp.FindPwdVariResp;
import com.peldanex.asouti.util.DeviceHelper;
import com.peldanex.asouti.util.Utils;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class HttpManage {
    /**
     * The client id is used twice per request: as an int in the signed map, and as the text "2"
     * added to the form body by the interceptor.
     */
    public final static int HPAppID = 2;
    private static HttpApi mApi;
    private static HttpManage mInstance;

    /**
     * Creates the shared instance on the first call; constructing it also builds mApi, which every
     * wrapper method relies on.
     */
    public static HttpManage getInstance() {
        if (mInstance == null) {
            mInstance = new HttpManage();
        }
        return mInstance;
    }

    /**
     * The constructor is public, so each new HttpManage rebuilds Retrofit and replaces the static
     * mApi seen by all instances.
     */
    public HttpManage() {
        getHttpApi();
    }

    /**
     * Builds a new Retrofit and OkHttpClient on every call, stores the proxy in mApi and returns
     * it. Bodies are parsed with fastjson, and the RxJava2 adapter produces the Flowable return
     * types.
     */
    public static HttpApi getHttpApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpApi.HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
        return mApi = retrofit.create(HttpApi.class);
    }

    private static OkHttpClient getOkHttpClient() {
        //配置okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before ServerAddress.interceptor(), so it runs first, and the next interceptor
        // already sees the extended form body.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only form-encoded bodies are extended; a request with no body or another body
                // type passes through unchanged.
                if (request.body() instanceof FormBody) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    FormBody formBody = (FormBody) request.body();//将以前的参数添加
                    for (int i = 0; i < formBody.size(); i++) {
                        // addEncoded copies the already-encoded names and values as they are, so
                        // the caller's fields are not encoded a second time and keep their order
                        // ahead of the added ones.
                        bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    }
                    // iden and HPAppID are also in the map that getSign signs, but phonesource is
                    // not.
                    formBody = bodyBuilder
                            .addEncoded("iden", DeviceHelper.getAndroidId())
                            .addEncoded("phonesource", DeviceHelper.getMODEL())
                            .addEncoded("HPAppID", HPAppID + "")
                            .build();

                    // Rebuilds the request around the new body; post() keeps the method as POST,
                    // which every HttpApi endpoint uses.
                    request = request.newBuilder().post(formBody).build();
                }
                return chain.proceed(request);
            }
        });
        // Connecting may take up to 10 seconds, and reads and writes up to 20 seconds each.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(com.peldanex.asouti.util.ServerAddress.interceptor());
        return builder.build();
    }

    /**
     * Arguments must be key/value pairs. An odd count makes keyValues[i + 1] run past the end and
     * throw ArrayIndexOutOfBoundsException. For example, ("mobile", m, "TimeStamp", t) gives four
     * map entries once iden and HPAppID are added.
     */
    private String getSign(Object... keyValues) {
        // Pairs are stored by key, so a repeated key keeps only its last value, and the HashMap
        // keeps no insertion order.
        HashMap<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i++) {
            Log.e("okhttp",String.valueOf(keyValues[i])+"===");
            map.put(keyValues[i], keyValues[i + 1]);
            // Together with the loop's own increment, i advances by two per pass, so even indexes
            // are keys and odd indexes are values.
            i++;
        }

        map.put("iden", DeviceHelper.getAndroidId());//设备id
        map.put("HPAppID", HPAppID);//客户端id
        // The JSON round trip turns the map into the JSONObject that Utils.getSign takes. Ints
        // such as HPAppID stay JSON numbers, while values passed as strings stay quoted.
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(map));
        return Utils.getSign(jsonObject);
    }

    /**
     * 获取验证码
     */
    public Flowable<BaseBean<String>> getRegisterCode(String mobile) {
        // The one string is both sent as the TimeStamp field and signed, so it is read once and
        // reused; reading the clock twice could make the two differ.
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getRegisterCode(mobile,
                TimeStamp, getSign(
                        "mobile", mobile,
                        "TimeStamp", TimeStamp));
    }

    /**
     * 获取忘记密码验证码
     */
    public Flowable<BaseBean<String>> getForgetCode(String mobile) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getForgetCode(mobile, TimeStamp, getSign(
                "mobile", mobile,
                "TimeStamp", TimeStamp));
    }

    /**
     * 重置密码
     */
    public Flowable<BaseBean<FindPwdVariResp>> retPassword(String mobile, String mcode) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.retPassword(mobile, mcode, TimeStamp, getSign(
                "mobile", mobile,
                "mcode", mcode,
                "TimeStamp", TimeStamp));
    }
    /**
     *跳转设置新密码
     */
    public Flowable<BaseBean<String>> setNewPwd(String mobile, String userid,String key,String newpassword,String password) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // Only mobile, userid, key and TimeStamp are signed; newpassword and password are sent but
        // are not part of the sign.
        return mApi.setNewPwd(mobile, userid,key, TimeStamp, getSign(
                "mobile", mobile,
                "userid", userid,
                "key", key,
                "TimeStamp", TimeStamp),newpassword,password);
    }
    /**
     * 注册
     */
    public Flowable<BaseBean<DataUser>> register(String mobile, String pass, String mcode) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.register(mobile, pass, mcode, TimeStamp,
                getSign("mobile", mobile,
                        "pass", pass,
                        "mcode", mcode,
                        "TimeStamp", TimeStamp));
    }

    /**
     * 登录
     */
    public Flowable<BaseBean<DataUser>> login(String username, String pass) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.login(username, pass, TimeStamp,
                getSign("username", username,
                        "pass", pass,
                        "TimeStamp", TimeStamp));
    }

    /**
     * 是否已提交诚信签署
     */
    public Flowable<BaseBean<ShowRegisterBean>> isShowRegister() {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.isShowRegister(TimeStamp, getSign("TimeStamp", TimeStamp));
    }

    /**
     * 获取我的详细信息
     */
    public Flowable<BaseBean<DataUser>> getUserInfo(int userid, String usersign) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // usersign is sent as its own field but is left out of the signed pairs, and userid enters
        // the map as an int.
        return mApi.getUserInfo(userid, TimeStamp,
                getSign("userid", userid, "TimeStamp", TimeStamp), usersign);
    }

    /**
     * 修改密码
     */
    public Flowable<BaseBean<String>> modifyPwd(String username, String oldpass, String pass
            , String usersign) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // usersign is sent but not signed; username, oldpass, pass and TimeStamp are signed.
        return mApi.modifyPwd(username, oldpass, pass, TimeStamp, usersign,
                getSign("username", username,
                        "oldpass", oldpass,
                        "pass", pass,
                        "TimeStamp", TimeStamp));
    }

    /**
     * 获取vip回答状态
     */
    public Flowable<BaseBean<VipAskBean>> getVipAskList(int userid, int askid) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getVipAskList(userid, askid, TimeStamp,
                getSign("userid", userid,
                        "askid", askid,
                        "TimeStamp", TimeStamp));
    }

    /**
     * 购买
     */
    public Flowable<BaseBean<VipPayOrderBean>> vipBuy(int userid, int askid, String username
            , int paytype, int vipid, String price) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // price is sent as a field but is not among the signed pairs, which are userid, askid,
        // username, paytype, vipid and TimeStamp.
        return mApi.vipBuy(userid, askid, username, paytype, vipid, TimeStamp,
                getSign("userid", userid,
                        "askid", askid,
                        "username", username,
                        "paytype", paytype,
                        "vipid", vipid,
                        "TimeStamp", TimeStamp), price);
    }

    /**
     * 提交反馈
     */
    public Flowable<BaseBean<String>> submitFeedback(int userid, String username, int opinionType
            , String opinionContent, String contact) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // Here the ints become strings before signing, so userid 15 enters the map as "15" rather
        // than the number 15 that getUserInfo and vipBuy use. opinionContent and contact are sent
        // unsigned.
        return mApi.submitFeedback(userid, username, opinionType, TimeStamp,
                getSign("userid", userid + "",
                        "username", username,
                        "opinionType", opinionType + "",
                        "TimeStamp", TimeStamp), opinionContent, contact);
    }

    /**
     * 提交问题反馈
     */
    public Flowable<BaseBean<String>> submitQuestionFeedback(int userid, String username
            , int opinionType, String opinionContent, String contact) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // Signs the same fields as submitFeedback, in the same string form, but posts to the
        // question-feedback endpoint.
        return mApi.submitQuestionFeedback(userid, username, opinionType, TimeStamp,
                getSign("userid", userid + "",
                        "username", username,
                        "opinionType", opinionType + ""
                        , "TimeStamp", TimeStamp),

                opinionContent, contact);
    }

    /**
     * 获取 Vip续知
     */
    public Flowable<BaseBean<VipNoticeBean>> getVipNotice() {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getVipNotice(TimeStamp,
                getSign("TimeStamp", TimeStamp));
    }

    /**
     * 获取动态html
     */
    public Flowable<BaseBean<VipNoticeBean>> getContent(String tail) {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        // tail becomes the request path through @Url; only TimeStamp is signed, so the path itself
        // is not covered by the sign.
        return mApi.getContent(tail, TimeStamp,
                getSign("TimeStamp", TimeStamp));
    }

    /**
     * 获取 客服
     */
    public Flowable<BaseBean<CustomerServiceBean>> getKefu() {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getKefu(TimeStamp,
                getSign("TimeStamp", TimeStamp));
    }

    /**
     * 获取 拍照显示
     */
    public Flowable<BaseBean<PhotographShowBean>> getShowPhotograph() {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getShowPhotograph(TimeStamp,
                getSign("TimeStamp", TimeStamp));
    }
    /**
     * 获取 分享
     */
    public Flowable<BaseBean<ShareBean>> getShare() {
        String TimeStamp = String.valueOf(System.currentTimeMillis());
        return mApi.getShare(TimeStamp,
                getSign("TimeStamp", TimeStamp));
    }
}
