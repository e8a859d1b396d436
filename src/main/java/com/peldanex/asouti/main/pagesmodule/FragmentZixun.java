/*
 * Shows a paged list of items fetched through RequestCenter.zixunReq in an XListView, with
 * pull-to-refresh, load-more and a search box that opens SearchResultActivity. initView, onRefresh
 * and onLoadMore set the shared page and isRefresh fields and then call setData, which sends page
 * and the current search-box text. Its success callback uses isRefresh to either replace or append
 * to listData, keeps totalData from the response, and turns load-more on or off by comparing the
 * two. The loading view and the no-data/no-network panel are shown and hidden along the way.
 */
package com.peldanex.asouti.main.pagesmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.Fragment;

import com.telvanex.utils.AppUtils;
import com.telvanex.utils.StatusBarUtil;
import com.telvanex.widght.CommonListViewAdapter;
import com.telvanex.widght.CommonListViewHolder;
import com.telvanex.widght.XListView;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.R;
import com.peldanex.asouti.SearchResultActivity;
import com.peldanex.asouti.ZixunDetailActivity;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.bean.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentZixun extends Fragment implements XListView.IXListViewListener {
    XListView xListView;
    ImageView frag1LoanNodataImage;
    TextView frag1LoanNodataTv;
    TextView tvSearch;
    EditText etSearch;
    LinearLayout llTitle;
    /**
     * Root view inflated in onCreateView; onStart finds every child view through it, so onStart
     * relies on onCreateView having run first.
     */
    private View view;
    private String content;
    RelativeLayout browseRecordsLoading;
    LinearLayout frag1LoanNodataParent;







    //数据集合
    private List<SearchResultBean.DataBean.ListBean> listData = new ArrayList<SearchResultBean.DataBean.ListBean>();

    //当前页数
    private int page = 1;

    //每页多少条
    private int pageSize = 10;

    //总数据
    private int totalData = 0;
    //是否刷新
    private boolean isRefresh = true;
    //适配器
    private BaseAdapter mAdapter = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the container only supplies layout params, and the
        // fragment machinery attaches the returned view.
        view = inflater.inflate(R.layout.activity_pages , container, false);
        return view;
    }
    /**
     * Views and listeners are set up here, not in onCreateView. So every onStart looks them up
     * again and, through initView, reloads page 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.transparent);

        xListView = view.findViewById(R.id.xlistview);
        frag1LoanNodataImage = view.findViewById(R.id.frag1_loan_nodata_image);
        frag1LoanNodataTv = view.findViewById(R.id.frag1_loan_nodata_tv);
        tvSearch = view.findViewById(R.id.tvSearch);
        etSearch = view.findViewById(R.id.etSearch);
        llTitle = view.findViewById(R.id.llTitle);
        frag1LoanNodataParent = view.findViewById(R.id.browse_records_nodata);
        browseRecordsLoading = view.findViewById(R.id.browse_records_loading);
        // The layout's title bar is hidden in this fragment, so only the list and the search box
        // are shown.
        llTitle.setVisibility(View.GONE);

        // Handles the keyboard's search action the same way as the tvSearch click below, but also
        // hides the soft keyboard first, using the window token of the activity's decor view.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){//判断是否是搜索键
                    View view = getActivity().getWindow().peekDecorView();
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    if (!TextUtils.isEmpty(etSearch.getText().toString())){
                        intent.putExtra("text",etSearch.getText().toString());
                        startActivity(intent);
                    }else {
                        Toast.makeText(getActivity(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the search action even when the box is empty and
                    // only the toast is shown; any other action returns false and gets its default
                    // handling.
                    return true;
                }
                return false;
            }
        });

        initView();
    }

    private void initView() {

        // This fragment receives onRefresh and onLoadMore from the list's pull gestures.
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), ZixunDetailActivity.class);
                // Click positions run one ahead of listData indices, so row position reads
                // listData.get(position - 1). The log line below uses the same offset.
                intent.putExtra("id",listData.get(position-1).getId());
                intent.putExtra("from",2);
                startActivity(intent);
                Log.d("TAG", position + "--" + listData.get(position - 1).getId());
            }
        });

        // Without a connection no request is sent and the no-data panel shows the no-network image
        // and text instead.
        if (AppUtils.isNetworkConnected(getActivity())) {
            browseRecordsLoading.setVisibility(View.VISIBLE);
            // setData reads page and isRefresh, so both must be set before the call: page 1 and
            // isRefresh true make the response replace listData.
            page = 1;
            isRefresh = true;
            setData();
        } else {
            frag1LoanNodataParent.setVisibility(View.VISIBLE);
            frag1LoanNodataImage.setImageResource(R.mipmap.icon_nonet_image);
            frag1LoanNodataTv.setText(getString(R.string.netError));
        }



        // Starts a search only for non-empty text, passing it as the "text" extra; an empty box
        // only shows a toast.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                if (!TextUtils.isEmpty(etSearch.getText().toString())){
                    intent.putExtra("text",etSearch.getText().toString());
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Each call sends one request for the current page, filtered by whatever is in the search box
     * at that moment. Success either rebuilds the list (isRefresh true) or appends a page
     * (isRefresh false), then updates the load-more footer and the empty state.
     */
    private void setData() {

        RequestCenter.zixunReq(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SearchResultBean responseBean=(SearchResultBean)responseObj;
                if (browseRecordsLoading!=null){
                    browseRecordsLoading.setVisibility(View.GONE);
                }
                // Total number of items reported by the server; it decides whether load-more stays
                // on.
                totalData=responseBean.getData().getTotal_size();
                //获取数据
                List<SearchResultBean.DataBean.ListBean> data = responseBean.getData().getList();

                //判断是否是刷新
                if (isRefresh) {
                    //清空原数据
                    listData.clear();
                    // A null list on refresh shows the no-data panel here; the size check further
                    // down shows the same panel for an empty list.
                    if (data==null){
                        frag1LoanNodataParent.setVisibility(View.VISIBLE);
                        frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
                        frag1LoanNodataTv.setText("暂无搜索结果哦!");
                    }

                    if (data != null) {
                        listData.addAll(data);
                    }
                    //停止刷新的动画
                    xListView.stopRefresh();
                    //是否绑定适配器  等于null代表空
                    if (mAdapter != null) {
                        //刷新页面数据
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //实例化适配器   数据绑定ListView
                        mAdapter = new CommonListViewAdapter<SearchResultBean.DataBean.ListBean>(getActivity(), listData, R.layout.item_zixun_listitem) {
                            // Binds one row: the title is always set, while content and time are
                            // hidden when empty. Both branches set visibility, so a row's state
                            // never depends on an item it showed earlier.
                            @Override
                            public void convert(CommonListViewHolder helper, SearchResultBean.DataBean.ListBean item, int position) {
                                helper.setText(R.id.tvTitle, item.getTitle());
                                if (TextUtils.isEmpty(item.getContent())){
                                    helper.getTextView(R.id.tvContent).setVisibility(View.GONE);
                                }else {
                                    helper.getTextView(R.id.tvContent).setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tvContent, item.getContent());
                                }
                                if (TextUtils.isEmpty(item.getAddtime())){
                                    helper.getTextView(R.id.tvTime).setVisibility(View.GONE);
                                }else {
                                    helper.getTextView(R.id.tvTime).setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tvTime, item.getAddtime());
                                }
                            }
                        };
                        // The adapter is created and attached only on the first successful
                        // refresh; later refreshes only call notifyDataSetChanged. The append path
                        // calls it directly, so it assumes a refresh has already created it.
                        xListView.setAdapter(mAdapter);
                    }
                } else {
                    //加载数据
                    if (data != null) {
                        //合并数据
                        listData.addAll(data);
                        // For example, with totalData 15: page 1 brings 10 items, then load-more
                        // brings 5, so size 15 equals totalData and stopLoadMore gets false; at 10
                        // of 15 it would get true.
                        if (listData.size() == totalData) {
                            xListView.stopLoadMore(false);
                        } else {
                            xListView.stopLoadMore(true);
                        }
                        //刷新适配器上的数据
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Load-more stays on only while fewer items are held than the server total: 10 of
                // 15 keeps it on, 15 of 15 turns the footer off.
                if (listData.size() < totalData) {
                    xListView.setPullLoadEnable(true);
                } else {
                    //去掉上拉加载图标
                    xListView.setPullLoadEnable(false);
                }

                // Covers both an empty refresh and a null data list; any non-empty result hides
                // the panel.
                if (listData.size() == 0) {
                    frag1LoanNodataParent.setVisibility(View.VISIBLE);
                    frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
                    frag1LoanNodataTv.setText("暂无搜索结果哦!");
                } else {
                    frag1LoanNodataParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failure hides the loading view and ends the refresh or load-more animation.
                // listData is left as it is; a failed load-more steps page back so it is asked
                // for again.
                if (browseRecordsLoading!=null) {
                    browseRecordsLoading.setVisibility(View.GONE);
                }
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    page--;
                    xListView.stopLoadMore(true);
                }
            }
        },etSearch.getText().toString(),page);
    }

    /**
     * Restarts from page 1 in replace mode. Without a connection it does nothing.
     */
    @Override
    public void onRefresh() {
        Log.d("shijuan", "onRefresh: ");
        if (AppUtils.isNetworkConnected(getActivity())) {
            browseRecordsLoading.setVisibility(View.VISIBLE);
            page = 1;
            isRefresh = true;
            setData();
        }

    }

    @Override
    public void onLoadMore() {
        // Once page has reached 2, load-more sends nothing: it hides the loading view and ends the
        // footer. So at most pages 1 and 2 are fetched until a refresh resets page to 1.
        if (page >= 2) {
            if (browseRecordsLoading != null) {
                browseRecordsLoading.setVisibility(View.GONE);
            }
            xListView.stopLoadMore(false);
            return;
        }

        // page is increased before the request and isRefresh set false, so onSuccess appends the
        // new page to listData instead of clearing it.
        if (AppUtils.isNetworkConnected(getActivity())) {
            browseRecordsLoading.setVisibility(View.VISIBLE);
            page++;
            isRefresh = false;
            setData();
        }
    }
}
