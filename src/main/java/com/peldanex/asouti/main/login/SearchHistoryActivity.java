/*
 * Shows the saved search records newest first, ten per page, and lets the user open a record,
 * delete one, or delete them all. prepareHistory reads one page from the local database on an IO
 * thread and hands it to the main thread. There, the first non-empty page builds the adapter, the
 * list layout and the click handlers, and later pages are appended. loadMore, reached through the
 * adapter's load-more hook, advances page before fetching, so page and recordList together
 * describe what has been loaded. Deletions remove the row from the database first, then from
 * recordList, then notify the adapter.
 */
package com.peldanex.asouti.main.login;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.QuestionDetailActivity;
import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.ques.SubjectSearchRecord;
import com.peldanex.asouti.dao.GreenDaoManager;
import com.peldanex.asouti.gen.SubjectSearchRecordDao;
import com.peldanex.asouti.recycle.LinearLayoutDivider;
import com.peldanex.asouti.recycle.OnLoadMoreListener;
import com.peldanex.asouti.recycle.RecycleBaseAdapter;
import com.peldanex.asouti.recycle.SearchHistoryAdapter;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.widght.CustomToolbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.clear_all)
    TextView clearAll;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_history)
    RecyclerView recycleHistory;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;
    @BindView(R.id.data_layout)
    RelativeLayout dataLayout;

    /**
     * Backing list given to the adapter; every change made to it below is followed by a matching
     * notify call so the shown rows stay in step.
     */
    List<SubjectSearchRecord> recordList = new ArrayList<>();
    private SearchHistoryAdapter adapter;
    /**
     * Subscription of the latest page load, kept so onError and onComplete can dispose it.
     */
    private Disposable dis;
    /**
     * Zero-based index of the last page requested; the query skips page * 10 rows, so page 2 reads
     * rows 21 to 30.
     */
    private int page;
    //剪切板管理工具类
    private ClipboardManager cmb;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar reads the toolbar and clearAll fields, so they must already be bound when it
        // runs.
        initToolbar();
        cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Starts from the first page; prepareHistory(false) clears the list but leaves page
        // unchanged, so the reset has to happen here.
        page = 0;
        prepareHistory(false);
    }

    /**
     * With isLoadMore false the list is rebuilt from scratch; with true the new page is appended
     * after what is already shown. The page read is whatever page holds at call time.
     */
    private void prepareHistory(final boolean isLoadMore) {
        if (!isLoadMore) {
            recordList.clear();
        }

        // The database read runs on Schedulers.io and the result is delivered on the main thread,
        // since onNext touches views and the adapter.
        Observable.create(new ObservableOnSubscribe<List<SubjectSearchRecord>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<SubjectSearchRecord>> e) throws Exception {
                // Sorts newest SearchTime first, then offset and limit select one ten-row page; a
                // page past the end yields an empty list, which onNext treats as the end of the
                // data.
                List<SubjectSearchRecord> list = GreenDaoManager.getInstance(mContext, "sxb_db_normal").getDaoSession().getSubjectSearchRecordDao().queryBuilder().offset(page * 10).limit(10).orderDesc(SubjectSearchRecordDao.Properties.SearchTime).list();
                e.onNext(list);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SubjectSearchRecord>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                dis = d;
                // Progress is shown on subscribe and hidden again in onNext, onError and
                // onComplete, so every outcome closes it.
                showProgress();
            }

            @Override
            public void onNext(@NonNull List<SubjectSearchRecord> subjectSearchRecords) {
                hideProgress();
                if (subjectSearchRecords != null && subjectSearchRecords.size() > 0) {
                    clearAll.setVisibility(View.VISIBLE);
                    rlNodata.setVisibility(View.GONE);
                    // oldSize is the insert position for the appended rows: with 10 rows shown and
                    // 7 loaded, rows 10 to 16 are announced as inserted.
                    int oldSize = recordList.size();
                    recordList.addAll(subjectSearchRecords);
                    // The adapter and its listeners are set up once, on the first non-empty page;
                    // later pages only append and notify.
                    if (adapter == null) {
                        adapter = new SearchHistoryAdapter(mContext, recordList);
                        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                        recycleHistory.setLayoutManager(manager);
                        recycleHistory.setAdapter(adapter);

                        LinearLayoutDivider itemDecoration = new LinearLayoutDivider(mContext, LinearLayoutManager.VERTICAL);
                        itemDecoration.setDividerStyle(30, getResources().getColor(R.color.transparent));
                        recycleHistory.addItemDecoration(itemDecoration);

                        recycleHistory.setItemAnimator(new DefaultItemAnimator());

                        adapter.setOnItemLongClickListener(new RecycleBaseAdapter.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(View view, final int position, long id) {
                                // The record is looked up once here and captured, so the confirm
                                // handler deletes this object even if the list changes before the
                                // user answers.
                                final SubjectSearchRecord subjectSearchRecord = recordList.get(position);
                                new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("删除提示").setMessage("确定删除当前记录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deleted from the database by primary key before the
                                        // in-memory list, then removed from recordList by object
                                        // rather than by index.
                                        GreenDaoManager.getInstance(mContext, "sxb_db_normal").getDaoSession().getSubjectSearchRecordDao().deleteByKey(subjectSearchRecord._id);
                                        recordList.remove(subjectSearchRecord);

                                        // Removing the last row shows the no-data view and hides
                                        // clear-all, since there is nothing left to delete.
                                        if (recordList.size() == 0) {
                                            adapter.notifyDataSetChanged();
                                            rlNodata.setVisibility(View.VISIBLE);
                                            clearAll.setVisibility(View.GONE);
                                        } else {
                                            // Uses the position captured when the long click
                                            // happened.
                                            adapter.notifyItemRemoved(position);
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();

                                return true;
                            }
                        });

                        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, long id) {
                                SubjectSearchRecord item = recordList.get(position);
                                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                                // The question detail screen receives the question id, a flag
                                // marking the jump as coming from history, and the full record.
                                intent.putExtra("qid", item.askId);
                                intent.putExtra("isJumpFromHistory", true);
                                intent.putExtra("record", item);

                                // user is inherited from the base class and is only passed when
                                // present.
                                if (user != null) {
                                    intent.putExtra("user", user);
                                }

                                startActivity(intent);
                            }
                        });
                        // The activity itself handles load-more, which advances page and fetches
                        // the next ten rows.
                        adapter.setOnLoadMoreListener(SearchHistoryActivity.this);
                    } else {
                        adapter.setStateDefault();
                        adapter.notifyItemRangeInserted(oldSize, subjectSearchRecords.size());
                    }
                } else {
                    // An empty result on the first load shows the no-data view; an empty result
                    // while loading more calls setDataDrain on the adapter instead.
                    if (!isLoadMore) {
                        rlNodata.setVisibility(View.VISIBLE);
                    } else {
                        if (adapter != null)
                            adapter.setDataDrain();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                hideProgress();
                // Disposed on both terminal events, so the stored subscription is released
                // whichever way the load ends.
                if (dis != null && !dis.isDisposed()) {
                    dis.dispose();
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
                if (dis != null && !dis.isDisposed()) {
                    dis.dispose();
                }
            }
        });
    }


    /**
     * The back arrow finishes the screen; clear-all asks for confirmation, then wipes the whole
     * record table, the list and the view.
     */
    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("删除提示").setMessage("确定删除保存的所有搜题记录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteAll empties the table, not just the rows loaded so far, so
                        // unloaded pages are gone too.
                        GreenDaoManager.getInstance(mContext, "sxb_db_normal").getDaoSession().getSubjectSearchRecordDao().deleteAll();
                        recordList.clear();

                        adapter.notifyDataSetChanged();
                        rlNodata.setVisibility(View.VISIBLE);
                        clearAll.setVisibility(View.GONE);

                    }
                }).setNegativeButton("取消", null).show();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_history;
    }



    /**
     * Load-more callback from the adapter: page is advanced before the fetch so the query skips
     * the rows already shown.
     */
    @Override
    public void loadMore() {
        page++;
        prepareHistory(true);
    }
}
