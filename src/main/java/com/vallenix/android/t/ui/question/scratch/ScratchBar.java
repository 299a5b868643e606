/*
 * Top bar for the scratch screen. init inflates the layout and wires the back, empty, undo and
 * redo texts. Back goes through a WeakBackPressListener, and the other three call static
 * ScratchFragment methods on the fragment held by the delegate. Those listeners read the delegate
 * only when tapped, so setDelegate may run after init but must run before the first tap.
 * updateButtons and setUndoState only enable or disable buttons, and the pen and eraser flags are
 * only stored.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.WeakBackPressListener;

public class ScratchBar extends FbLinearLayout {
    public TextView backText;
    public TextView emptyText;
    public TextView undoText;
    public TextView redoText;

    /**
     * Must be a ScratchFragment.BarListener, since the empty, undo and redo listeners cast it to
     * reach its fragment.
     */
    public ScratchBarDelegate delegate;

    public ScratchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDelegate(ScratchBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void init(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_scratch_bar, this);
        AppHelper.injectView(this, this);

        setBackgroundResource(R.color.ytknavibar_bg);
        setPadding(0, 0, Dimens.horizontalPadding, 0);

        backText = (TextView) findViewById(R.id.text_back);
        emptyText = (TextView) findViewById(R.id.text_empty);
        undoText = (TextView) findViewById(R.id.text_undo);
        redoText = (TextView) findViewById(R.id.text_redo);

        // Back goes through its own listener built from the context and doesn't touch the
        // delegate.
        backText.setOnClickListener(new WeakBackPressListener(getContext()));
        emptyText.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                ScratchFragment.addBlankStroke(((ScratchFragment.BarListener) delegate).fragment);
            }
        });
        undoText.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                ScratchFragment.undo(((ScratchFragment.BarListener) delegate).fragment);
            }
        });
        redoText.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                ScratchFragment.redo(((ScratchFragment.BarListener) delegate).fragment);
            }
        });
    }

    /**
     * Empty is enabled only when index is above 0 and cleared is false, undo only when index is
     * above 0, and redo only while index is below count. Example: count 3, index 3, not cleared
     * enables empty and undo and disables redo; index 0 disables both empty and undo.
     */
    public final void updateButtons(int count, int index, boolean cleared) {
        emptyText.setEnabled(index > 0 && !cleared);
        undoText.setEnabled(index > 0);
        redoText.setEnabled(index < count);
    }

    /**
     * Changes only undo, leaving empty and redo as updateButtons last set them.
     */
    public final void setUndoState(boolean enabled) {
        undoText.setEnabled(enabled);
    }

    /** Pen and eraser are chosen by the delegate; the bar shows no button for either. */
    public boolean penSelected = true;
    public boolean eraserSelected;

    public final void setPenState(boolean selected) {
        penSelected = selected;
    }

    public final void setEraserState(boolean selected) {
        eraserSelected = selected;
    }

    public abstract static class ScratchBarDelegate {
        public abstract void onClickPen();

        public abstract void onClickEraser();

        public abstract void onClickUndo();

        public abstract void onClickRedo();

        public abstract void onClickClean();

        public abstract void onClickShowControlPanel();

        public abstract void onClickQuit();
    }
}
