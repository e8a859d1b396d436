/*
 * Binds the views of an exam-listing fragment's layout to the fragment's fields and later clears
 * them again. The constructor looks up each view by id inside the given source view and casts it
 * to the field's type. unbind sets every bound field back to null, must follow construction, and
 * may run only once.
 */
package com.peldanex.asouti.main.login.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;
import com.peldanex.asouti.widght.NewSwipeRefresh;

public class ExamSingleTypeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bindings are live; unbind sets it to null so that a second call can
     * be detected.
     */
    private ExamSingleTypeFragment target;

    public ExamSingleTypeFragment_ViewBinding(ExamSingleTypeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all twelve views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.currentType = Utils.findRequiredViewAsType(source, R.id.current_type, "field 'currentType'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'ivSearch'", ImageView.class);
        target.layoutThirdClass = Utils.findRequiredViewAsType(source, R.id.layout_third_class, "field 'layoutThirdClass'", LinearLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefresh'", NewSwipeRefresh.class);
        target.gvExam = Utils.findRequiredViewAsType(source, R.id.gv_exam_item, "field 'gvExam'", RecyclerView.class);
        target.allSubject = Utils.findRequiredViewAsType(source, R.id.all_subject, "field 'allSubject'", TextView.class);
        target.compcatedSubject = Utils.findRequiredViewAsType(source, R.id.complated_subject, "field 'compcatedSubject'", TextView.class);
        target.averageScore = Utils.findRequiredViewAsType(source, R.id.average_score, "field 'averageScore'", TextView.class);
        target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", TextView.class);
        target.extra = Utils.findRequiredViewAsType(source, R.id.extra, "field 'extra'", TextView.class);
    }

    @Override
    public void unbind() {
        ExamSingleTypeFragment target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the binder's own reference to the fragment before the fields are cleared through
        // the local copy.
        this.target = null;

        target.toolbar = null;
        target.currentType = null;
        target.arrow = null;
        target.ivSearch = null;
        target.layoutThirdClass = null;
        target.swipeRefresh = null;
        target.gvExam = null;
        target.allSubject = null;
        target.compcatedSubject = null;
        target.averageScore = null;
        target.ranking = null;
        target.extra = null;
    }
}
