package unnamed;

/**
 * Told when the user picks a row of a SingleChoiceListView (not when the code checks one).
 */
public interface OnChoiceChangedListener {
    void onChoiceChanged();
}
