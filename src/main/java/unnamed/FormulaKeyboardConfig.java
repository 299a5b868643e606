package unnamed;

/**
 * Settings of the formula keyboard shared by all formula blanks: the delegate that stands behind
 * its help button (the help text shown to the reader).
 */
public final class FormulaKeyboardConfig {
    private static final FormulaKeyboardConfig instance = new FormulaKeyboardConfig();

    public interface Delegate {
        String getHelpText();
    }

    public Delegate delegate = new Delegate() {
        @Override
        public String getHelpText() {
            return "在下方选择常用词，或用键盘输入公式；换行开始下一个式子，退格删除最后输入的部分。";
        }
    };

    public static FormulaKeyboardConfig getInstance() {
        return instance;
    }
}
