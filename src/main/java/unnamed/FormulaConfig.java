package unnamed;

/**
 * How Apetex typesets the formulas of questions: its style name.
 */
public final class FormulaConfig {
    public static final String style = "question";

    private FormulaConfig() {
    }
}
