/*
 * Reuses the parent screen's layout and bindings but replaces its setQueData hook. setQueData
 * picks the question id from the intent, sets the header title and asks RequestCenter for the
 * question. The reply arrives on the main thread through the listener, which fills the views,
 * keeps the ask id in mAskId and may record the search in the local database.
 */
package com.peldanex.asouti;

import android.content.Intent;
import android.text.Html;

import com.imooc.lib_network.okhttp.listener.DisposeDataListener;
import com.peldanex.asouti.api.RequestCenter;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.QueDetailBean;
import com.peldanex.asouti.bean.ques.SubjectSearchRecord;
import com.peldanex.asouti.dao.GreenDaoManager;
import com.peldanex.asouti.main.personmodule.VipRechargeActivity;

/**
 * Detail of one searched question, on its sibling paper screen (same layout, binding and best
 * answer): the question loads at start from the question endpoint. Search results and the history
 * list send "id"; a saved search record sends "qid" with "isJumpFromHistory". A question opened
 * from elsewhere is saved as a search record.
 */
public class QuestionDetailActivity extends ShijuanDetailActivity {

    private boolean isJumpFromHistory;

    @Override
    void setQueData() {
        isJumpFromHistory = getIntent().getBooleanExtra("isJumpFromHistory", false);
        // From history, the id comes from "qid" and replaces whatever id already holds; otherwise
        // id is used unchanged.
        if (isJumpFromHistory) {
            id = getIntent().getStringExtra("qid");
        }
        tvHeadTitle.setText("题目详情");
        RequestCenter.QueDetailRequest(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                QueDetailBean bean = (QueDetailBean) responseObj;
                // code is compared as a string, and "0" means success.
                if (bean.getCode().equals("0")) {
                    String title = bean.getData().getWentiInfo().getTitle();
                    tvTitle.setText(title);
                    // Html.fromHtml followed by toString drops the markup, so only plain text is
                    // shown.
                    tvContent.setText(Html.fromHtml(bean.getData().getWentiInfo().getContext()).toString());
                    mAskId = bean.getData().getWentiInfo().getAskid();
                    // Skipping the save for history entries keeps reopening a saved record from
                    // adding another copy of it.
                    if (!isJumpFromHistory) {
                        saveRecord(title);
                    }
                } else {
                    // These two codes also open the recharge screen, while the message toast shows
                    // for every non-zero code.
                    if (bean.getCode().equals("206") || bean.getCode().equals("102")) {
                        Intent i = new Intent(BaseApplication.getAppContext(), VipRechargeActivity.class);
                        startActivity(i);
                    }
                    toast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, id);
    }

    /**
     * Adds the viewed question to the saved search records (main.login.SearchHistoryActivity).
     */
    private void saveRecord(String title) {
        // Only id, title and the current time in milliseconds are filled; the other fields stay
        // null.
        SubjectSearchRecord record = new SubjectSearchRecord(null, id, null, title, System.currentTimeMillis(), null, null);
        // The record is inserted into the database named sxb_db_normal through its DAO session.
        GreenDaoManager.getInstance(getApplicationContext(), "sxb_db_normal").getDaoSession().getSubjectSearchRecordDao().insert(record);
    }
}
