package unnamed;

import com.vallenix.android.t.ui.question.MaterialWrapper;

/**
 * Scrolls a material back to where it was, once its new height has been laid out.
 */
public final class RestoreScrollRunnable implements Runnable {
    public final MaterialWrapper wrapper;
    public final int scrollY;

    public RestoreScrollRunnable(MaterialWrapper wrapper, int scrollY) {
        this.wrapper = wrapper;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        if (wrapper.getMaterialScroll() != null) {
            wrapper.getMaterialScroll().scrollTo(0, scrollY);
        }
    }
}
