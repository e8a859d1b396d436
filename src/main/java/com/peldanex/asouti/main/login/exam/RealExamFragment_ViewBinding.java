/*
 * Connects a RealExamFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields. It also routes clicks on two of those
 * views to the fragment's click method through a debouncing listener. unbind undoes all of this by
 * clearing every field and detaching both listeners, so the fragment no longer holds the view
 * tree. unbind may run only once, because a second call finds target already null and throws.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.WordImgChaosTextView;

public class RealExamFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; nulling it in unbind is what marks this binding as
   * cleared.
   */
  private RealExamFragment target;

  /**
   * Kept so unbind can still reach the clickable view and remove its listener after the fragment's
   * own field for it has been nulled.
   */
  private View seeBesidesInfoView;

  private View fastPricticeSeeAnswerView;

  public RealExamFragment_ViewBinding(final RealExamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.subjectIndex = Utils.findRequiredViewAsType(source, R.id.subject_index, "field 'subjectIndex'", TextView.class);
    target.subjectExamType = Utils.findRequiredViewAsType(source, R.id.subject_exam_type, "field 'subjectExamType'", TextView.class);
    target.subjectContent = Utils.findRequiredViewAsType(source, R.id.subject_content, "field 'subjectContent'", WordImgChaosTextView.class);
    target.subjectOptions = Utils.findRequiredViewAsType(source, R.id.subject_options, "field 'subjectOptions'", WordImgChaosTextView.class);
    target.generatedOptionsLayout = Utils.findRequiredViewAsType(source, R.id.generated_options, "field 'generatedOptionsLayout'", LinearLayout.class);
    target.seeBesidesInfoLayout = Utils.findRequiredViewAsType(source, R.id.see_beside_info_layout, "field 'seeBesidesInfoLayout'", RelativeLayout.class);
    target.typeQuestion = Utils.findRequiredViewAsType(source, R.id.type_question_mark, "field 'typeQuestion'", TextView.class);
    // For views that also get a click handler, the view is found once, cast for the field and kept
    // in a member, so the field and the listener use one instance.
    view = Utils.findRequiredView(source, R.id.see_beside_info, "field 'seeBesidesInfo' and method 'click'");
    target.seeBesidesInfo = Utils.castView(view, R.id.see_beside_info, "field 'seeBesidesInfo'", TextView.class);
    seeBesidesInfoView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same click method, so the fragment must tell them apart by
        // the view it receives, for example by its id.
        target.click(p0);
      }
    });
    target.besidesInfo = Utils.findRequiredViewAsType(source, R.id.beside_info, "field 'besidesInfo'", WordImgChaosTextView.class);
    target.judgeLayout = Utils.findRequiredViewAsType(source, R.id.judge_maybe, "field 'judgeLayout'", RadioGroup.class);
    target.rightBox = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightBox'", RadioButton.class);
    target.wrongBox = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'wrongBox'", RadioButton.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'tvRightAnswer'", TextView.class);
    // Same pattern as see_beside_info: one lookup feeds the field, the stored member and the
    // listener.
    view = Utils.findRequiredView(source, R.id.fast_prictice_see, "field 'fastPricticeSeeAnswer' and method 'click'");
    target.fastPricticeSeeAnswer = Utils.castView(view, R.id.fast_prictice_see, "field 'fastPricticeSeeAnswer'", TextView.class);
    fastPricticeSeeAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.resolutionLayout = Utils.findRequiredViewAsType(source, R.id.resolution_layout, "field 'resolutionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RealExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later call to unbind hits the guard above.
    this.target = null;

    target.subjectIndex = null;
    target.subjectExamType = null;
    target.subjectContent = null;
    target.subjectOptions = null;
    target.generatedOptionsLayout = null;
    target.seeBesidesInfoLayout = null;
    target.typeQuestion = null;
    target.seeBesidesInfo = null;
    target.besidesInfo = null;
    target.judgeLayout = null;
    target.rightBox = null;
    target.wrongBox = null;
    target.answerLayout = null;
    target.tvRightAnswer = null;
    target.fastPricticeSeeAnswer = null;
    target.resolutionLayout = null;

    // Each anonymous listener captures the fragment, so removing the listeners drops the last link
    // from these views back to it.
    seeBesidesInfoView.setOnClickListener(null);
    seeBesidesInfoView = null;
    fastPricticeSeeAnswerView.setOnClickListener(null);
    fastPricticeSeeAnswerView = null;
  }
}
