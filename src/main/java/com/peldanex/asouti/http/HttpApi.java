/*
 * Declares the server's form-encoded POST endpoints for Retrofit, each returning a Flowable of
 * BaseBean around that endpoint's payload type. Paths are relative to HOST, which HttpManage
 * passes to Retrofit as the base URL. HttpManage wraps each method and fills in TimeStamp and
 * sign. Its OkHttp interceptor appends iden, phonesource and HPAppID to every form body, so none
 * of those three fields is declared here. The Flowables come from the RxJava2 call adapter, so no
 * request is sent until something subscribes.
 */
package com.peldanex.asouti.http;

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

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi {
    //域名
    String HOST = "https://api.qa-host.example/";
    /**
     * Page path relative to HOST, held as a plain constant rather than an endpoint method; like
     * every field of an interface it is implicitly public static final.
     */
    String user_protocol = "system/sys_wenda_user_xieyi.ashx";//用户协议
    /**
     * Another page path relative to HOST, declared the same way as user_protocol.
     */
    String user_policy = "system/sys_wenda_yinsizhengce.ashx";//隐私政策

    //获取验证码
    @POST("systemSMS/SendSMS.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<String>> getRegisterCode(@Field("mobile") String mobile,
                                               @Field("TimeStamp") String TimeStamp,
                                               @Field("sign") String sign);

    //获取忘记密码验证码
    @POST("systemSMS/Com_SendSMS.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<String>> getForgetCode(@Field("mobile") String mobile,
                                               @Field("TimeStamp") String TimeStamp,
                                               @Field("sign") String sign);

    /**
     * 重置密码
     */
    @POST("systemu/RetPassword.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<FindPwdVariResp>> retPassword(@Field("mobile") String mobile,
                                                    @Field("mcode") String mcode,
                                                    @Field("TimeStamp") String TimeStamp,
                                                    @Field("sign") String sign);
    /**
     * 跳转设置新密码
     */
    @POST("systemu/UpdatePwdNewSet.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<String>> setNewPwd(@Field("mobile") String mobile,
                                                    @Field("userid") String userid,
                                                    @Field("key") String key,
                                                    @Field("TimeStamp") String TimeStamp,
                                                    @Field("sign") String sign,
                                                    @Field("newpassword") String newpassword,
                                                    @Field("password") String password);

    //注册
    @POST("systemu/Register.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<DataUser>> register(@Field("mobile") String mobile,
                                          @Field("pass") String pass,
                                          @Field("mcode") String mcode,
                                          @Field("TimeStamp") String TimeStamp,
                                          @Field("sign") String sign);
    //登录
    @POST("systemu/Login.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<DataUser>> login(@Field("username") String username,
                                       @Field("pass") String pass,
                                       @Field("TimeStamp") String TimeStamp,
                                       @Field("sign") String sign);

    //诚信签署
    @POST("system/view/sys_wenda_regist.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<ShowRegisterBean>> isShowRegister(@Field("TimeStamp") String TimeStamp,
                                                        @Field("sign") String sign);

    //获取我的详细信息
    @POST("systemu/GetUserInfo.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<DataUser>> getUserInfo(@Field("userid") int userid,
                                             @Field("TimeStamp") String TimeStamp,
                                             @Field("sign") String sign,
                                             @Field("usersign") String usersign);

    //修改密码
    @POST("systemu/UpdatePwd.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<String>> modifyPwd(@Field("username") String username,
                                         @Field("oldpass") String oldpass,
                                         @Field("pass") String pass,
                                         @Field("TimeStamp") String TimeStamp,
                                         @Field("usersign") String usersign,
                                         @Field("sign") String sign);

    //获取vip回答状态
    @POST("Vip/Vip_Ask_List.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<VipAskBean>> getVipAskList(@Field("userid") int userid,
                                                 @Field("askid") int askid,
                                                 @Field("TimeStamp") String TimeStamp,
                                                 @Field("sign") String sign);

    //购买
    @POST("Vip/Vip_Ask_BuyOrder.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<VipPayOrderBean>> vipBuy(@Field("userid") int userid,
                                               @Field("askid") int askid,
                                               @Field("username") String username,
                                               @Field("paytype") int paytype,
                                               @Field("vipid") int vipid,
                                               @Field("TimeStamp") String TimeStamp,
                                               @Field("sign") String sign,
                                               @Field("price") String price);


    //提交反馈
    @POST("system/sys_wenda_Opinion.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<String>> submitFeedback(@Field("userid") int userid,
                                              @Field("username") String username,
                                              @Field("opinionType") int opinionType,
                                              @Field("TimeStamp") String TimeStamp,
                                              @Field("sign") String sign,
                                              @Field("opinionContent") String opinionContent,
                                              @Field("contact") String contact);


    //提交问题反馈
    @POST("system/sys_wenda_Opinion_shiti.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<String>> submitQuestionFeedback(@Field("userid") int userid,
                                                      @Field("username") String username,
                                                      @Field("opinionType") int opinionType,
                                                      @Field("TimeStamp") String TimeStamp,
                                                      @Field("sign") String sign,
                                                      @Field("opinionContent") String opinionContent,
                                                      @Field("contact") String contact);

    //获取vip续知
    @POST("system/sys_wenda_vipxuzhi.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<VipNoticeBean>> getVipNotice(@Field("TimeStamp") String TimeStamp,
                                                   @Field("sign") String sign);
    //获取动态的html
    @POST
    @FormUrlEncoded
    Flowable<BaseBean<VipNoticeBean>> getContent(@Url String url,
                                                 @Field("TimeStamp") String TimeStamp,
                                                 @Field("sign") String sign);

    //获取客服
    @POST("system/sys_wenda_KeFu.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<CustomerServiceBean>> getKefu(@Field("TimeStamp") String TimeStamp,
                                               @Field("sign") String sign);


    /**
     * Like getKefu, getShare and getVipNotice, this endpoint takes only TimeStamp and sign. Its
     * signature therefore covers just the timestamp plus the iden and HPAppID values HttpManage
     * adds. The reply is parsed into BaseBean<PhotographShowBean>.
     */
    @POST("system/sys_wenda_view_paizhao.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<PhotographShowBean>> getShowPhotograph(@Field("TimeStamp") String TimeStamp,
                                                             @Field("sign") String sign);


    //获取分享
    @POST("system/promote/sys_wenda_share.ashx")
    @FormUrlEncoded
    Flowable<BaseBean<ShareBean>> getShare(@Field("TimeStamp") String TimeStamp,
                                           @Field("sign") String sign);
}
