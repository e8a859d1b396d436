/*
 * Runs a search screen made of a keyword box, a search button, a clear icon and a two-page pager
 * of result fragments. Typing toggles the button and the clear icon. A search starts either from
 * the button or from the keyboard's search or enter action. Both paths hand the keyword to rxPost
 * under the key "need_refresh" instead of calling the pages directly. init runs once from onCreate
 * and dereferences every @BindView field, so those fields must already be bound by then.
 */
package com.peldanex.asouti.main.login.exam;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.main.login.BaseActivity;
import com.peldanex.asouti.widght.PagerSlidingTabStrip;

public class ExamSearchActivity extends BaseActivity {


    @BindView(R.id.clear_all)
    ImageView clear;
    @BindView(R.id.pager_strip)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    TextView btnSearchKey;

    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    /**
     * Last submitted keyword; the clear icon resets it to "" and each search overwrites it.
     */
    private String keyword;
    SearchAdapter adapter;
    @Override
    public int getContentView() {
        return R.layout.activity_exam_search;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        back.setOnClickListener(mView -> finish());

        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including setText("") from the clear icon, so clearing
                // the box also disables the button and hides the icon.
                if(!TextUtils.isEmpty(etSearchKeyword.getText())){
                    setSearchBtnEnable();
                    clear.setVisibility(View.VISIBLE);
                } else {
                    // Order matters here: View.setOnClickListener makes a view clickable even when
                    // it is given null, so setClickable(false) has to come after it.
                    btnSearchKey.setOnClickListener(null);
                    btnSearchKey.setClickable(false);
                    btnSearchKey.setTextColor(getResources().getColor(R.color.text_grey));
                    clear.setVisibility(View.GONE);
                }
            }
        });
        etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key on hardware keyboards. Both ids return true even
                // when the box is empty, so the action is consumed either way.
                if(actionId==EditorInfo.IME_ACTION_SEARCH || actionId==EditorInfo.IME_NULL) {
                    CharSequence key = etSearchKeyword.getText();
                    if (!TextUtils.isEmpty(key)) {
                        keyword = key.toString();
                        rxPost("need_refresh", keyword);
                    }
                    return true;
                }
                return false;
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                etSearchKeyword.setText("");
            }
        });

        configAdapter();
    }

    private void configAdapter(){
        indicator.setDisAllowUnderline(true);
        indicator.setDisallowDivider(true);
        adapter = new SearchAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    private class SearchAdapter extends FragmentPagerAdapter {

        public SearchAdapter(FragmentManager mgr) {
            super(mgr);
        }


        @Override
        public int getCount() {
            // Fixed at two pages. Index 0 holds the exam results and any other index holds the
            // paper results, which matches getPageTitle.
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when a page's fragment is not already held by
            // the fragment manager, so a new instance is built for each missing page.
            return i == 0 ? new SearchExamFragment() : new SearchPapersFragment();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            if(i == 0){
                return "相关考试";
            } else {
                return "相关试卷";
            }
        }
    }
    /**
     * Called on every edit that leaves text in the box, so each call replaces the previous
     * listener instead of adding another one.
     */
    private void setSearchBtnEnable(){
        btnSearchKey.setClickable(true);
        btnSearchKey.setTextColor(getResources().getColor(R.color.main));
        btnSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence key  = etSearchKeyword.getText();
                if(!TextUtils.isEmpty(key)){
                    keyword = key.toString ();
                    // With trimming, "  abc " is posted as "abc". A box holding only spaces still
                    // passes the isEmpty check and posts an empty string.
                    keyword = keyword.trim();
                    rxPost("need_refresh", keyword);
                }
            }
        });
    }


}
