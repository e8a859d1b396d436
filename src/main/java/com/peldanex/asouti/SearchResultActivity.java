/*
 * Shows keyword search results for questions in a paged, pull-to-refresh list, and lets the user
 * open a result, search again or reach the question-feedback screen. Each search path (first show,
 * keyboard search action, search button, pull to refresh, load more) sets or relies on page and
 * isRefresh and then calls setData. setData sends the request built and signed by
 * getRequestParams. Its reply callbacks read isRefresh to choose between replacing and appending
 * rows. The shared listData, page and totalData fields then drive the adapter, the load-more
 * footer and the empty-state views. Tapping a row writes it to a stored search history before the
 * detail screen opens.
 */
package com.peldanex.asouti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvanex.bean.SearchHisBean;
import com.telvanex.utils.AppUtils;
import com.telvanex.utils.LogUtils;
import com.telvanex.utils.SpUtil;
import com.telvanex.utils.StatusBarUtil;
import com.telvanex.widght.CommonListViewAdapter;
import com.telvanex.widght.CommonListViewHolder;
import com.telvanex.widght.XListView;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.imooc.lib_network.okhttp.request.RequestParams;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.bean.CustomerServiceBean;
import com.peldanex.asouti.bean.SearchResultBean;
import com.peldanex.asouti.http.CommonSubscriber;
import com.peldanex.asouti.http.HttpManage;
import com.peldanex.asouti.http.RxUtil;
import com.peldanex.asouti.main.personmodule.QuestionFeedbackActivity;
import com.peldanex.asouti.util.DeviceHelper;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.util.Utils;
import com.peldanex.asouti.widght.TextViewFixTouchConsume;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List callbacks from XListView arrive in onRefresh and onLoadMore, which only adjust paging state
 * and call setData.
 */
