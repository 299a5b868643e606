/*
 * Solution section whose content is an array of strings, shown as tags in a flow layout with the
 * section label hidden.
 */
package com.vallenix.android.t.ui.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.t.ui.FlowLayout;
import com.vallenix.android.t.ui.question.SolutionSectionView;
import com.vallenix.android.teacher.R;

public class QuestionMetaView extends SolutionSectionView {
    public QuestionMetaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionMetaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_question_meta_flow;
    }

    @Override
    public final void bindContent(View view, Object content) {
        // The content view must be a QuestionMetaFlowLayout and the content a String array, or
        // these casts throw.
        FlowLayout flowLayout = (QuestionMetaFlowLayout) view;
        String[] tagStrings = (String[]) content;
        getLabelView().setVisibility(View.GONE);
        // Text color and background are set before setItems hands over the tags.
        flowLayout.setTextColorId(R.color.text_004);
        flowLayout.setTextBackgroundId(R.drawable.question_meta_bg);
        flowLayout.setItems(tagStrings, true);
    }
}
