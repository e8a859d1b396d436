/*
 * Robolectric tests of the practice flows built on FastPricticeActivity: fast practice,
 * wrong-question redo, exam-point practice, and the practice history with paging, review and
 * edit-mode deletion. The start helpers open the practice screen with a page type and point id,
 * pick a question type, press start, and wait for one of three outcomes: the screen finishing with
 * an exam started, a dialog, or a toast. submit runs that exam screen, optionally answers the
 * first question, and leaves through its back dialog. The server's member flag for the one test
 * account is switched per test and always reset after it.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldanex.asouti.bean.exam.PaperSubjectBean;
import com.peldanex.asouti.main.login.PricticeHistoryActivity;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.main.login.exam.ExamPointActivity;
import com.peldanex.asouti.main.login.exam.ExamPointEntryActivity;
import com.peldanex.asouti.main.login.exam.FastPricticeActivity;
import com.peldanex.asouti.main.login.exam.RealExamActivity;
import com.peldanex.asouti.widght.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Question bank, part 3: fast practice and wrong-question redo, exam points, practice history. */
public class ExamPracticeJobsTest extends AppTest {

    /**
     * The test account's phone number; the server's member flag is set for this account.
     */
    private static final String USER = "13800000000";

    @After
    public void endMembership() {
        server.setMember(USER, false);
    }

    /** The exam home's "快速练习": the server's types; the chosen type's questions of the exam open for practice. */
    @Test
    public void fastPracticeFromExamHome() {
        logIn();
        server.setMember(USER, true); // the day's free sets may be spent by other tests
        Intent intent = entry("快速练习");
        // The exam home's entry opens practice with pageType 1.
        assertEquals(1, intent.getIntExtra("pageType", 0));
        FastPricticeActivity fast = open(FastPricticeActivity.class, intent);
        View screen = fast.getWindow().getDecorView();
        await(() -> find(screen, "判断题") != null);
        assertEquals("快速练习", text(fast, R.id.title));
        // The start button stays hidden until a question type is picked.
        assertEquals(View.GONE, fast.findViewById(R.id.start).getVisibility());

        click(find(screen, "单选题"));
        click(fast.findViewById(R.id.start));
        await(fast::isFinishing);
        Intent exam = started(RealExamActivity.class);
        // Practice opens the exam screen in mode 2 with the title of the practice.
        assertEquals(2, exam.getIntExtra("paperMode", 0));
        assertEquals("快速练习", exam.getStringExtra("paperTitle"));
        assertNotNull(exam.getStringExtra("paperTestId"));
        List<PaperSubjectBean> items = exam.getParcelableArrayListExtra("paperSubjects");
        assertEquals(5, items.size());
        for (PaperSubjectBean q : items) {
            assertEquals(0, q.itemtype);
            // Five single-choice questions (itemtype 0) whose stids start with "500".
            assertTrue(q.stid.startsWith("500")); // exam 21/211
        }
    }

    /** Rules: 312 for a non-member past the free sets; redo without and with a wrong answer. */
    @Test
    public void vipLimitThenWrongQuestionRedo() {
        logIn();
        // The loop relies on the non-member state set here, whatever an earlier test left.
        server.setMember(USER, false);
        examScope(11L, 0L); // an exam no other test answers
        // Each start that finishes was a free set, and its exam intent is consumed; the first
        // start that does not finish stops the loop with the limit dialog up, after at most four
        // tries.
        for (int i = 0; i < 4 && start(1, -1, "单选题").isFinishing(); i++) {
            started(RealExamActivity.class);
        }
        BaseDialog vip = dialog();
        assertEquals("非会员每天最多免费练习3次，开通题库会员即可不限次数练习", vip.getMsg().getText().toString());
        vip.findViewById(R.id.dialog_positive).performClick();
        assertTrue(started(VipChargeActivity.class).getBooleanExtra("needJump2Update", false));

        server.setMember(USER, true);
        FastPricticeActivity redo = start(3, -1, "全部题型");
        assertEquals("错题重做", text(redo, R.id.title));
        assertFalse(redo.isFinishing());
        // With no wrong records the screen stays open and shows only this toast.
        assertEquals("抱歉，当前科目中暂无您的错题记录.", ShadowToast.getTextOfLatestToast());

        start(1, -1, "判断题");
        // The right button is pressed for a question whose answer is "错", so it is recorded as
        // wrong.
        submit(started(RealExamActivity.class), R.id.right); // its answer is "错"
        start(3, -1, "判断题");
        Intent exam = started(RealExamActivity.class);
        assertEquals("错题重做", exam.getStringExtra("paperTitle"));
        List<PaperSubjectBean> items = exam.getParcelableArrayListExtra("paperSubjects");
        assertEquals(1, items.size());
        // The redo holds just that one wrong question.
        assertEquals("6004", items.get(0).stid);
    }

