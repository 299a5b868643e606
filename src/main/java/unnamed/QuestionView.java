package unnamed;

/**
 * An input view that stands in a line of UBB text: a fill blank, a cloze choice, a formula or a
 * candidate box. The UBB view places it over its slot through setBound; solution pages number it
 * and show answers in it.
 */
public interface QuestionView {

    BlankBounds getBound();

    /**
     * Where the view stands in its ubb view; a non-null bound also shows it.
     */
    void setBound(BlankBounds bound);

    int getQuestionIndex();

    void setQuestionIndex(int index);

    void setShowIndex(boolean showIndex);

    void setDisable(boolean disable);

    void setVisibility(int visibility);

    /**
     * Shows an answer in the view; state 1 marks it right, 2 wrong, anything else not judged.
     */
    void setAnswer(String answer, int state);

    default boolean isShowIndex() {
        return false;
    }

    default boolean isSelectable() {
        return false;
    }

    default boolean isSelected() {
        return false;
    }

    default boolean isDisable() {
        return false;
    }

    default boolean isFormula() {
        return false;
    }

    default boolean isPlainText() {
        return !isFormula();
    }

    default void showSolution(String text, int fontSize) {
        setAnswer(text, 3);
    }

    default void setScale(float scale) {
    }

    default void setTextSize(float size) {
    }

    default void setTextSizeValue(float size) {
        setTextSize(size);
    }

    default void setFontSize(float fontSize) {
        setTextSize(fontSize);
    }

    default void updateBackground() {
    }
}
