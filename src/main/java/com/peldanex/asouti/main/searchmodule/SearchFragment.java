/*
 * Search entry screen. Typed text, speech from a hold-to-talk button, a tapped hot keyword and an
 * EventBus message all lead to SearchResultActivity with the query under "text", after emptiness
 * and length checks. A camera button opens an OCR capture only after a server quota check passes
 * and an OCR token has arrived. Setup follows the lifecycle: onCreateView starts the token fetch
 * and the recognizer, onViewCreated finds views and sends one-shot requests, onStart rewires the
 * touch, editor and list handlers on every show, and onDestroyView releases both SDKs.
 */
package com.peldanex.asouti.main.searchmodule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.telvanex.bean.CommonEventbusBean;
import com.telvanex.utils.LogUtils;
import com.telvanex.utils.SpUtil;
import com.telvanex.utils.StatusBarUtil;
import com.telvanex.widght.ItemAdapter;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.imooc.lib_network.okhttp.request.RequestParams;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.peldanex.asouti.R;
import com.peldanex.asouti.SearchResultActivity;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.HotBean;
import com.peldanex.asouti.bean.ImgGraphTJRecogCountBean;
import com.peldanex.asouti.bean.PhotographShowBean;
import com.peldanex.asouti.bean.ShareBean;
import com.peldanex.asouti.bean.TitleBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.constant.SpConfig;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;
import com.peldanex.asouti.util.DeviceHelper;
import com.peldanex.asouti.util.FileUtil;
import com.peldanex.asouti.util.RecordUtil;
import com.peldanex.asouti.util.SystemUtil;
import com.peldanex.asouti.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is both the raw speech event listener, through onEvent, and the listener for every
 * banner that getBanner creates, so all those callbacks arrive on this one instance.
 */
public class SearchFragment extends Fragment implements EventListener, UnifiedBannerADListener {
    /**
     * Used only to register this fragment for raw events and to send a cancel on teardown.
     * Starting and stopping recognition go through myRecognizer instead.
     */
    private EventManager asr;
    private static final String TAG = "Fragment1";
    /**
     * Bound to the looper of the thread that builds the fragment. It drives only the volume
     * polling loop, unlike handler, which carries recognizer messages.
     */
    Handler mHandler = new Handler();
    EditText etSearch;
    TextView tvRecord;
    TextView tvShare;
    RecyclerView recyclerView;
    ImageView ivCamera, ivRecord;
    TextView tvSearch;
    ViewGroup bannerContainer;
    /**
     * Assigned only in getBanner, from SpConfig.BannerId, just before each banner is built.
     */
    String posId;

    /**
     * Created in onCreateView and handed to MessageStatusRecogListener. Every message it gets goes
     * to handleMsg, which ignores anything that is not a recognition result.
     */
    protected Handler handler;
    /**
     * Passed to AutoCheck as its offline flag. Nothing here assigns it, so it keeps its default of
     * false.
     */
    protected boolean enableOffline;
    protected MyRecognizer myRecognizer;
    private static String DESC_TEXT =
            "精简版识别，带有SDK唤醒运行的最少代码，仅仅展示如何调用，\n" +
                    "也可以用来反馈测试SDK输入参数及输出回调。\n" +
                    "本示例需要自行根据文档填写参数，可以使用之前识别示例中的日志中的参数。\n" +
                    "需要完整版请参见之前的识别示例。\n" +
                    "需要测试离线命令词识别功能可以将本类中的enableOffline改成true，首次测试离线命令词请联网使用。之后请说出“打电话给张三”";
    /**
     * Latest recognized text. Each partial result in onEvent overwrites it, and handleMsg
     * overwrites it again with the final text, which is what gets searched.
     */
    private String best_result = "";
    private boolean logTime = true;
    /**
     * Request code sent with the camera launch; whoever handles the activity result must match
     * this value to recognize the OCR capture.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    /**
     * Set once from the OCR token callback and never reset, so a token fetched for an earlier view
     * still counts after the view is recreated.
     */
    private boolean hasGotToken = false;
    ImageView iv_volume;
    /**
     * Layout inflated in onCreateView and returned from it. Views are not looked up in it; see
     * initView.
     */
    private View view;
    /**
     * Recording overlay. It is made visible only when RecordUtil reports that recording started,
     * and hidden on every stop path, including both outcomes in handleMsg.
     */
    private LinearLayout ll_record;
    private TextView bt;
    /**
     * Replaced with a new instance in every onStart. The touch listener and mPollTask read the
     * field at call time, so they always use the current one.
     */
    RecordUtil mRecorduUtil;
    private TextView tv_logo;
    /**
     * Null when nobody is logged in; getImgGraphRequestParams then falls back to empty or zero
     * values.
     */
    private User mUser;
    /**
     * Read by the share button at tap time, so the text sent is whatever getShare stored last, or
     * null before it succeeds.
     */
    private String mShareContent;

