/*
 * Runs a login or registration request and turns a good response into the app's signed-in state.
 * setReqParam must be called before start; without params, start returns without calling onStart.
 * On success the returned user becomes a StorageUser and the login preferences and application
 * user are updated. PersonalInfoActivity is then opened if needJump is set, and only after that is
 * onSuccess called.
 */
package com.peldanex.asouti.main.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.bean.personal.UserResp;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;

import java.util.Map;

public class RegistLoginHelper {

  public interface Callback {
    void onStart();

    void onFailed(String umsg, String rawResponse, Exception e);

    void onSuccess(StorageUser user);
  }

  private String pwd;
  private Context context;
  private String url;
  private OkHttpManager manager;
  private Map<String, String> param;
  private boolean needJump;

  public RegistLoginHelper(Context context, String url) {
    // Defaults needJump to true, so PersonalInfoActivity opens after a success.
    this(context, url, true);
  }

  public RegistLoginHelper(Context context, String url, boolean needJump) {
    this.context = context;
    this.manager = OkHttpManager.getInstance();
    this.url = url;
    this.needJump = needJump;
  }

  public void setReqParam(Map<String, String> param) {
    this.param = param;
    pwd = param.get("pass");
    // A missing or empty "pass" entry throws a RuntimeException. The map itself is kept, so later
    // changes to it reach the request.
    if (TextUtils.isEmpty(pwd)) throw new RuntimeException("没有密码");
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void start(final Callback callback) {
    if (param == null) return;
    callback.onStart();
    // The full address is the string NativeClass.get returns for index 7 followed by url, which
    // setUrl may have replaced.
    manager.doPost(NativeClass.get(context, 7) + url, param,
        new OkHttpManager.ResultCallback<UserResp>() {
          @Override public void onError(String umsg, String rawResponse, Exception e) {
            callback.onFailed(umsg, rawResponse, e);
          }

          @Override public void onSuccess(UserResp response) {
            User user = response.data.user;
            nextOperate(user, callback);
          }

          @Override public boolean needVarifyResult() {
            return true;
          }
        });
  }

  /**
   * The returned user as a StorageUser (its pwd the md5 form that was sent), marked logged in.
   */
  private void nextOperate(User user, Callback callback) {
    StorageUser storageUser = new StorageUser(null, user.getUserid(), user.getUsername(), pwd, null, null, null, null, user.getUserToken());
    markLoginSuccess(storageUser);
    if (needJump) jump2Info(storageUser);
    callback.onSuccess(storageUser);
  }

  private void markLoginSuccess(StorageUser user) {
    PreferenceUtils.put("sxb_u3", true);
    PreferenceUtils.put("sxb_u1", user.getToken());
    PreferenceUtils.put("sxb_u2", user.getId());
    // Besides the sxb_u* keys shared with the other login screens, the user id is also stored as a
    // Long under sxb_urs2.
    PreferenceUtils.put("sxb_urs2", Long.valueOf(user.getUserid()));
    BaseApplication.getAppContext().updateUser(user);
  }

  private void jump2Info(StorageUser user) {
    Intent it = new Intent(context, PersonalInfoActivity.class);
    it.putExtra("user", user);
    context.startActivity(it);
  }
}
