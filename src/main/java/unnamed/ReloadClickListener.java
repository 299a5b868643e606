package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.OutlineExamSettingActivity;

/**
 * The tap on a load-error tip: loads the page's data again (the paper filters and list, or the
 * exam outline's specifications).
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ReloadClickListener(Object target) {
        this(target, 0);
    }

    public ReloadClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof PickPaperFragment) {
            ((PickPaperFragment) target).fetchFilters();
        } else if (target instanceof OutlineExamSettingActivity) {
            ((OutlineExamSettingActivity) target).loadSpecifications();
        }
    }
}