public class SearchResultActivity extends com.peldanex.asouti.base.BaseActivity implements XListView.IXListViewListener {


    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.listview)
    XListView xListView;
    @BindView(R.id.tv_service)
    TextView tv_service;
    /**
     * Rows on screen, across every page loaded since the last refresh. setData clears it on
     * refresh and appends to it on load more, then notifies the adapter.
     */
    private List<SearchResultBean.DataBean.ListBean> listData = new ArrayList<>();
    /**
     * 1-based page number sent with each request. onRefresh resets it to 1, onLoadMore adds one,
     * and a failed load-more subtracts it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Server's total_size from the latest reply, compared with listData.size() to decide whether
     * more pages can be pulled.
     */
    private int totalData = 0;
    private String content;
    /**
     * Read by the reply callbacks, not at request time. true means replace the rows, false means
     * append a page. The default true lets the first load in initView act as a refresh without
     * setting it.
     */
    private boolean isRefresh = true;
    @BindView(R.id.frag1_loan_nodata_image)
    ImageView frag1LoanNodataImage;
    @BindView(R.id.frag1_loan_nodata_tv)
    TextView frag1LoanNodataTv;
    @BindView(R.id.browse_records_nodata)
    LinearLayout frag1LoanNodataParent;
    @BindView(R.id.browse_records_loading)
    RelativeLayout browseRecordsLoading;
    private CommonListViewAdapter adapter;
    private ArrayList dataList;
    private ArrayList dataList1;
    /**
     * Created on the first refresh reply; later replies only call notifyDataSetChanged on it.
     */
    private BaseAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound inside iniView, so no view field may be touched before this call.
        iniView();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_searchresult;
    }

    public void iniView() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(this);
        // The search box is prefilled from the "text" extra. Each request reads the keyword from
        // the box itself, so edits the user makes count on the next search.
        content = getIntent().getStringExtra("text");
        etSearch.setText(content);
        // The keyboard's search key does the same as the search button. An empty box only shows a
        // toast and sends nothing.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        Toast.makeText(SearchResultActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The keyboard is hidden through the decor view's window token, because
                        // the window, not the EditText, is used to find it.
                        View view = SearchResultActivity.this.getWindow().peekDecorView();//隐藏手机键盘
                        InputMethodManager inputmanger = (InputMethodManager) SearchResultActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        page = 1;
                        isRefresh = true;
                        setData();
                    }
                    // Returning true consumes the search action. Other IME actions return false so
                    // default handling still runs.
                    return true;
                }

                return false;
            }
        });

        // spannableBuilder must be built before it is set on tv_service here, and before the row
        // adapter reads it in setData.
        setUnVipSpannable();
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());
        tv_service.setText(spannableBuilder);


        initView();
    }

    /**
     * Wires the list listeners and starts the first load. Offline, it shows the no-network empty
     * state and sends no request.
     */
    private void initView() {
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Any exception in this block ends the tap without opening the detail screen and
                // without a message.
                try {
                    Intent intent = new Intent(SearchResultActivity.this, QuestionDetailActivity.class);
                    // History is loaded fresh on each tap, so entries added elsewhere in the app
                    // are kept.
                    List<SearchHisBean> searchHistory = SpUtil.getList(SearchResultActivity.this, "searchHistory");
                    if (searchHistory == null) {
                        searchHistory = new ArrayList<>();
                    }
                    // The cap check runs before the add. Example: 11 stored entries, next tap →
                    // size 11 > 10 clears them all, then 1 is added. So at most 11 entries are
                    // ever stored.
                    if (searchHistory.size() > 10) {
                        searchHistory.clear();
                    }
                    // position - 1 maps the list position to listData. Position 1 is
                    // listData.get(0), so the list's position 0 is not a data row.
                    searchHistory.add(new SearchHisBean(listData.get(position - 1).getId(), listData.get(position - 1).getTitle(), System.currentTimeMillis()));
                    SpUtil.putList(SearchResultActivity.this, "searchHistory", searchHistory);
                    LogUtils.d("搜索集合", searchHistory.toString());
                    intent.putExtra("id", listData.get(position - 1).getId());
                    intent.putExtra("from", 1);
                    startActivity(intent);
                    Log.d("TAG", position + "--" + listData.get(position - 1).getId());
                } catch (Exception e) {

                }
            }
        });

        if (AppUtils.isNetworkConnected(this)) {
            browseRecordsLoading.setVisibility(View.VISIBLE);
            setData();
        } else {
            tv_service.setVisibility(View.VISIBLE);
            frag1LoanNodataParent.setVisibility(View.VISIBLE);
            frag1LoanNodataImage.setImageResource(R.mipmap.icon_nonet_image);
            frag1LoanNodataTv.setText(getString(R.string.netError));
        }

    }

    /**
     * Only ivBack and tvSearch are wired to this handler by the binder.
     */
    @OnClick({R.id.ivBack, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // A new search always restarts at page 1 and replaces the rows.
                    page = 1;
                    isRefresh = true;
                    setData();
                }
                break;
            case R.id.tv_customerService: {
                jumpQQ();
                break;
            }
            case R.id.tv_upExamQuestions: {
                jumpQuestionFeedback();
                break;
            }
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shared hint text with clickable links. It is used both by tv_service and by the tv_getAnswer
     * view in every list row, so whichever builder method ran last decides what both show.
     */
    SpannableStringBuilder spannableBuilder;

    /**
     * Span offsets are character indices into text. 9–13 covers 联系老师 and 14–18 covers 上传试题. If
     * the text changes, these offsets must change with it, or the links land on the wrong words or
     * throw past the end.
     */
    private void setVipSpannable() {//Vip客服
        String text = "如搜索结果不匹配,联系老师或上传试题获取答案";
        spannableBuilder = new SpannableStringBuilder(text);
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//老师联系方式
                Log.e("okhttp", "onClick---------");
                jumpQQ();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 9, 13, 0);
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//问题试题反馈界面
                Log.e("okhttp", "onClick---------");
                jumpQuestionFeedback();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 14, 18, 0);
    }

    /**
     * Offsets 9–13 cover 上传试题 in this text; the same rule on keeping offsets in step with the text
     * holds here.
     */
    private void setUnVipSpannable() {//非Vip上传答案
        String text = "如搜索结果不匹配,上传试题等待答案录入";
        spannableBuilder = new SpannableStringBuilder(text);
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpQuestionFeedback();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#21AA28"));
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 9, 13, 0);
    }

    /**
     * Shows progress and sends the search. The result handling depends on isRefresh and page
     * having been set by the caller first.
     */
    private void setData() {

        showProgress();
        RequestCenter.searchReq(getRequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                // The loading overlay is null-checked because the reply can arrive after the views
                // are unbound.
                hideProgress();
                if (browseRecordsLoading != null) {
                    browseRecordsLoading.setVisibility(View.GONE);
                }
                SearchResultBean bean = (SearchResultBean) o;
                // totalData is updated on every reply, so the load-more checks below always
                // compare against the latest total.
                totalData = bean.getData().getTotal_size();
                List<SearchResultBean.DataBean.ListBean> list = bean.getData().getList();
                if (isRefresh) {
                    listData.clear();
                    // A null list on refresh leaves listData empty; the size check further down
                    // then shows the no-results state.
                    if (list == null) {//无数据
                        tv_service.setVisibility(View.VISIBLE);
                        frag1LoanNodataParent.setVisibility(View.VISIBLE);
                        frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
                        frag1LoanNodataTv.setText("暂无搜索结果哦!");
                    } else {
                        listData.addAll(list);
                    }

                    // Ends the pull-to-refresh animation whether or not rows came back.
                    xListView.stopRefresh();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new CommonListViewAdapter<SearchResultBean.DataBean.ListBean>(SearchResultActivity.this, listData, R.layout.listitem) {

                            @Override
                            public void convert(CommonListViewHolder holder, SearchResultBean.DataBean.ListBean dataBean, int position) {

                                holder.setText(R.id.tvTitle, Html.fromHtml(dataBean.getTitle()));
                                if (TextUtils.isEmpty(dataBean.getContent())) {
                                    // Empty content hides the text view, so a row with only a
                                    // title has no blank gap.
                                    holder.getTextView(R.id.tvContent).setVisibility(View.GONE);
                                } else {
                                    holder.getTextView(R.id.tvContent).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tvContent, Html.fromHtml(dataBean.getContent()));
                                }

                                ((TextViewFixTouchConsume) holder.getView(R.id.tv_getAnswer)).setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                                // The row's link text needs its own movement method so its links
                                // respond to taps inside a list row.
                                holder.setText(R.id.tv_getAnswer, spannableBuilder);
                                // A focusable child in a ListView row takes the row's item click,
                                // so this keeps onItemClick working.
                                holder.getView(R.id.tv_getAnswer).setFocusable(false);

                            }
                        };
                        xListView.setAdapter(mAdapter);
                    }

                } else if (list != null) {
                    // A load-more reply with a null list appends nothing and skips stopLoadMore
                    // and the notify. The paging checks below still run.
                    listData.addAll(list);
                    // stopLoadMore(false) marks the end of data once the counts match. Example:
                    // total 23 gives 10, then 20, then 23 rows, and false is passed on the third
                    // page.
                    if (listData.size() == totalData) {
                        xListView.stopLoadMore(false);
                    } else {
                        xListView.stopLoadMore(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Pull-up loading stays on only while fewer rows are shown than the server total.
                // With 23 total it is on at 10 and 20 rows and off at 23.
                if (listData.size() < totalData) {
                    xListView.setPullLoadEnable(true);
                } else {
                    xListView.setPullLoadEnable(false);
                }

                // Runs after both refresh and load more, so the empty state and the service hint
                // always match the current row count.
                if (listData.size() == 0) {
                    tv_service.setVisibility(View.VISIBLE);
                    frag1LoanNodataParent.setVisibility(View.VISIBLE);
                    frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
                    frag1LoanNodataTv.setText("暂无搜索结果哦!");
                } else {
                    tv_service.setVisibility(View.GONE);
                    frag1LoanNodataParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Object o) {
                // On failure the indicators are hidden and the rows stay as they are. A failed
                // load-more takes its page back, so the next one asks for it again.
                hideProgress();
                if (browseRecordsLoading != null) {
                    browseRecordsLoading.setVisibility(View.GONE);
                }
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    page--;
                    xListView.stopLoadMore(true);
                }

            }
        });

    }

    /**
     * Opens the customer-service QQ chat. It uses the cached contact if one is stored, and
     * otherwise fetches it, caches it and then opens it.
     */
    private void jumpQQ() {
        CustomerServiceBean kefu = PreferenceUtils.getKefu();
        if (kefu == null) {
            showProgress();
            addSubscribe(HttpManage.getInstance().getKefu().compose(RxUtil.rxSchedulerHelper(

            )).compose(RxUtil.handleResult())
                    .subscribeWith(new CommonSubscriber<CustomerServiceBean>() {
                        @Override
                        public void onNext(CustomerServiceBean kefu) {
                            // The fetched contact is stamped with the save time and stored as JSON
                            // under "sxb_kefy_info" before use.
                            kefu.setSaveTime(System.currentTimeMillis());
                            PreferenceUtils.put("sxb_kefy_info", JSONObject.toJSONString(kefu));
                            hideProgress();
                            // Only type 0 opens QQ; any other type ends here with the progress
                            // hidden and nothing opened.
                            if (kefu.getType() == 0) {
                                com.peldanex.asouti.util.AppUtils.startQQ(SearchResultActivity.this, 1,
                                        kefu.getQQOrLinkUrl());
                            }
                        }

                        @Override
                        public void onFail(String status, String msg) {
                            hideProgress();
                            // On failure nothing is cached, so the next call fetches again.
                            toast(msg);
                        }
                    }));

        } else {
            if (kefu.getType() == 0) {
                com.peldanex.asouti.util.AppUtils.startQQ(SearchResultActivity.this, 1,
                        kefu.getQQOrLinkUrl());
            }
        }
    }

    private void jumpQuestionFeedback() {
        startActivity(new Intent(mContext, QuestionFeedbackActivity.class));
    }

    /**
     * Builds the search request. Keyword, paging, user and device fields go into a map, and a
     * signature is computed from them.
     */
    private RequestParams getRequestParams() {
        Map<String, Object> map = new HashMap<>();
        RequestParams data;
        try {
            // URLEncoder.encode without a charset uses the platform default encoding.
            map.put("keyword", URLEncoder.encode(etSearch.getText().toString()));
            map.put("searchtype", 3);
            map.put("page", page);
            map.put("username", getUserName());
            map.put("userid", getLoginUserId());
            map.put("iden", DeviceHelper.getAndroidId());
            map.put("HPAppID", HttpManage.HPAppID);
            map.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(map));
            // The sign covers only the fields put before this line. phonesource and userToken are
            // added after it and are not signed, so moving any put across this line changes the
            // signature the server sees.
            map.put("sign", Utils.getSign(jsonObject));
            map.put("phonesource", DeviceHelper.getMODEL());
            map.put("userToken", getUserToken());
            data = new RequestParams(map);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the method returns null, and setData passes that null on to
            // searchReq.
            data = null;
        }
        return data;
    }

    /**
     * With no logged-in user (user null), the request sends an empty username; getUserToken and
     * getLoginUserId likewise fall back to "" and 0.
     */
    private String getUserName() {
        String username = "";
        if (user != null) {
            username = user.getUsername();
        }
        return username;
    }

    private String getUserToken() {
        String user_token = "";
        if (user != null) {
            user_token = user.getUserToken();
        }
        return user_token;
    }

    private int getLoginUserId() {
        int userId = 0;
        if (user != null) {
            userId = user.getUserid();
        }
        return userId;
    }

    /**
     * Offline, the refresh animation is stopped at once and no request is sent.
     */
    @Override
    public void onRefresh() {
        if (!AppUtils.isNetworkConnected(this)) {
            xListView.stopRefresh();
            return;
        }
        browseRecordsLoading.setVisibility(View.VISIBLE);
        page = 1;
        isRefresh = true;
        setData();
    }

    /**
     * The page is advanced before the request. If the request fails, onFailure steps it back, so
     * the same page is asked for again next time.
     */
    @Override
    public void onLoadMore() {
        if (!AppUtils.isNetworkConnected(this)) {
            xListView.stopLoadMore(true);
            return;
        }
        browseRecordsLoading.setVisibility(View.VISIBLE);
        page++;
        isRefresh = false;
        setData();
    }

}
