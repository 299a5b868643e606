package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.ui.EmptyTipView;

/**
 * The action of the empty homework tab in visitor mode (查看题库，布置作业): assigning homework
 * needs an account, so it opens the login page. (HomeworkListFragment2 names it EmptyTipDelegate,
 * a name that CrashReporterProxy's Sentry settings also carry.)
 */
public final class VisitorEmptyTipDelegate implements EmptyTipView.EmptyTipDelegate {
    public final HomeworkListFragment2 fragment;

    public VisitorEmptyTipDelegate(HomeworkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            FrogLogger2.getInstance().logClick("Homework", "exploreLibrary");
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
