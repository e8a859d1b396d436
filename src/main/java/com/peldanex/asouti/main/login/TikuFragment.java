/*
 * Hosts the question-bank screens in one container and keeps its own stack of tags, fragTags,
 * alongside the child fragment back stack. The starting screen depends on the saved selection:
 * with a first-level type it opens the exam screen, otherwise the category chooser. An event-bus
 * message carrying a new selection rebuilds the stack through init. forward pushes screens on top,
 * checkToExam replaces everything with an exam screen, and back and clearStack pop entries by tag.
 * Each screen's tag serves as its fragment tag, its fragTags entry and its back-stack name, so
 * popping by tag keeps both stacks in step.
 */
package com.peldanex.asouti.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseFragment;
import com.peldanex.asouti.bean.EvenBusBean;
import com.peldanex.asouti.bean.personal.InterestedExam;
import com.peldanex.asouti.main.login.exam.ExamSingleTypeFragment;
import com.peldanex.asouti.main.login.exam.TikuEntryFragment;
import com.peldanex.asouti.util.PreferenceUtils;

import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikuFragment extends BaseFragment {
    private static final String TAG = "TikuFragment";
    @BindView(R.id.container)
    FrameLayout container;

    boolean hasDataInited;
    private long firstTypeId;
    private long secondTypeId;
    private long thirdTypeId;
    private String thirdName;

    /**
     * Tags of the screens shown, bottom first; back never pops the bottom entry, because it needs
     * more than one entry.
     */
    private Stack<String> fragTags;
    /**
     * True while clearStack pops, so back requests arriving then are ignored.
     */
    private boolean isOnClearing;
    /**
     * Set during checkToExam; needBack reports false while it is true.
     */
    boolean isOnWaitComplete;
    /**
     * True when the saved third-level type is 0; it is passed to the exam screen as
     * "shouldRequestSecond".
     */
    private boolean shouldRequestSecond;


    @Override
    public int getContentView() {
        return R.layout.frag_tiku;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initConfigFromPref();
        init();
    }

    @Override
    public void isVisiable(boolean visiable) {
        super.isVisiable(visiable);
    }


    /**
     * Saved selection. A first type of -1 means nothing has been chosen, and init then shows the
     * category chooser.
     */
    private void initConfigFromPref() {
        firstTypeId = (long) PreferenceUtils.get("sxb_t1", -1L);
        secondTypeId = (long) PreferenceUtils.get("sxb_t2", -1L);
        thirdName = (String) PreferenceUtils.get("sxb_t3n", "");
        thirdTypeId = (long) PreferenceUtils.get("sxb_t3", -1L);
        // Same rule as rxSubFresh: not every screen that saves a choice writes "sxb_t4".
        shouldRequestSecond = thirdTypeId == 0;
    }

    /**
     * Starts a fresh tag stack and adds the exam screen when a first-level type is known, else the
     * category chooser as root.
     * Committing with state loss allowed lets this run from an event after the state has been
     * saved.
     */
    private void init() {
        fragTags = new Stack<>();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (firstTypeId != -1) {
            Fragment fragment = new ExamSingleTypeFragment();
            Bundle b = new Bundle();
            b.putLong("first_type", firstTypeId);
            b.putLong("second_type", secondTypeId);
            b.putString("third_name", thirdName);
            b.putLong("third_type",  thirdTypeId);
            b.putBoolean("shouldRequestSecond", shouldRequestSecond);
            fragment.setArguments(b);
            ft.replace(R.id.container, fragment);
            // The exam screen joins the back stack under "exam"; the chooser is not added, so it
            // stays as the base.
            fragTags.push("exam");
            ft.addToBackStack("exam");
        } else {
            ft.replace(R.id.container, new TikuEntryFragment());
            fragTags.push("root");
        }

        ft.commitAllowingStateLoss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxSubFresh(EvenBusBean busBean) {
        if (!busBean.isTag("interestedItem")) {
            return;
        }

        InterestedExam interestedExam = (InterestedExam) busBean.getData();
        if (interestedExam == null)
            return;

        hasDataInited = true;
        String sName = interestedExam.sName;
        String tName = interestedExam.tName;

        // A non-empty tName replaces sName as the shown name, and a null or empty sName becomes
        // "". For example, sName "A" with tName "B" gives "B", with tName "" gives "A", and two
        // nulls give "".
        if (!TextUtils.isEmpty(tName)) {
            sName = tName;
        } else if (TextUtils.isEmpty(sName)) {
            sName = "";
        }

        firstTypeId = interestedExam.cid;
        secondTypeId = interestedExam.sid;
        thirdName = sName;
        thirdTypeId = interestedExam.tid;
        // A third-level id of 0 makes the exam screen request the second level.
        shouldRequestSecond = (interestedExam.tid == 0);

        // Rebuilds from scratch: init starts a new tag stack and replaces the container.
        init();
    }


    /**
     * 向前push其他fragment, 并添加到栈
     */
    public void forward(Fragment fragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.frag_anim_in, R.anim.frag_anim_out, R.anim.frag_anim_in, R.anim.frag_anim_out);
        // add rather than replace keeps the previous screen underneath, and the same tag goes into
        // fragTags and the back stack so back can pop both.
        ft.add(R.id.container, fragment, tag);
        fragTags.push(tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }



    /**
     * 清空栈并替换为考试界面
     */
    public void checkToExam(Fragment fragment, String tag) {
        isOnWaitComplete = true;

        // The tag history is dropped first, so after this call fragTags holds only the new tag and
        // needBack returns false.
        fragTags.clear();

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.frag_anim_in, R.anim.frag_anim_out, R.anim.frag_anim_in, R.anim.frag_anim_out);
        ft.replace(R.id.container, fragment, tag);
        fragTags.push(tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();

        isOnWaitComplete = false;
    }



    /**
     * 子界面请求返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxNeedBack(EvenBusBean busBean) {
        if (!busBean.isTag("tiku_frag_stack_back")) {
            return;
        }


        // Back requests are dropped while clearStack is popping, so they cannot pop entries that
        // the clear is already removing.
        if (isOnClearing)
            return;

        back();
    }


    /**
     * 是否需要返回
     */
    public boolean needBack() {
        return !isOnWaitComplete && fragTags != null && fragTags.size() > 1;
    }

    /**
     * 返回
     */
    public void back() {
        // Needs at least two tags, so the bottom screen stays. An empty tag is still removed from
        // fragTags, but nothing is popped from the back stack. The pop is inclusive, so the named
        // entry and everything above it go.
        if (fragTags != null && fragTags.size() > 1) {
            String currTag = fragTags.pop();
            if (!TextUtils.isEmpty(currTag)) {
                getChildFragmentManager().popBackStack(currTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }



    /**
     * 清栈
     */
    public void clearStack(boolean isRoot) {
        if (fragTags == null)
            return;

        isOnClearing = true;

        // A non-root clear on a single entry does nothing and resets the flag. With more entries,
        // the top screen is popped before the loop, and the loop keeps the root.
        if (!isRoot && fragTags.size() > 0) {
            if (fragTags.size() == 1) {
                isOnClearing = false;
                return;
            } else {
                getChildFragmentManager().popBackStack(fragTags.pop(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }

        FragmentManager fm = getChildFragmentManager();
        // With isRoot true every tag is popped: tags [root, a, b] give a loop of 3 and leave
        // fragTags empty. With isRoot false the top was already popped, so [root, a, b] becomes
        // [root, a], the loop runs once and leaves [root].
        int size = isRoot ? fragTags.size() : fragTags.size() - 1;
        for (int i = 0; i < size; i++) {
            fm.popBackStack(fragTags.pop(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        isOnClearing = false;
    }

}
