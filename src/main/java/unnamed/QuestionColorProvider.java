/*
 * Lazily created singleton that also holds a question color string, read from the application's
 * resources when the class loads.
 */
package unnamed;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

public final class QuestionColorProvider implements SwipeDeleteConfig {

    public static final String colorQuestion;

    public static QuestionColorProvider instance;

    public static QuestionColorProvider getInstance() {
        if (instance == null) {
            synchronized (QuestionColorProvider.class) {
                if (instance == null) {
                    instance = new QuestionColorProvider();
                }
            }
        }
        return instance;
    }

    static {
        // This runs at class load, so UniApplication must already have an instance when this class
        // is first touched.
        colorQuestion = UniApplication.getInstance().getString(R.string.color_question);
    }
}
