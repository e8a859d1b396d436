/*
 * Shows a full-screen popup answer card that lists exam questions as grids, in one of two modes
 * chosen at construction. In mode 0, four fixed grids are filled from four maps. In mode 1, one
 * titled grid is built for each key of a single map. The constructor inflates the layout, wires
 * the fixed grids and the post button, and configures the PopupWindow. Each show overload loads
 * data, sets the title, drops the popup below the anchor view and scrolls it. A tap on a grid cell
 * or on the post button first dismisses the popup and then forwards the chosen bean, or the post
 * event, to the ClickListener.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.recycle.ExamRealCardItemAdapter;
import com.peldanex.asouti.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SubjectCardPop{
    
    /**
     * Fixed grids used by mode 0; each one is paired with the list of the same prefix below,
     * because its click listener turns the tapped position into an index in that list.
     */
    GridView gvSingle, gvMulti, gvJudge, gvMind;
    private ExamRealCardItemAdapter adapterSingle, adapterMulti, adapterJudge, adapterMind;
    TextView paperTitle;
    Button btnPost;
    LinearLayout normalLayout, typeSubjectLayout;
    LinearLayout layoutSingle, layoutMulti, layoutJudge, layoutMind;
    private Map<String, List<PaperSubjectBean>> typeList; //分类的考题集合
    private Map<String, ExamRealCardItemAdapter> typeAdapterList; //分类的适配器集合
    private Map<String, GridView> typeViewList; //分类的视图集合
    OverScrollView scroll;
    private Context mContext;
    private PopupWindow pop;
    private ClickListener clickListener;
    private View anchroView;
    /**
     * Sorted copies of the mode 0 map values. The same list instance is handed to each grid's
     * adapter, so a click position and the list index refer to the same bean only while this list
     * keeps its sorted order.
     */
    private List<PaperSubjectBean> singleList, multiList, judgeList, mindList;
    private int type; //0:每道题固定分类，1：每张试卷都有分类且不固定的情况
    
    public SubjectCardPop(Context context, View view) {
        this(context, view, 0);
    }
    
    /**
     * The collections are created before onCreate, so the listeners it binds always find them
     * non-null. A type other than 0 or 1 leaves both layouts exactly as they were inflated.
     */
    public SubjectCardPop(Context context, View view, int type) {
        mContext = context;
        anchroView = view;
        this.type = type;
        singleList = new ArrayList<PaperSubjectBean>();
        multiList = new ArrayList<PaperSubjectBean>();
        judgeList = new ArrayList<PaperSubjectBean>();
        mindList = new ArrayList<PaperSubjectBean>();
        typeList = new HashMap<String, List<PaperSubjectBean>>();
        typeAdapterList = new HashMap<String, ExamRealCardItemAdapter>();
        typeViewList = new HashMap<String, GridView>();
        onCreate();
    }
    
    protected void onCreate() {
        
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_subject_card, null);
        
        // findView must run before bindEvent, because bindEvent attaches listeners to the views
        // that findView looks up.
        findView(contentView);
        bindEvent();
        
        // 创建PopupWindow
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.PopDown2UpWindowAnim);
        // 设置PopupWindow背景，这样用户点击pop外部及物理返回键，会自动触发隐藏pop
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        
        //根据不同的类型处理不同的显示
        if (type == 1) {
            gvSingle.setVisibility(View.GONE);
            gvMulti.setVisibility(View.GONE);
            gvJudge.setVisibility(View.GONE);
            typeSubjectLayout.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            typeSubjectLayout.setVisibility(View.GONE);
        }
    }
    
    private void findView(View view) {
        paperTitle = view.findViewById(R.id.subject_title);
        btnPost = view.findViewById(R.id.post_card);
        
        normalLayout = view.findViewById(R.id.normal_layout);
        typeSubjectLayout = view.findViewById(R.id.type_subject_layout);
        
        layoutSingle = view.findViewById(R.id.layout_single);
        layoutMulti = view.findViewById(R.id.layout_multi);
        layoutJudge = view.findViewById(R.id.layout_judge);
        layoutMind = view.findViewById(R.id.layout_mind);
        
        gvSingle = view.findViewById(R.id.gv_single_choice);
        gvMulti = view.findViewById(R.id.gv_multi_choice);
        gvJudge = view.findViewById(R.id.gv_judge);
        gvMind = view.findViewById(R.id.gv_mind);
        
        scroll = view.findViewById(R.id.scroll);
        // Relays the scroll view's over event to whatever listener setOnOverListener stored. The
        // field is read when the event fires, so the listener can be set after construction.
        scroll.setOnOverListener(new OverScrollView.OnOverListener() {
            
            @Override
            public void over() {
                if (overListener != null) {
                    overListener.over();
                }
            }
        });
    }
    
    private void bindEvent() {
        bindEventWithType0();
        // The post button closes the popup before notifying, so the listener runs with the card
        // already dismissed.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (clickListener != null) {
                    clickListener.onPostClick();
                }
            }
        });
    }
    
    /**
     * 绑定固定章节的事件
     */
    private void bindEventWithType0() {
        // Each fixed-grid listener dismisses the popup and then reads its own list by the clicked
        // position; with a null listener the tap only closes the card.
        gvSingle.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                pop.dismiss();
                if (clickListener != null) {
                    clickListener.onSubjectItemClick(singleList.get(position));
                }
            }
        });
        gvMulti.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                pop.dismiss();
                if (clickListener != null) {
                    clickListener.onSubjectItemClick(multiList.get(position));
                }
                
            }
        });
        gvJudge.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                pop.dismiss();
                if (clickListener != null) {
                    clickListener.onSubjectItemClick(judgeList.get(position));
                }
                
            }
        });
        gvMind.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {
                pop.dismiss();
                if (clickListener != null) {
                    clickListener.onSubjectItemClick(mindList.get(position));
                }
                
            }
        });
    }
    
    /** 显示PopupWindow */
    public void show(Map<String, List<PaperSubjectBean>> subjectMap, String title) {
        // A popup that is already showing is dismissed before refilling. bindEventWithType1 must
        // follow inflateData, because it iterates typeViewList, which createGridView fills during
        // the first inflate.
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            inflateData(subjectMap);
            bindEventWithType1();
            
            paperTitle.setText(title);
            pop.showAsDropDown(anchroView, 0, 0);
            scroll.scrollTo(0, scroll.getMeasuredHeight());
        }
    }
    
    /**
     * Guards mode 1 loading. Once set, later show calls with a different map keep the first data
     * and views, because nothing here resets it.
     */
    private boolean hasInflated;
    
    private void inflateData(Map<String, List<PaperSubjectBean>> subjectMap) {
        if (hasInflated) return;
        //1.保存分类的题目数据
        typeList.clear();
        // putAll copies only the references, so the sort below reorders the caller's own lists in
        // place.
        typeList.putAll(subjectMap);
        //2.创建试题视图
        createGridView();
        //3.给GridView设置数据
        if (typeList != null && typeList.size() > 0) {
            for (Entry<String, List<PaperSubjectBean>> item : typeList.entrySet()) {
                final String key = item.getKey();
                List<PaperSubjectBean> beans = typeList.get(key);
                if (beans != null) {
                    //按照sort字段升序排序
                    Collections.sort(beans, new Comparator<PaperSubjectBean>() {
                        
                        @Override
                        public int compare(PaperSubjectBean lhs, PaperSubjectBean rhs) {
                            // Ascending by sort. For example, beans with sort 3, 1, 2 end up
                            // ordered 1, 2, 3, which is the order the grid shows and the order the
                            // click listener indexes.
                            return lhs.sort > rhs.sort ? 1 : lhs.sort == rhs.sort ? 0 : -1;
                        }
                    });
                }
                // A new adapter is attached to the section's grid, and the grid is resized through
                // UIHelper with the same arguments used for the fixed grids. If an adapter already
                // exists for the key, it is only notified and the grid is resized again.
                ExamRealCardItemAdapter adapter = typeAdapterList.get(key);
                GridView view = typeViewList.get(key);
                
                if (adapter == null) {
                    adapter = new ExamRealCardItemAdapter(mContext, beans);
                    if (view != null) {
                        view.setAdapter(adapter);
                        UIHelper.calGridViewWidthAndHeigh(6, view, 70);
                    }
                    typeAdapterList.put(key, adapter);
                }
                else {
                    if (view != null) {
                        adapter.notifyDataSetChanged();
                        UIHelper.calGridViewWidthAndHeigh(6, view, 70);
                    }
                }
            }
        }
        hasInflated = true;
        
    }
    
    /**
     * Rebuilds the mode 1 sections from scratch, inflating one titled grid per key. Keys come in
     * HashMap iteration order, so the sections are not guaranteed to appear in key order.
     */
    private void createGridView() {
        typeViewList.clear(); //清空视图缓存集合
        typeSubjectLayout.removeAllViews(); //清空视图根容器
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        if (typeList != null && typeList.size() > 0) {
            for (String key : typeList.keySet()) {
                View singleChoiceView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_exam_subjeccollection_layout_, null);
                if (singleChoiceView != null) {
                    TextView title = singleChoiceView.findViewById(R.id.title);
                    // Precondition: each list in the map must be non-null and non-empty, because
                    // the section title is taken from its first bean.
                    PaperSubjectBean bean = typeList.get(key).get(0);
                    if (bean != null) title.setText(bean.bTitle);
                    GridView gv = singleChoiceView.findViewById(R.id.gv_single_choice);
                    typeViewList.put(key, gv);
                    typeSubjectLayout.addView(singleChoiceView, params);
                    
                }
            }
        }
    }
    
    /**
     * Binds one listener per generated grid. Each listener captures its key and reads typeList at
     * click time, so the position indexes the sorted list that the grid's adapter shows.
     */
    private void bindEventWithType1() {
        if (typeViewList != null) {
            for (Entry<String, GridView> item : typeViewList.entrySet()) {
                final String key = item.getKey();
                GridView view = typeViewList.get(key);
                view.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pop.dismiss();
                        if (clickListener != null) {
                            clickListener.onSubjectItemClick(typeList.get(key).get(position));
                        }
                    }
                });
            }
        }
    }
    
    /** 显示PopupWindow */
    public void show(Map<String, PaperSubjectBean> singleMap, Map<String, PaperSubjectBean> multiMap,
            Map<String, PaperSubjectBean> judgeMap, Map<String, PaperSubjectBean> mindMap, String title) {
        // Unlike the map-of-lists overload, this one reloads every call, so each show reflects the
        // maps it is given.
        if (pop != null) {
            if (pop.isShowing()) pop.dismiss();
            inflateData(singleMap, multiMap, judgeMap, mindMap);
            paperTitle.setText(title);
            pop.showAsDropDown(anchroView, 0, 0);
            scroll.scrollTo(0, scroll.getMeasuredHeight());
        }
    }
    
    /**
     * Each map is handled the same way. A non-empty map shows its section, copies its values into
     * the matching list, sorts that list by sort, and attaches a fresh adapter; the keys are
     * discarded. A null or empty map only hides its section. For example, values with sort 5 and 2
     * become the list [2, 5], so tapping position 0 delivers the bean with sort 2.
     */
    private void inflateData(Map<String, PaperSubjectBean> singleMap, Map<String, PaperSubjectBean> multiMap,
            Map<String, PaperSubjectBean> judgeMap, Map<String, PaperSubjectBean> mindMap) {
        
        if (singleMap != null && singleMap.size() > 0) {
            layoutSingle.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> singleBeans = singleMap.values();
            singleList.clear();
            singleList.addAll(singleBeans);
            Collections.sort(singleList, new Comparator<PaperSubjectBean>() {
                
                @Override
                public int compare(PaperSubjectBean lhs, PaperSubjectBean rhs) {
                    return lhs.sort > rhs.sort ? 1 : lhs.sort == rhs.sort ? 0 : -1;
                }
            });
            adapterSingle = new ExamRealCardItemAdapter(mContext, singleList);
            gvSingle.setAdapter(adapterSingle);
            UIHelper.calGridViewWidthAndHeigh(6, gvSingle, 70);
            
        } else {
            layoutSingle.setVisibility(View.GONE);
        }
        
        if (multiMap != null && multiMap.size() > 0) {
            layoutMulti.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> multiBeans = multiMap.values();
            multiList.clear();
            multiList.addAll(multiBeans);
            Collections.sort(multiList, new Comparator<PaperSubjectBean>() {
                
                @Override
                public int compare(PaperSubjectBean lhs, PaperSubjectBean rhs) {
                    return lhs.sort > rhs.sort ? 1 : lhs.sort == rhs.sort ? 0 : -1;
                }
            });
            adapterMulti = new ExamRealCardItemAdapter(mContext, multiList);
            gvMulti.setAdapter(adapterMulti);
            UIHelper.calGridViewWidthAndHeigh(6, gvMulti, 70);
            
        } else {
            layoutMulti.setVisibility(View.GONE);
        }
        
        if (judgeMap != null && judgeMap.size() > 0) {
            layoutJudge.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> judgeBeans = judgeMap.values();
            judgeList.clear();
            judgeList.addAll(judgeBeans);
            Collections.sort(judgeList, new Comparator<PaperSubjectBean>() {
                
                @Override
                public int compare(PaperSubjectBean lhs, PaperSubjectBean rhs) {
                    return lhs.sort > rhs.sort ? 1 : lhs.sort == rhs.sort ? 0 : -1;
                }
            });
            adapterJudge = new ExamRealCardItemAdapter(mContext, judgeList);
            gvJudge.setAdapter(adapterJudge);
            UIHelper.calGridViewWidthAndHeigh(6, gvJudge, 70);
            
        } else {
            layoutJudge.setVisibility(View.GONE);
        }
        
        if (mindMap != null && mindMap.size() > 0) {
            layoutMind.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> mindBeans = mindMap.values();
            mindList.clear();
            mindList.addAll(mindBeans);
            Collections.sort(mindList, new Comparator<PaperSubjectBean>() {
                
                @Override
                public int compare(PaperSubjectBean lhs, PaperSubjectBean rhs) {
                    return lhs.sort > rhs.sort ? 1 : lhs.sort == rhs.sort ? 0 : -1;
                }
            });
            adapterMind = new ExamRealCardItemAdapter(mContext, mindList);
            gvMind.setAdapter(adapterMind);
            UIHelper.calGridViewWidthAndHeigh(6, gvMind, 70);
            
        } else {
            layoutMind.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Callbacks fired after the popup has dismissed itself: one for the post button, one for a
     * question cell.
     */
    public interface ClickListener {
        public void onPostClick();
        
        public void onSubjectItemClick(PaperSubjectBean bean);
    }
    
    /**
     * Does nothing when the popup is not showing, so callers need not check first.
     */
    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }
    
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface OnOverListener{
        void over();
    }
    private OverScrollView.OnOverListener overListener;
    /**
     * Stored and read only when the scroll view reports an over event.
     */
    public void setOnOverListener(OverScrollView.OnOverListener overListener){
        this.overListener=overListener;
    }
}