    // 录音时每100毫秒刷新一次音量图标
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            int volume = mRecorduUtil.getVolume();
            Log.d("volume", "" + volume);
            updateVolume(volume);
            // Re-posting from inside run keeps the loop alive until removeCallbacks(mPollTask).
            // Every stop path in the touch listener and in handleMsg makes that call, so polling
            // ends together with the recording.
            mHandler.postDelayed(mPollTask, 100);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The OCR token request starts here. hasGotToken stays false until its callback succeeds,
        // and the camera button refuses to proceed until then.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        initAccessTokenWithAkSk();
        // 初始化EventManager对象
        asr = EventManagerFactory.create(getActivity(), "asr");
        // 注册自己的输出事件类
        asr.registerListener(this);

        // UI相关
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // handler was created on the thread running onCreateView, so handleMsg runs on
                // that thread and can touch views directly.
                handleMsg(msg);
            }

        };
        // This listener turns recognizer callbacks into Messages on handler. That is the only path
        // by which a final result reaches handleMsg and the search.
        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
        try {
            // If construction throws, myRecognizer stays null. start and stop wrap their calls in
            // try/catch.
            myRecognizer = new MyRecognizer(getActivity(), listener);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before any click listener exists, so the first quota request already signs with
        // the logged-in user; onResume refreshes it later.
        mUser = BaseApplication.getApplication().getLoginUser();
        initView();
        // These two requests run once per view creation. loadTitle and initRecycler sit in onStart
        // instead and repeat every time the fragment is shown.
        getShowPhotograph();
        getShare();
        // Attaches listeners to the views that initView found, so it must run after initView or
        // every field would still be null.
        onclick();

    }

    private void initView() {
        // Views are looked up in the activity's window, not in the fragment's inflated view, so
        // these ids must be reachable from the activity.
        etSearch = getActivity().findViewById(R.id.etSearch);
        ivCamera = getActivity().findViewById(R.id.ivCamera);
        iv_volume = getActivity().findViewById(R.id.iv_volume);
        tvSearch = getActivity().findViewById(R.id.tvSearch);
        tv_logo = getActivity().findViewById(R.id.tv_logo);
        bannerContainer = getActivity().findViewById(R.id.bannerContainer);
        ivRecord = getActivity().findViewById(R.id.ivRecord);
        recyclerView = getActivity().findViewById(R.id.rvHot);
        ll_record = getActivity().findViewById(R.id.ll_record);
        tvShare = getActivity().findViewById(R.id.tv_share);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again; onStop unregisters, so each
        // start registers once. EventBus throws when the same subscriber registers twice, and the
        // catch absorbs that.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置状态栏透明
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.transparent);
        // A fresh recorder on each start. The touch listener below is replaced at the same time,
        // so both refer to this instance.
        mRecorduUtil = new RecordUtil();
        // setOnTouchListener replaces the listener set by an earlier onStart, so repeated starts
        // do not stack touch handlers.
        ivRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs on every touch event, not just the first. It requests only the permissions
                // that are still missing.
                initPermission();
                // Clearing the box on every event keeps it empty while the button is held; only
                // handleMsg puts the recognized text back.
                etSearch.setText("");
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The recognizer starts regardless of RecordUtil. Volume polling and the
                        // record overlay appear only if RecordUtil actually began recording.
                        start();
                        mRecorduUtil.startRecord();
                        if (mRecorduUtil.isRecording()) {
                            ll_record.setVisibility(View.VISIBLE);
                            mHandler.post(mPollTask);
                        }
                        Log.d(TAG, "onTouch: 开始");
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stopping asks the SDK to recognize the audio captured so far. The result
                        // comes back through handler and handleMsg.
                        stop();
                        ll_record.setVisibility(View.GONE);
                        mRecorduUtil.stopRecord();
                        mHandler.removeCallbacks(mPollTask);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled touch drops this recognition.
                        cancel();
                        ll_record.setVisibility(View.GONE);
                        mRecorduUtil.stopRecord();
                        mHandler.removeCallbacks(mPollTask);
                        break;
                }

                // Returning true consumes ACTION_DOWN, which is what makes the later ACTION_UP
                // reach this listener.
                return true;
            }
        });

        // The banner is loaded only when the current time falls outside the window between the two
        // parsed dates. Inside that window, no banner is created.
        if (SystemUtil.strToLongDate("2022-05-04") > System.currentTimeMillis() || SystemUtil.strToLongDate("2022-05-06") < System.currentTimeMillis()) {
            getBanner().loadAD();
        }


        // Title and hot keywords reload on every start, so coming back to the fragment refreshes
        // both.
        loadTitle();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getActivity().getWindow().peekDecorView();
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before validation, so it closes whether or not the
                    // query is accepted.
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // A query needs at least two characters. Empty text and a single character
                    // each get their own toast. tvSearch, handleMsg and the EventBus handler apply
                    // the same rule.
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else if (etSearch.getText().toString().length() <= 1) {
                        Toast.makeText(getActivity(), "请输入详细搜索关键词", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only text of two or more characters gets this far. For example, "a"
                        // stops at the toast above and "ab" is searched.
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra("text", etSearch.getText().toString());
                        getActivity().startActivity(intent);
                    }
                    // Consuming the search action stops the editor's default handling. Any other
                    // action returns false and keeps it.
                    return true;
                }
                return false;
            }
        });
        // Runs on every start, so the grid adapter is rebuilt each time. After the first
        // successful download, the keywords come from the cache instead of the network.
        initRecycler();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout made on another screen is used by the next
        // quota request.
        mUser = BaseApplication.getApplication().getLoginUser();
    }


    private void getShowPhotograph() {
        // handleResult is composed after rxSchedulerHelper, so the code check and unwrap run after
        // observeOn, on the main thread. onNext only ever sees beans whose code was "0".
        HttpManage.getInstance().getShowPhotograph()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PhotographShowBean>() {
                    @Override
                    public void onNext(PhotographShowBean photographShowBean) {
                        // Only isview == 1 shows the camera button. On failure its visibility
                        // stays as the layout sets it.
                        if (photographShowBean.getIsview() == 1) {
                            // Once the request succeeds, the server's flag overrides the layout in
                            // both directions.
                            ivCamera.setVisibility(View.VISIBLE);
                        } else {
                            ivCamera.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }
                });

    }

    private void getShare() {
        HttpManage.getInstance().getShare()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<ShareBean>() {
                    @Override
                    public void onNext(ShareBean shareBean) {
                        // Any value other than 1 hides the share button and leaves mShareContent
                        // as it was.
                        if (shareBean.getAz_view() == 1) {
                            tvShare.setVisibility(View.VISIBLE);
                            // mShareContent stays null when az_view is not 1 or the request fails.
                            // In those cases the share button is hidden or keeps its layout
                            // visibility.
                            mShareContent = shareBean.getAz_wenan() + shareBean.getAz_wenanurl();
                        } else {
                            tvShare.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }
                });

    }

    /**
     * 访问网络获取标题
     */
    private void loadTitle() {
        RequestCenter.titleReq(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cast assumes titleReq delivers a TitleBean. On failure the logo text is
                // blanked rather than keeping the layout's value.
                TitleBean bean = (TitleBean) responseObj;
                tv_logo.setText(bean.getData().getTitle());
            }

            @Override
            public void onFailure(Object reasonObj) {
                tv_logo.setText("");
            }
        });
    }


    private void loopAd() {
        Timer timer = new Timer();
        // Timer ticks run on a background thread. They post to this main-thread Handler, because
        // getBanner touches the view hierarchy.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                getBanner().loadAD();
                super.handleMessage(msg);
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //发送消息
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 2000, 2000);
    }

    /**
     * The banner currently inside bannerContainer, or null before the first load. onADClicked
     * reads it for the clicked banner's info.
     */
    UnifiedBannerView bannerView;

    private UnifiedBannerView getBanner() {
        // The previous banner is removed and destroyed first, so the container never holds more
        // than one banner view.
        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            // The old banner leaves the view tree before destroy releases it.
            bannerView.destroy();
        }
        // Re-read from SpConfig on each creation, so a changed BannerId applies to the next
        // banner.
        posId = SpConfig.BannerId;
        // The fragment is passed as the listener, so every banner's events arrive in the ad
        // callbacks below.
        bannerView = new UnifiedBannerView(getActivity(), posId, this);
        Log.d(TAG, "getBanner: " + SpConfig.APPID + "--" + posId);
        // Added at full screen width, with the height from getUnifiedBannerLayoutParams. Loading
        // is left to the caller through loadAD.
        bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;

    }

    private void updateVolume(int volume) {
        // Only levels 1 to 7 have icons. Any other value leaves the previous image in place.
        switch (volume) {
            case 1:
                iv_volume.setImageResource(R.mipmap.p1);
                break;

            case 2:
                iv_volume.setImageResource(R.mipmap.p2);
                break;
            case 3:
                iv_volume.setImageResource(R.mipmap.p3);
                break;
            case 4:
                iv_volume.setImageResource(R.mipmap.p4);
                break;
            case 5:
                iv_volume.setImageResource(R.mipmap.p5);
                break;
            case 6:
                iv_volume.setImageResource(R.mipmap.p6);
                break;
            case 7:
                iv_volume.setImageResource(R.mipmap.p7);
                break;
            default:
                break;
        }
    }


    private void onclick() {
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request does not wait for the user's answer. The quota request
                // below is sent whether or not anything is granted.
                initPermission();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The quota answer decides: the camera is launched from the request's callback.
                ImgGraphTJRecogCountRequest();


            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("跳转");
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else if (etSearch.getText().toString().length() <= 1) {
                    Toast.makeText(getActivity(), "请输入详细搜索关键词", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("text", etSearch.getText().toString());
                    // Started from the activity, the same way as the editor and event-bus paths.
                    getActivity().startActivity(intent);
                }
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_TEXT takes mShareContent as it is at tap time. The intent has no chooser,
                // so the system resolves a text/plain handler or asks the user.
                textIntent.putExtra(Intent.EXTRA_TEXT, mShareContent);
                textIntent.setType("text/plain");
                startActivity(textIntent);
            }
        });
    }

    /**
     * Replaced each time initRecycler runs; the RecyclerView always shows the newest adapter.
     */
    private ItemAdapter adapter;

    private void initRecycler() {
        // The grid uses two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getResources();
        // The cached list is cast without a check, so this relies on SpUtil returning the same
        // kind of list that putList stored under "hot".
        List<HotBean.DataBean> mList = (List<HotBean.DataBean>) SpUtil.getList(getActivity(), "hot");
        // The network is queried only when no "hot" list is cached. After that, keywords always
        // come from SpUtil, and both branches write the list back under the same key.
        if (mList == null) {
            RequestCenter.hotReq(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    SpUtil.putBoolean(getActivity(), "hot", true);
                    final HotBean hotBean = (HotBean) responseObj;
                    // This local list shadows the outer mList, which is null on this branch; only
                    // this one is used inside the callback.
                    List<HotBean.DataBean> mList = hotBean.getData();
                    // Keywords are copied by index, so dataset has exactly one entry per DataBean.
                    String[] dataset = new String[mList.size()];
                    SpUtil.putList(getActivity(), "hot", mList);
                    for (int i = 0; i < mList.size(); i++) {
                        dataset[i] = mList.get(i).getKeyname();
                    }
                    // The adapter is built inside the callback, so the grid stays empty until the
                    // hot request answers.
                    adapter = new ItemAdapter(getActivity(), dataset);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnClickItemListener(new ItemAdapter.OnClickItemListener() {
                        @Override
                        public void onClickItem(String text) {
                            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                            // Empty keywords are ignored. Unlike typed input, a one-character
                            // keyword is allowed.
                            if (!TextUtils.isEmpty(text)) {
                                intent.putExtra("text", text);
                                startActivity(intent);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // On failure the grid gets no adapter and the title text is blanked. The next
                    // onStart tries again, because nothing was cached.
                    tv_logo.setText("");
                }
            });
        } else {
            List<HotBean.DataBean> nList = (List<HotBean.DataBean>) SpUtil.getList(getActivity(), "hot");
            // Same mapping as the network branch: one keyword per cached entry, in cached order.
            String[] dataset = new String[nList.size()];
            SpUtil.putList(getActivity(), "hot", nList);
            for (int i = 0; i < nList.size(); i++) {
                dataset[i] = nList.get(i).getKeyname();
            }
            adapter = new ItemAdapter(getActivity(), dataset);
            recyclerView.setAdapter(adapter);
            adapter.setOnClickItemListener(new ItemAdapter.OnClickItemListener() {
                @Override
                public void onClickItem(String text) {
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    // Same empty-only rule as the network branch, so a one-character keyword is
                    // searched.
                    if (!TextUtils.isEmpty(text)) {
                        intent.putExtra("text", text);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setCameraVisiable() {
        long currentTime = System.currentTimeMillis();
        Date xdate = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        String time = formatter.format(xdate);
        // Camera, record button and record label are shown only when today's yyyy-MM-dd string
        // compares later than the fixed date.
        boolean flag = Utils.isDateOneBigger(time, "2019-06-15");
        Log.d("tag-----", "" + flag);
        if (flag) {
            ivCamera.setVisibility(View.VISIBLE);
            ivRecord.setVisibility(View.VISIBLE);
            tvRecord.setVisibility(View.VISIBLE);
        } else {
            ivCamera.setVisibility(View.GONE);
            ivRecord.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
        }

    }

    /**
     * 以AK/SK方式初始化
     */
    private void initAccessTokenWithAkSk() {
        Log.d("Tag","文字初始化");
        OCR.getInstance(getActivity()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();

                // This flag is the only token state checkTokenStatus reads. On error it stays
                // false.
                hasGotToken = true;

            }
            @Override
            public void onError(OCRError error) {
                // On error only a stack trace is printed and nothing retries. The camera stays
                // blocked until a fetch started by a later onCreateView succeeds.
                error.printStackTrace();

            }
        }, getActivity().getApplicationContext(),  "YOUR_API_KEY",
                "YOUR_SECRET_KEY");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart.
        EventBus.getDefault().unregister(this);
    }


    protected void handleMsg(Message msg) {
        // The contains check decides whether this message is a recognition result at all;
        // substring(7) then drops the seven-character prefix "语音识别结果是".
        if (msg.obj.toString().contains("语音识别结果是")) {
            String content = msg.obj.toString().substring(7);
            Log.d(TAG, "handleMsg: " + content);
            // Stored even when empty, which replaces any partial text that onEvent left there.
            best_result = content;
            // An empty recognition only prompts the user.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "请说出想要搜索的内容", Toast.LENGTH_SHORT).show();
                ll_record.setVisibility(View.GONE);
                mRecorduUtil.stopRecord();
                mHandler.removeCallbacks(mPollTask);
            } else {
                // Any exception while filling the box or launching the search shows the same
                // prompt as an empty result.
                try {
                    // Putting the text in the box first makes the length checks below apply to the
                    // recognized text: one character is rejected, two or more are searched.
                    etSearch.setText(best_result);
                    ll_record.setVisibility(View.GONE);
                    mRecorduUtil.stopRecord();
                    mHandler.removeCallbacks(mPollTask);
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ll_record.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else if (etSearch.getText().toString().length() <= 1) {
                        ll_record.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "请输入详细搜索关键词", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("text", best_result);
                        Log.d(TAG, "onTouch: " + best_result);
                        // The field is cleared after the text is copied into the intent, so
                        // returning to this screen shows an empty box.
                        etSearch.setText("");
                        // The search is started from the activity after the box has been cleared.
                        getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请说出想要搜索的内容", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放文字识别资源
        OCR.getInstance(getActivity()).release();

        // Any running recognition is cancelled before unregistering, so no further events are
        // delivered to this fragment after it is torn down.
        asr.send("asr.cancel", "{}", null, 0, 0);
        // 必须与registerListener成对出现，否则可能造成内存泄露
        if (myRecognizer != null) {
            myRecognizer.release();
        }
        asr.unregisterListener(this);

    }

    protected Map<String, Object> fetchParams() {
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        Map<String, Object> params = new HashMap<>();
        // Punctuation is disabled and volume callbacks are not requested. Volume is taken from
        // RecordUtil instead.
        params.put("disable-punctuation", true);
        params.put("accept-audio-volume", false);

        Log.d("Fragment1", "fetchParams: "+ params);
        return params;
    }

    /**
     * 开始录音，设置识别参数并开始识别
     */
    protected void start() {
        // The same map goes to the environment check and to the recognizer, so the check covers
        // the parameters that are actually used.
        Map<String, Object> params = fetchParams();

        Log.i(TAG, "设置的start输入参数：" + params);

        new AutoCheck(getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // AutoCheck reports through what == 100 with itself as obj. The message is read
                // while holding its lock. Recognition below starts whatever the check reports.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("AutoCheckMessage", message);
                    }
                }
            }
        }, enableOffline).checkAsr(params);
        try {
            myRecognizer.start(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录音后，手动停止录音。SDK会识别在此过程中的录音。
     */
    protected void stop() {
        try {
            myRecognizer.stop();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 开始录音后，取消这次录音。SDK会取消本次识别。
     */
    protected void cancel() {
        // cancel checks for null itself, while start and stop rely on their catch blocks when the
        // recognizer was never built.
        if (myRecognizer != null) {
            myRecognizer.cancel();
        }
    }


    @OnClick({R.id.ivCamera, R.id.tvSearch, R.id.ivRecord})
    public void onViewClicked(View view) {
        Intent intent;
        // Only the camera and search ids have cases. A click delivered here for ivRecord falls
        // through the switch and does nothing.
        switch (view.getId()) {
            case R.id.ivCamera:
                // This path goes straight to the quota request, without the permission request and
                // pause that the camera listener in onclick makes first.
                ImgGraphTJRecogCountRequest();
                break;
            case R.id.tvSearch:
                intent = new Intent(getActivity(), SearchResultActivity.class);
                // This path rejects only empty text, so one character is accepted here.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    intent.putExtra("text", etSearch.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    // 判断token是否可用
    private boolean checkTokenStatus() {
        // The toast is shown as a side effect of a failed check, so callers only need to return
        // when the result is false.
        if (!hasGotToken) {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;

    }

    public String getHtml(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set. Reads have no timeout, and the body is always
            // decoded as UTF-8, whatever the response declares.
            conn.setConnectTimeout(5000);
            InputStream is = conn.getInputStream();
            byte[] data = readInputStream(is);
            return new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure returns an empty string instead of throwing.
        return "";
    }

    public byte[] readInputStream(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1024-byte chunks until read returns -1, then closes the stream it was given.
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        return bos.toByteArray();
    }

    private void ImgGraphTJRecogCountRequest() {
        // getImgGraphRequestParams returns null when building fails, and that value is passed to
        // the request unchanged.
        RequestParams params = getImgGraphRequestParams();
        RequestCenter.ImgGraphTJRecogCountReq(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cast assumes the quota request delivers an ImgGraphTJRecogCountBean.
                ImgGraphTJRecogCountBean respon = (ImgGraphTJRecogCountBean) responseObj;
                Log.d(TAG, "onSuccess: " + respon.getCode());
                // Code "0" opens the camera once the OCR token is there. Codes "206" and "102" open
                // the VIP recharge screen and show the server's message. Any other code does nothing.
                if (!respon.getCode().equals("0")) {
                    if (respon.getCode().equals("206") || respon.getCode().equals("102")) {
                        Intent intent = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                        getContext().startActivity(intent);
                        Toast.makeText(getActivity(), respon.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    Log.d(TAG, "onSuccess: ");
                } else {
                    // Passing the quota check is not enough. Without the OCR token,
                    // checkTokenStatus shows a toast and nothing is launched.
                    if (!checkTokenStatus()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getActivity()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_GENERAL);
                    // Started from the activity, so the result for REQUEST_CODE_ACCURATE_BASIC
                    // arrives in the activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
                }
            }

            // A failed quota request ends silently: no camera, no recharge screen and no message.
            @Override
            public void onFailure(Object reasonObj) {
            }
        });
    }

    private RequestParams getImgGraphRequestParams() {
        // HashMap keeps no key order, so any ordering the signature needs must come from getSign
        // itself.
        HashMap<String, Object> requestMap = new HashMap<>();
        RequestParams requestParams = null;
        try {
            // Without a logged-in user, the request goes out with an empty username, userid 0 and
            // an empty usersign.
            String userName = mUser == null ? "" : mUser.getUsername();
            int userId = mUser == null ? 0 : mUser.getUserid();
            requestMap.put("username", userName);
            requestMap.put("userid", userId);
            requestMap.put("iden", DeviceHelper.getAndroidId());
            requestMap.put("HPAppID", HttpManage.HPAppID);
            requestMap.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            // The signature covers only username, userid, iden, HPAppID and TimeStamp. usersign,
            // phonesource and AppVersions are added after signing and are not part of it, so keep
            // new signed fields above this line.
            String signature = Utils.getSign(JSONObject.parseObject(JSON.toJSONString(requestMap)));
            requestMap.put("sign", signature);
            String userToken = mUser != null ? mUser.getUserToken() : "";
            // Carries the user's token, or an empty string when nobody is logged in.
            requestMap.put("usersign", userToken);
            requestMap.put("phonesource", DeviceHelper.getMODEL());
            requestMap.put("AppVersions", Utils.getVersionCode(getContext()));
            requestParams = new RequestParams(requestMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if building the map or the signature throws.
        return requestParams;
    }

    /**
     * No threadMode is given, so this runs on the posting thread. Since it touches views, posts
     * must come from the main thread.
     */
    @Subscribe()
    public void onEventMainThread(CommonEventbusBean event) {
        int code = event.getCode();
        LogUtils.d(code + "---1");
        // Only SpConfig.CODE_9004 is handled. Its message is used as the search text and checked
        // by the same two-character rule.
        if (code == SpConfig.CODE_9004) {
            // The message goes into the box before validation, so the user sees it even when the
            // length check rejects it.
            etSearch.setText(event.getMsg());
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            if (TextUtils.isEmpty(etSearch.getText().toString())) {
                Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else if (etSearch.getText().toString().length() <= 1) {
                Toast.makeText(getActivity(), "请输入详细搜索关键词", Toast.LENGTH_SHORT).show();
            } else {
                intent.putExtra("text", etSearch.getText().toString());
                getActivity().startActivity(intent);
            }
        }
    }

    private void initPermission() {
        // INTERNET and ACCESS_NETWORK_STATE are normal permissions granted at install, so
        // checkSelfPermission already reports them as granted and the dialog covers recording and
        // storage.
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            // Only permissions not yet granted are requested. When all are granted, no dialog
            // appears.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        // Sized to the missing list, so toArray fills this array in place.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // The result of request code 123 reaches the activity. This fragment's
            // onRequestPermissionsResult only logs.
            ActivityCompat.requestPermissions(getActivity(), toApplyList.toArray(tmpList), 123);
        }

    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;

        Log.d(TAG, "onEvent:--- " + name);
        // params is appended only when it is non-empty, so a bare event logs just its name.
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        // Only partial results update best_result, taken from the "best_result" field of the
        // params JSON. Semantic data is appended to the log when the params mention nlu_result and
        // data is present.
        if (name.equals("asr.partial")) {
            if (params != null && params.contains("\"nlu_result\"")) {
                // Both length and data.length must be positive before the payload is decoded, so
                // an empty buffer adds nothing to the line.
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            }
            // Every partial result replaces the previous one, so best_result holds the latest
            // guess until handleMsg stores the final text.
            JSONObject jsonObject = JSONObject.parseObject(params);
            best_result = (String) jsonObject.get("best_result");
            LogUtils.d("识别结果", best_result);
            Log.d(TAG, "识别结果: " + best_result);
        } else if (data != null) {
            logTxt += " ;data length=" + data.length;
        }
        // printLog adds the time and a newline. The same text is then logged a second time under
        // TAG without them.
        printLog(logTxt);
        Log.d(TAG, "onEvent:-------- " + logTxt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");

    }

    private void printLog(String text) {
        if (logTime) {
            // With logTime on, each line gets the current epoch milliseconds.
            text += "  ;time=" + System.currentTimeMillis();
        }
        text += "\n";
        // Tagged with the runtime class name, so a subclass logs under its own name.
        Log.i(this.getClass().getName(), text);

    }

    @Override
    public void onNoAD(AdError adError) {
        // The ad callbacks below only log; none of them changes the banner or its container.
        Log.i(
                "AD_DEMO", String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        Log.i("AD_DEMO", "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i("AD_DEMO", "onADClosed");
    }

    /**
     * 横幅广告被用户点击
     */
    @Override
    public void onADClicked() {
        // bannerView is the banner most recently created by getBanner.
        Log.i("Fragment1", "onADClicked : " + bannerView.getApkInfoUrl());
    }

    @Override
    public void onADLeftApplication() {
        Log.i("Fragment1", "onADLeftApplication");
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The banner keeps a 6.4:1 aspect ratio across the full screen width. For example, 1080 px
        // wide gives Math.round(1080 / 6.4f) = 169 px high.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
}
