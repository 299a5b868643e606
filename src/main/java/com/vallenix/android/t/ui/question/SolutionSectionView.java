/*
 * Base for a labeled solution section: a vertical layout with a shared label on top and a body
 * view chosen by each subclass. initView builds both parts, and bindSection then fills them.
 * Subclasses supply the body layout id and how Data is written into the body.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.UserSession;
import unnamed.ViewId;

public abstract class SolutionSectionView<ContentView extends View, Data> extends FbLinearLayout {

    @ViewId(R.id.label_solution)
    private TextView labelView;

    public ContentView contentView;

    public SolutionSectionView(Context context) {
        super(context);
    }

    public SolutionSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The shared layout is attached first so injectView can find the label inside it.
        inflater.inflate(R.layout.view_solution_section, this, true);
        setOrientation(LinearLayout.VERTICAL);
        AppHelper.injectView(this, this);
        // Inflated against this parent for its layout params but not attached, then added below
        // the label with full width and wrapped height (-1, -2).
        contentView = (ContentView) inflater.inflate(getContentLayoutId(), this, false);
        this.addView(contentView, new LinearLayout.LayoutParams(-1, -2));
    }

    public abstract int getContentLayoutId();

    public abstract void bindContent(ContentView contentView, Data data);

    public final void bindSection(String label, Data data) {
        // Requires initView to have run, since both labelView and contentView are set there.
        labelView.setText(label);
        bindContent(contentView, data);
    }

    public ContentView getContentView() {
        return contentView;
    }

    public int getCourseId() {
        // Reads the subject id from the current session's teacher info on every call.
        return UserSession.getInstance().getTeacherInfo().getSubject().getId();
    }

    // Applies the themed color to the section label
    @Override
    public final void onSent() {
        getThemePlugin().setTextColor(labelView, R.color.text_solution_section_label);
    }

    public TextView getLabelView() {
        return labelView;
    }
}
