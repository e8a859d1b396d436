/*
 * Shows a paged list fetched through RequestCenter.shijuanReq, with pull-to-refresh and load-more
 * from XListView, and sends typed searches to SearchResultActivity. onStart binds the views and
 * calls initView, which loads page 1 when the network is up or shows a no-network placeholder
 * otherwise. onRefresh and onLoadMore set page and isRefresh before calling setData, and setData's
 * callback reads isRefresh to decide whether to replace listData or append to it. totalData from
 * each response decides whether load-more stays enabled, and the size of listData decides whether
 * the empty placeholder shows. A tapped row opens ShijuanDetailActivity with that item's id.
 */
package com.peldanex.asouti.main.shijuanmodule;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telvanex.utils.AppUtils;
import com.telvanex.utils.StatusBarUtil;
import com.telvanex.widght.CommonListViewAdapter;
import com.telvanex.widght.CommonListViewHolder;
import com.telvanex.widght.XListView;
import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.R;
import com.peldanex.asouti.SearchResultActivity;
import com.peldanex.asouti.ShijuanDetailActivity;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.bean.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentShijuan extends Fragment implements XListView.IXListViewListener {
    private View view;
    RelativeLayout browseRecordsLoading;
    TextView tvSearch;
    EditText etSearch;

    XListView xListView;

    ImageView frag1LoanNodataImage;
    TextView frag1LoanNodataTv;
    LinearLayout frag1LoanNodataParent;
    /**
     * Rows shown by the list, changed in place by setData and read by the row-click handler; the
     * field is never reassigned.
     */
    private List<SearchResultBean.DataBean.ListBean> listData = new ArrayList<>();
    /**
     * Page number sent with each request: onRefresh and initView set it to 1, onLoadMore adds one,
     * and a failed load-more takes one away again.
     */
    private  int page=1;
    private  int pageSize=10;
    /**
     * Total item count reported by the latest successful response, compared against
     * listData.size() to end load-more.
     */
    private  int totalData=0;
    /**
     * True for a page-1 reload and false for load-more; the request callbacks read it to choose
     * between replacing and appending rows.
     */
    private  boolean isRefresh=true;
    /**
     * Stays null until the first successful refresh builds the adapter; later responses only call
     * notifyDataSetChanged on it.
     */
    private BaseAdapter mAdapter=null;
    private String content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept so that onStart can look up its children on every start.
        view=inflater.inflate(R.layout.activity_pages,container,false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.transparent);
        // Lookups and listeners are set in onStart, so every return to this fragment repeats them,
        // and initView reloads page 1.
        xListView=view.findViewById(R.id.xlistview);
        frag1LoanNodataImage=view.findViewById(R.id.frag1_loan_nodata_image);
        frag1LoanNodataTv=view.findViewById(R.id.frag1_loan_nodata_tv);
        tvSearch=view.findViewById(R.id.tvSearch);
        etSearch=view.findViewById(R.id.etSearch);
        frag1LoanNodataParent=view.findViewById(R.id.browse_records_nodata);
        browseRecordsLoading=view.findViewById(R.id.browse_records_loading);

        // Handles the keyboard's search action: it hides the keyboard, then opens
        // SearchResultActivity with the text under "text" only when the box is not empty, and
        // shows a short toast otherwise.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View decorView = getActivity().getWindow().peekDecorView();
                    InputMethodManager inputManager =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        intent.putExtra("text", etSearch.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    // Returns true only for the search action, so that event is consumed and every
                    // other action gets the default handling.
                    flag = true;
                }
                return flag;
            }
        });

        initView();
    }



    private void initView() {

        // This fragment receives the list's refresh and load-more callbacks, which are onRefresh
        // and onLoadMore below.
        xListView.setXListViewListener(this);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ShijuanDetailActivity.class);
                // Reads listData at position-1, so the row at position 1 opens the first loaded
                // item.
                intent.putExtra("id",listData.get(position-1).getId());
                intent.putExtra("from",2);
                startActivity(intent);
                Log.d("TAG",position+"--"+listData.get(position-1).getId());
            }
        });


        //获取首页数据
        if (AppUtils.isNetworkConnected(getActivity())){
            // Sets the same state as onRefresh, so the first load always goes out as a page-1
            // refresh.
            browseRecordsLoading.setVisibility(View.VISIBLE);
            page = 1;
            isRefresh = true;
            setData();
        }else{
            // When offline, no request is sent and the placeholder shows the no-network image and
            // text; nothing loads until a later onStart or a refresh finds a connection.
            frag1LoanNodataParent.setVisibility(View.VISIBLE);
            frag1LoanNodataImage.setImageResource(R.mipmap.icon_nonet_image);
            frag1LoanNodataTv.setText(getString(R.string.netError));
        }

        // The search button follows the same rules as the keyboard action but leaves the keyboard
        // open.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    intent.putExtra("text", etSearch.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setData() {
        // The current search box text and page are read when the request is built, so each page is
        // requested with whatever text is typed at that moment.
        RequestCenter.shijuanReq(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SearchResultBean searchResultBean=(SearchResultBean)responseObj;
                if (browseRecordsLoading != null) {
                    browseRecordsLoading.setVisibility(View.GONE);
                }
                totalData=searchResultBean.getData().getTotal_size();
                List<SearchResultBean.DataBean.ListBean> pageList=searchResultBean.getData().getList();
                // In refresh mode the old rows are dropped first; a null page list leaves listData
                // empty and shows the no-results placeholder.
                if (isRefresh){
                    listData.clear();
                    if (pageList==null){
                        frag1LoanNodataParent.setVisibility(View.VISIBLE);
                        frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
                        frag1LoanNodataTv.setText("暂无搜索结果哦!");
                    } else {
                        listData.addAll(pageList);
                    }
                    xListView.stopRefresh();
                    // The adapter is built once and is given listData; after that, refreshes only
                    // notify it.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }else{
                        mAdapter = new CommonListViewAdapter<SearchResultBean.DataBean.ListBean>(getActivity(),listData,R.layout.listitem) {
                            @Override
                            public void convert(CommonListViewHolder holder, SearchResultBean.DataBean.ListBean data, int position) {
                                holder.setText(R.id.tvTitle,data.getTitle());
                                // Both branches set the visibility because a reused row may still
                                // carry the previous item's state, so a row with empty content
                                // collapses to its title.
                                if (TextUtils.isEmpty(data.getContent())){
                                    holder.getTextView(R.id.tvContent).setVisibility(View.GONE);
                                }else{
                                    holder.getTextView(R.id.tvContent).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tvContent,data.getContent());
                                }
                            }
                        };

                        xListView.setAdapter(mAdapter);
                    }
                }else{
                    if (pageList!=null){
                        listData.addAll(pageList);
                        // For example, with totalData 25 and pages of 10 items, page 3 brings the
                        // size to 25, so load-more stops with no more to fetch.
                        if (listData.size() == totalData) {
                            xListView.stopLoadMore(false);//全部加载完成
                        } else {
                            xListView.stopLoadMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Load-more stays enabled while fewer items are loaded than the total; 20 loaded
                // of 25 keeps it on.
                if (listData.size() < totalData) {
                    xListView.setPullLoadEnable(true);
                } else {
                    xListView.setPullLoadEnable(false);
                }

                // The placeholder is checked after both modes, so an empty result hides the list
                // area and a non-empty one clears any earlier placeholder.
                if ((listData.size() == 0)) {
                    frag1LoanNodataParent.setVisibility(View.VISIBLE);
                    frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
                    frag1LoanNodataTv.setText("暂无搜索结果哦!");

                } else {
                    frag1LoanNodataParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failure hides the loading view and ends the refresh or load-more animation.
                // The list and the placeholder are left as they were; a failed load-more steps
                // page back so it is asked for again.
                if (browseRecordsLoading != null) {
                    browseRecordsLoading.setVisibility(View.GONE);
                }
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    page -= 1;
                    xListView.stopLoadMore(true);
                }
            }
        },etSearch.getText().toString(),page);
    }

    @Override
    public void onRefresh() {
        // Only runs when connected: it shows the loading view, resets to page 1 and switches to
        // refresh mode before fetching.
        if (AppUtils.isNetworkConnected(getActivity())) {
            browseRecordsLoading.setVisibility(View.VISIBLE);
            page = 1;
            isRefresh = true;
            setData();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtils.isNetworkConnected(getActivity())) {
            browseRecordsLoading.setVisibility(View.VISIBLE);
            // The page is advanced before the request; onFailure moves it back if that page fails.
            page += 1;
            isRefresh = false;
            setData();
        }


    }


}
