/*
 * Lists the saved search history stored by SpUtil under "searchHistory". Each row shows the title
 * rendered as HTML and the saved time, formatted in the default locale. Tapping a row opens
 * QuestionDetailActivity with the entry's id and from set to 1. When no list is stored, the
 * empty-state image and text are shown instead. ButterKnife binds the views in iniView, and the
 * back icon finishes the screen.
 */
package com.peldanex.asouti.main.personmodule;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvanex.bean.SearchHisBean;
import com.telvanex.utils.SpUtil;
import com.peldanex.asouti.BaseActivity;
import com.peldanex.asouti.QuestionDetailActivity;
import com.peldanex.asouti.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SearchHistoryActivity extends BaseActivity {

    @BindView(R.id.rvHis)
    ListView rvHis;
    @BindView(R.id.frag1_loan_nodata_image)
    ImageView frag1LoanNodataImage;
    @BindView(R.id.frag1_loan_nodata_tv)
    TextView frag1LoanNodataTv;
    @BindView(R.id.browse_records_nodata)
    LinearLayout frag1LoanNodataParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void iniView() {
        ButterKnife.bind(this);
        tvTitle.setText("搜索记录");
        // Only a null result shows the empty state; an empty but non-null list goes through the
        // adapter branch and shows zero rows.
        List<SearchHisBean> list = SpUtil.getList(SearchHistoryActivity.this, "searchHistory");
        if (null != list) {
            rvHis.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // The adapter reads the captured list directly, so the row count is fixed to
                    // the list loaded here.
                    return list.size();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new row is inflated on every call, and convertView is not reused.
                    View view = View.inflate(SearchHistoryActivity.this, R.layout.listitem, null);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);

                    TextView tvContent = view.findViewById(R.id.tvContent);
                    SearchHisBean search = list.get(position);
                    tvTitle.setText(Html.fromHtml(search.getTitle()));
                    // The pattern gives output like "2000年01月02日 03:04:05" followed by the short
                    // weekday name in the device locale. format accepts either a Date or a Number
                    // of epoch milliseconds from getTime.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss E", Locale.getDefault());
                    tvContent.setText(simpleDateFormat.format(search.getTime()));
                    return view;
                }
            });

            rvHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SearchHistoryActivity.this, QuestionDetailActivity.class);
                    // Each row position maps to the same index in the list, so the id comes from
                    // the tapped entry.
                    intent.putExtra("id", list.get(position).getId());
                    // from=1 tells QuestionDetailActivity that it was opened from this history
                    // screen.
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
            });


        } else {
            frag1LoanNodataParent.setVisibility(View.VISIBLE);
            frag1LoanNodataImage.setImageResource(R.mipmap.icon_nodata_image);
            frag1LoanNodataTv.setText("暂无搜索结果哦!");
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.searchhis;
    }

}
