/*
 * Robolectric tests of the paper screens: the exam room list with its filters and paging, the
 * paper detail with its login and member checks, taking a paper in RealExamActivity, and the score
 * and review screens. Each flow passes from screen to screen through intents: a click starts an
 * activity, started() returns its intent, and the next screen is opened with that intent so the
 * extras are the ones the app sends. The helpers below find the visible question page, pick
 * options, step pages, parse the timer text into seconds, and read the result grids into a map
 * from question number to a right flag. The member flag for the test account is set to true only
 * inside try/finally, so later tests see a non-member again.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.main.login.RegistLoginActivity;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.main.login.exam.RealExamActivity;
import com.peldanex.asouti.widght.BaseDialog;
import com.peldanex.asouti.main.login.PersonalLoginActivity;
import com.peldanex.asouti.main.login.exam.ExamRoomActivity;
import com.peldanex.asouti.main.login.exam.ExamScoreResultActivity;
import com.peldanex.asouti.main.login.exam.ExrmPaperDetailActivity;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The exam room and paper detail; taking a paper, its score and review. */
public class ExamPaperJobsTest extends AppTest {

    @Test
    public void examRoomFiltersAndPagesPapersAndOpensOne() {
        ExamRoomActivity room = open(ExamRoomActivity.class, entry("模拟考场"));
        RecyclerView list = room.findViewById(R.id.recycle_subject);
        // The adapter is null until the list is set up, so counting items before this wait would
        // throw.
        waitFor(() -> list.getAdapter() != null);
        // The count of 11 is ten mock papers on page one and the footer row.
        assertEquals(11, list.getAdapter().getItemCount()); // ten mock papers and the footer

        list.scrollToPosition(10);
        // Scrolling to the footer at position 10 loads page 2; 13 means 12 papers plus the footer.
        await(() -> list.getAdapter().getItemCount() == 13); // page 2: the other two
        list.scrollToPosition(12);
        // footerText reads the retry button of the last row; at position 12 it shows the end
        // message.
        await(() -> "再拉也没有数据了~".equals(footerText(list)));

        room.findViewById(R.id.exrm_type).performClick();
        pickInPopup(1); // 历年真题
        // Filter index 1 leaves two papers plus the footer.
        await(() -> list.getAdapter().getItemCount() == 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(ExrmPaperDetailActivity.class);
        assertEquals("121", detail.getStringExtra("pid"));
        // The row sends both the paper id and its name as extras to the detail.
        assertEquals("2023年初级会计实务真题", detail.getStringExtra("name"));

        room.findViewById(R.id.exrm_subject).performClick();
        pickInPopup(1); // 经济法基础: no papers yet
        // An empty result shows rl_nodata instead of rows.
        await(() -> room.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void paperDetailAsksForLoginThenStartsThePaper() {
        // The user is logged out before the detail is built, so its "做题" button asks for login
        // first.
        BaseApplication.getApplication().updateUser((User) null);
        // A controller is kept so the detail's lifecycle can be replayed after login.
        ActivityController<ExrmPaperDetailActivity> screen = Robolectric.buildActivity(ExrmPaperDetailActivity.class, paperIntent("101", 1)).setup();
        ExrmPaperDetailActivity detail = screen.get();
        // The total score is the field waited on; the title, type and answer flag checked next are
        // expected from the same load.
        waitFor(() -> text(detail, R.id.paper_all_score).equals("卷面总分：100分"));
        assertEquals("初级会计实务模拟试卷（一）", text(detail, R.id.paper_title));
        assertEquals("试卷类型：模拟试题", text(detail, R.id.paper_type));
        assertEquals("答案解析：是", text(detail, R.id.paper_has_answer));
        ExrmPaperDetailActivity noAnalyses = open(ExrmPaperDetailActivity.class, paperIntent("202", 1));
        // A second detail with pid "202" shows "否" for a paper without analyses.
        waitFor(() -> text(noAnalyses, R.id.paper_has_answer).equals("答案解析：否"));

        detail.findViewById(R.id.btn_do_paper).performClick();
        RegistLoginActivity chooser = open(RegistLoginActivity.class, started(RegistLoginActivity.class));
        chooser.findViewById(R.id.login).performClick();
        // This logIn overload fills the PersonalLoginActivity started by the chooser's login
        // button with a number and password.
        logIn(started(PersonalLoginActivity.class), "13800000000", "123456");
        // Stopping and restarting the detail replays a return to it after login, before its button
        // is pressed again.
        screen.pause().stop().restart().start().resume();

        detail.findViewById(R.id.btn_do_paper).performClick();
        waitFor(() -> detail.isFinishing());
        Intent exam = started(RealExamActivity.class);
        assertEquals(1, exam.getIntExtra("paperMode", 0));
        assertEquals(6, exam.getParcelableArrayListExtra("paperSubjects").size());
        // The test id comes as a String and must parse to a positive int.
        assertTrue(Integer.parseInt(exam.getStringExtra("paperTestId")) > 0);
    }

    @Test
    public void pastDailyPaperIsForMembersOnly() {
        logIn();
        // compatibleType 2 opens pid "152", a past daily paper.
        ExrmPaperDetailActivity detail = open(ExrmPaperDetailActivity.class, paperIntent("152", 2));
        waitFor(() -> text(detail, R.id.paper_title).startsWith("初级会计实务每日一练"));
        detail.findViewById(R.id.btn_do_paper).performClick();
        BaseDialog dialog = dialog();
        assertEquals("每日一练往期试卷为会员专享，开通题库会员即可练习", dialog.getMsg().getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        // The dialog's positive button starts VipChargeActivity with needJump2Update set.
        assertTrue(started(VipChargeActivity.class).getBooleanExtra("needJump2Update", false));
    }

    @Test
    public void paperIsAnsweredSubmittedScoredAndReviewed() {
        logIn();
        // The controller is kept so the exam screen can be destroyed once its result intent is
        // taken.
        ActivityController<RealExamActivity> screen = Robolectric.buildActivity(RealExamActivity.class, startPaper("103")).setup();
        RealExamActivity exam = screen.get();
        assertEquals("1/6", text(exam, R.id.count));

        exam.findViewById(R.id.exam_collect_subject).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The timer text is waited on until it has the hh:mm:ss form.
        waitFor(() -> text(exam, R.id.exam_cut_time).matches("\\d\\d:\\d\\d:\\d\\d")); // the first tick; the layout shows 00:00
        exam.findViewById(R.id.exam_cut_time).performClick(); // pause: the time used so far
        BaseDialog paused = dialog();
        assertTrue(paused.getMsg().getText().toString().startsWith("已用时：0"));
        paused.findViewById(R.id.dialog_positive).performClick(); // and resume at once
        int before = seconds(text(exam, R.id.exam_cut_time));
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 2500);
        int counted = seconds(text(exam, R.id.exam_cut_time)) - before;
        // The span allows for tick boundaries: a start at 00:00:04 read 2.5 s later as 00:00:06
        // counts 2, and 1 to 3 all pass.
        assertTrue("counted " + counted + "s in 2.5s", counted >= 1 && counted <= 3);

        // Options are indexed from 0, so 2 is option C.
        choose(exam, 2); // 1: C, right; a single choice moves on by itself
        await(() -> text(exam, R.id.count).equals("2/6"));
        choose(exam, 1); // 2: B, wrong
        await(() -> text(exam, R.id.count).equals("3/6"));
        choose(exam, 0); // 3: A, B and C, right
        choose(exam, 1);
        // A multiple choice does not move on after a click, so all three options are clicked and
        // next() is used to leave it.
        choose(exam, 2);
        next(exam); // 4: judge, unanswered
        next(exam); // 5: essay on shared material
        page(exam).findViewById(R.id.see_beside_info).performClick();
        // The shared material is shown only after see_beside_info is clicked.
        waitFor(() -> text(page(exam), R.id.beside_info).startsWith("材料：某企业年末"));
        next(exam); // 6: unanswered

        exam.findViewById(R.id.exam_answer_card).performClick();
        popup().getContentView().findViewById(R.id.post_card).performClick();
        // post_card in the answer-card popup submits the paper, and the exam screen finishes.
        waitFor(() -> exam.isFinishing());
        Intent result = started(ExamScoreResultActivity.class);
        screen.destroy();

        // Scored by the server: 2 of the 5 objective questions right, the essay not scored.
        ExamScoreResultActivity score = open(ExamScoreResultActivity.class, result);
        waitFor(() -> text(score, R.id.score).equals("40"));
        // Three questions were answered (1, 2 and 3) out of six.
        assertEquals("本次已答题数：3  总题数：6", text(score, R.id.subject_count));
        waitFor(() -> ((ViewGroup) score.findViewById(R.id.type_subject_layout)).getChildCount() == 4);
        // The TreeMap's order gives a stable string: questions 1 and 3 right, 2 wrong, 4 to 6
        // unanswered and so 0.
        assertEquals("{1=1, 2=0, 3=1, 4=0, 5=0, 6=0}", rightBySort(score).toString());

        // Analyses are for members: the exam-VIP screen.
        score.findViewById(R.id.see_answer).performClick();
        // The latest dialog could still be the paused one, so it must be a different BaseDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog() != paused);
        BaseDialog vip = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("查看试题解析为题库会员特权，开通会员即可查看", vip.getMsg().getText().toString());
        vip.findViewById(R.id.dialog_positive).performClick();
        started(VipChargeActivity.class);

        // The member flag is reset in finally so other tests still see a non-member if an
        // assertion here fails.
        server.setMember("13800000000", true);
        try {
            ExamScoreResultActivity again = open(ExamScoreResultActivity.class, result);
            waitFor(() -> ((ViewGroup) again.findViewById(R.id.type_subject_layout)).getChildCount() == 4);
            // gridOf(again, 3) picks the section that starts with question 3; its item 0 is that
            // question.
            GridView multi = gridOf(again, 3);
            multi.performItemClick(null, 0, 0);
            Intent review = started(RealExamActivity.class);
            assertEquals(3, review.getIntExtra("paperMode", 0));
            // Review mode is 3, and toIndex 3 opens the review on question 3.
            assertEquals(3, review.getIntExtra("toIndex", 0));
            RealExamActivity reviewed = open(RealExamActivity.class, review);
            await(() -> text(reviewed, R.id.count).equals("3/6") && page(reviewed) != null);
            assertEquals("正确答案  ABC", text(page(reviewed), R.id.right_answer));
            ViewGroup analyses = page(reviewed).findViewById(R.id.resolution_layout);
            // The analysis text sits in the last child of resolution_layout.
            TextView analysis = (TextView) analyses.getChildAt(analyses.getChildCount() - 1).findViewById(R.id.item);
            assertEquals("收入、费用、利润反映经营成果。", analysis.getText().toString().trim());
        } finally {
            server.setMember("13800000000", false);
        }
    }

    @Test
    public void submittingWithoutLoginOpensTheLoginScreen() {
        logIn();
        Intent paper = startPaper("101");
        BaseApplication.getApplication().updateUser((User) null);
        // startPaper needs a logged-in user, so the test logs in for it and logs out before
        // building the exam screen.
        ActivityController<RealExamActivity> screen = Robolectric.buildActivity(RealExamActivity.class, paper).setup();
        RealExamActivity exam = screen.get();
        exam.findViewById(R.id.exam_answer_card).performClick();
        popup().getContentView().findViewById(R.id.post_card).performClick();
        started(RegistLoginActivity.class);
        // Without a user, submitting starts login and leaves the exam screen open.
        assertTrue(!exam.isFinishing());
        screen.destroy();
    }

    // ---- helpers

    /** The paper detail's "做题" for a logged-in user: the exam screen's intent. */
    static Intent startPaper(String pid) {
        ExrmPaperDetailActivity detail = open(ExrmPaperDetailActivity.class, paperIntent(pid, 1));
        // An empty total score means the detail has not loaded, and its button cannot start the
        // paper yet.
        waitFor(() -> !text(detail, R.id.paper_all_score).isEmpty());
        detail.findViewById(R.id.btn_do_paper).performClick();
        // The detail finishes when the exam screen starts, which is the sign the intent can be
        // taken.
        waitFor(() -> detail.isFinishing());
        return started(RealExamActivity.class);
    }

    /** The view of the question on screen. */
    static View page(RealExamActivity exam) {
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // The first fragment with a user-visible hint and a view is the page on screen; null
            // when none is.
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        return null;
    }

    static void choose(RealExamActivity exam, int option) {
        RecyclerView options = page(exam).findViewById(R.id.container);
        // The option's view holder exists only once the page's list has laid it out.
        await(() -> options.findViewHolderForAdapterPosition(option) != null);
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        // Idling the main looper runs the work the click posted, such as moving to the next
        // question, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void next(RealExamActivity exam) {
        String count = text(exam, R.id.count);
        exam.findViewById(R.id.exam_after_subject).performClick();
        // The counter text is recorded first; the wait ends when it changes, showing the page
        // moved.
        await(() -> !text(exam, R.id.count).equals(count));
    }

    static int seconds(String time) {
        String[] hms = time.split(":");
        // "01:02:03" gives 1 * 3600 + 2 * 60 + 3 = 3723.
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    /** The result grids' right (1) or wrong (0) per question number. */
    static Map<Integer, Integer> rightBySort(ExamScoreResultActivity score) {
        Map<Integer, Integer> right = new TreeMap<>();
        ViewGroup sections = score.findViewById(R.id.type_subject_layout);
        for (int i = 0; i < sections.getChildCount(); i++) {
            GridView grid = sections.getChildAt(i).findViewById(R.id.gv_single_choice);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                PaperSubjectBean q = (PaperSubjectBean) grid.getAdapter().getItem(j);
                // Each question number is one key, so a later grid with the same number would
                // overwrite the earlier value.
                right.put(q.sort, q.isRight);
            }
        }
        return right;
    }

    /** The result grid whose first question has this number. */
    static GridView gridOf(ExamScoreResultActivity score, int sort) {
        ViewGroup sections = score.findViewById(R.id.type_subject_layout);
        for (int i = 0; i < sections.getChildCount(); i++) {
            GridView grid = sections.getChildAt(i).findViewById(R.id.gv_single_choice);
            // Only item 0 of each grid is compared; the method returns null when no grid starts
            // with that number.
            if (((PaperSubjectBean) grid.getAdapter().getItem(0)).sort == sort) return grid;
        }
        return null;
    }

    /** What the exam room sends for a paper row. */
    static Intent paperIntent(String pid, int compatibleType) {
        // The name extra is always "试卷"; tests that check the real name use the room's own intent.
        return new Intent(RuntimeEnvironment.getApplication(), ExrmPaperDetailActivity.class)
                .putExtra("pid", pid).putExtra("name", "试卷").putExtra("compatibleType", compatibleType);
    }

    static String footerText(RecyclerView list) {
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // A footer not laid out yet has no view holder, and null is returned.
        return footer == null ? null : text(footer.itemView, R.id.btn_retry);
    }

    static void pickInPopup(int position) {
        GridView grid = popup().getContentView().findViewById(R.id.gv_items);
        // The click is made with no view and the position also used as id.
        grid.performItemClick(null, position, position);
    }
}
