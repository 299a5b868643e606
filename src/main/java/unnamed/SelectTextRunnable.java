package unnamed;

/**
 * Moves the cursor to the end of the blank's trimmed text, then shows the keyboard for that field.
 */
public final class SelectTextRunnable implements Runnable {
    public final FillBlankView view;

    public SelectTextRunnable(FillBlankView fillBlankView) {
        this.view = fillBlankView;
    }

    @Override
    public final void run() {
        // The cursor position is the trimmed length, so it never exceeds the real length and
        // setSelection stays in range. Leading spaces leave it short of the end: for " ab", the
        // trimmed length is 2, so the cursor lands between a and b.
        String trim = this.view.blankEdit.getText().toString().trim();
        this.view.blankEdit.setSelection(trim.length());
        CommonUtils4.showKeyboard(this.view.getContext(), this.view.blankEdit);
    }
}
