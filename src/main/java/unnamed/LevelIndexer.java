package unnamed;

/**
 * What a level-indexed list's fast scroller reads: the section labels of one level, the section
 * now shown, where the picked section starts, and the indexer of the level below it.
 */
public interface LevelIndexer {

    /**
     * The sections of this level, as NamedValue items whose names are drawn on the strip.
     */
    Object[] getSections();

    int getCurrentSectionIndex();

    int getScrollPosition();

    /**
     * Called before each getStartPosition read.
     */
    void prepare();

    int getStartPosition();

    LevelIndexer getSubIndexer();
}