    /** Rule 335: every question of the scope practised; the reset starts the practice again. */
    @Test
    public void exhaustedPracticeOffersAReset() {
        logIn();
        server.setMember(USER, true);
        examScope(21L, 211L);
        start(2, 12, "判断题");
        // This single judge question exhausts point 12's scope for the account.
        submit(started(RealExamActivity.class), R.id.wrong);

        // A second start in the same scope shows the reset dialog instead of starting.
        FastPricticeActivity again = start(2, 12, "判断题");
        BaseDialog reset = dialog();
        assertEquals("您已练完当前范围内的全部试题，是否重置练习记录重新练习？", reset.getMsg().getText().toString());
        reset.findViewById(R.id.dialog_positive).performClick();
        await(again::isFinishing);
        List<PaperSubjectBean> items = started(RealExamActivity.class).getParcelableArrayListExtra("paperSubjects");
        // After the reset the practice starts again, first with question "5014".
        assertEquals("5014", items.get(0).stid);
    }

    /** The exam home's "考点练习": level 1, the tree under a point with done/total, a leaf's practice; 308. */
    @Test
    public void examPointsFromExamHome() {
        logIn();
        server.setMember(USER, true);
        ExamPointEntryActivity entry = open(ExamPointEntryActivity.class, entry("考点练习"));
        View screen = entry.getWindow().getDecorView();
        await(() -> find(screen, "总论") != null);
        // "（8）" is a count shown beside a level-1 point.
        assertNotNull(find(screen, "（8）"));
        assertNotNull(find(screen, "负债"));

        click(find(screen, "总论"));
        Intent intent = started(ExamPointActivity.class);
        // Clicking "总论" opens the tree with pointId 1.
        assertEquals(1, intent.getIntExtra("pointId", 0));
        ExamPointActivity points = open(ExamPointActivity.class, intent);
        View tree = points.getWindow().getDecorView();
        await(() -> find(tree, "会计要素") != null && find(tree, "会计等式") != null);
        assertNull(find(tree, "负债"));
        // "负债" is absent under "总论", and "0/5" is a done/total count in the tree.
        assertNotNull(find(tree, "0/5"));

        click(find(tree, "会计要素"));
        intent = started(FastPricticeActivity.class);
        assertEquals(2, intent.getIntExtra("pageType", 0));
        // A leaf opens practice with pageType 2 and its own point id, 11.
        assertEquals(11, intent.getIntExtra("examPointId", 0));
        // The intent the tree sent is reused, so practice runs with the extras the app gave it.
        FastPricticeActivity fast = start(intent, "全部题型");
        assertEquals("考点练习", text(fast, R.id.title));
        Intent exam = started(RealExamActivity.class);
        assertEquals("考点练习", exam.getStringExtra("paperTitle"));
        List<String> stids = new ArrayList<>();
        for (Object q : exam.getParcelableArrayListExtra("paperSubjects")) {
            stids.add(((PaperSubjectBean) q).stid);
        }
        // The questions of point 11 arrive in this order.
        assertEquals("[5001, 5005, 5009, 5011, 5015]", stids.toString());

        examScope(31L, 311L); // an exam without points
        ExamPointEntryActivity none = open(ExamPointEntryActivity.class, null);
        // For an exam without points the entry shows rl_nodata.
        await(() -> none.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
    }

    /** The exam home's "练习记录": paged records; analysis for members (311 otherwise); redo of an unsubmitted one (317). */
    @Test
    public void practiceHistoryFromExamHome() {
        PricticeHistoryActivity out = open(PricticeHistoryActivity.class, null);
        assertEquals(View.VISIBLE, out.findViewById(R.id.rl_nodata).getVisibility());
        // Logged out, the history shows rl_nodata and hides the edit button.
        assertEquals(View.GONE, out.findViewById(R.id.edit).getVisibility());

        logIn();
        server.setMember(USER, true);
        examScope(21L, 211L);
        // Ten started practices are left unsubmitted, each becoming a record without a score.
        for (int i = 0; i < 10; i++) {
            start(1, -1, "全部题型");
            started(RealExamActivity.class);
        }
        start(1, -1, "全部题型");
        // The eleventh is submitted with nothing answered (judge 0), so it scores 0 and, being
        // newest, is row 0.
        submit(started(RealExamActivity.class), 0);
        // Membership is ended so the first click on row 0 shows the member dialog.
        server.setMember(USER, false);

        PricticeHistoryActivity history = open(PricticeHistoryActivity.class, entry("练习记录"));
        RecyclerView list = history.findViewById(R.id.recycle_pricetice);
        await(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // The count of 11 is one page of ten records plus the footer.
        assertEquals(11, list.getAdapter().getItemCount()); // a page and the footer
        assertEquals("得分: 0", text(list, 0, R.id.score));
        assertEquals("得分: 未提交", text(list, 1, R.id.score));
        list.scrollToPosition(10);
        await(() -> list.getAdapter().getItemCount() > 11);
        list.scrollToPosition(11);
        // Row 11 comes from page 2, loaded by scrolling to the footer.
        assertEquals("得分: 未提交", text(list, 11, R.id.score)); // page 2

        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        BaseDialog vip = dialog();
        assertEquals("抱歉！查看试卷答案属于会员特权，是否开通会员？", vip.getMsg().getText().toString());
        vip.findViewById(R.id.dialog_positive).performClick();
        started(VipChargeActivity.class);

        server.setMember(USER, true);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent review = started(RealExamActivity.class);
        assertEquals(3, review.getIntExtra("paperMode", 0));
        assertEquals("快速练习", review.getStringExtra("paperTitle"));
        PaperSubjectBean first = (PaperSubjectBean) review.getParcelableArrayListExtra("paperSubjects").get(0);
        // As a member, row 0 opens in review mode 3 with analyses filled.
        assertNotNull(first.analyses);

        click(list.findViewHolderForAdapterPosition(1).itemView);
        BaseDialog unsubmitted = dialog();
        assertEquals("抱歉！由于您在测试该套试卷时未提交结果，所以暂时无法查看，是否重做该试卷？", unsubmitted.getMsg().getText().toString());
        unsubmitted.findViewById(R.id.dialog_positive).performClick();
        Intent redo = started(RealExamActivity.class);
        assertEquals(2, redo.getIntExtra("paperMode", 0));
        assertEquals("快速练习", redo.getStringExtra("paperTitle"));
        // Row 1 was started just before row 0, so its test id is one less: if row 0 is 120, the
        // redo has 119.
        assertEquals(Integer.parseInt(review.getStringExtra("paperTestId")) - 1, Integer.parseInt(redo.getStringExtra("paperTestId")));
    }

    /** Edit mode: select all, deselect, back leaves edit mode; delete all, then one record; the server forgets them. */
    @Test
    public void editModeSelectsAndDeletes() {
        logIn();
        server.setMember(USER, true);
        examScope(21L, 211L);
        start(1, -1, "全部题型");
        // Records left by other tests are removed first: edit mode, select all, delete, confirm,
        // repeated until history() returns null.
        for (PricticeHistoryActivity h = history(); h != null; h = history()) {
            click(h.findViewById(R.id.edit));
            assertEquals("全选", text(h, R.id.edit));
            assertEquals(View.VISIBLE, h.findViewById(R.id.delete).getVisibility());
            click(h.findViewById(R.id.edit));
            assertEquals("取消全选", text(h, R.id.edit));
            click(h.findViewById(R.id.delete));
            dialog().findViewById(R.id.dialog_positive).performClick();
            RecyclerView list = h.findViewById(R.id.recycle_pricetice);
            await(() -> list.getAdapter().getItemCount() == 0);
        }

        start(1, -1, "全部题型");
        // Two new records; the point practice, being newer, is row 0.
        start(2, 12, "全部题型");
        PricticeHistoryActivity h = history();
        RecyclerView list = h.findViewById(R.id.recycle_pricetice);
        assertEquals("考点练习", text(list, 0, R.id.title));
        click(h.findViewById(R.id.edit));
        click(h.findViewById(R.id.edit));
        // Three clicks: enter edit mode, select all, deselect all.
        click(h.findViewById(R.id.edit)); // 取消全选
        assertEquals("全选", text(h, R.id.edit));
        h.onBackPressed();
        // Back while editing only leaves edit mode and does not finish the screen.
        assertFalse(h.isFinishing());
        assertEquals("编辑", text(h, R.id.edit));
        assertEquals(View.GONE, h.findViewById(R.id.delete).getVisibility());

        click(h.findViewById(R.id.edit));
        // In edit mode a row click selects that record instead of opening it.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(h.findViewById(R.id.delete));
        assertEquals("确认删除？", dialog().getMsg().getText().toString());
        dialog().findViewById(R.id.dialog_positive).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("快速练习", text(list, 0, R.id.title));
        // Reopening the history asks the server again, so the same rows show the deletion was
        // stored there.
        RecyclerView reopened = history().findViewById(R.id.recycle_pricetice);
        assertEquals(2, reopened.getAdapter().getItemCount());
        assertEquals("快速练习", text(reopened, 0, R.id.title));
    }

    // ---- helpers

    static FastPricticeActivity start(int pageType, int pointId, String type) {
        // pointId -1 is passed where no exam point applies.
        return start(new Intent(RuntimeEnvironment.getApplication(), FastPricticeActivity.class)
                .putExtra("pageType", pageType).putExtra("examPointId", pointId), type);
    }

    /** The practice screen: picks the type and starts; waits for the exam screen or a dialog or toast. */
    static FastPricticeActivity start(Intent intent, String type) {
        FastPricticeActivity fast = open(FastPricticeActivity.class, intent);
        View screen = fast.getWindow().getDecorView();
        await(() -> find(screen, type) != null);
        click(find(screen, type));
        // The toast shadow is reset before starting, so an older toast does not end the wait
        // below.
        ShadowToast.reset();
        click(fast.findViewById(R.id.start));
        // The wait ends at whichever comes first: the screen finishing, a dialog, or a toast.
        await(() -> fast.isFinishing() || shownDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        return fast;
    }

    /** Answers the first question (a judge button, or 0 for none) and leaves with "提交并退出". */
    static void submit(Intent exam, int judge) {
        ActivityController<RealExamActivity> controller = Robolectric.buildActivity(RealExamActivity.class, exam).setup();
        RealExamActivity real = controller.get();
        // 0 means no answer is given, since 0 is not a view id here.
        if (judge != 0) {
            real.findViewById(judge).performClick();
        }
        real.onBackPressed();
        // Back opens a dialog, and its negative button is the one that submits and exits.
        dialog().findViewById(R.id.dialog_negative).performClick();
        await(real::isFinishing);
        // The controller is taken down fully so the exam screen does not outlive the test step.
        controller.pause().stop().destroy();
    }

    /** The history screen with its first page, or null when it shows no records. */
    static PricticeHistoryActivity history() {
        PricticeHistoryActivity h = open(PricticeHistoryActivity.class, null);
        RecyclerView list = h.findViewById(R.id.recycle_pricetice);
        // The wait ends when either the empty view shows or at least one row is laid out.
        await(() -> h.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE || list.getChildCount() > 0);
        return list.getChildCount() > 0 ? h : null;
    }

    static String text(RecyclerView list, int position, int id) {
        // The row's view holder exists only once the list has laid it out.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }
}
