/*
 * Base fragment for homework report screens. Once its view exists, it sets up the subclass's views
 * and fetches a report of the subclass's type for the current homework. On failure it shows a
 * reload tip that retries the fetch when tapped. The homework comes from HomeworkReportActivity
 * during attach, and the activity is finished when none is set. Subclasses supply the layout id,
 * the report class, view setup and handling of a loaded report.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.homework.BaseHomeworkReport;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.teacher.R;

public abstract class HomeworkReportFragment extends BaseFragment3 {

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;
    /**
     * Must be set before onViewCreated, because loadReport reads its type, group and id. Only
     * onAttach with a HomeworkReportActivity sets it here.
     */
    public Homework homework;

    public abstract Class<? extends BaseHomeworkReport> getReportClass();

    public abstract void initReportViews();

    public abstract void onReportLoaded(BaseHomeworkReport baseHomeworkReport);

    @Override
    public final void onViewCreated() {
        initReportViews();
        apiErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Retries the same request, built again from the current homework.
                HomeworkReportFragment.this.loadReport();
            }
        });
        loadReport();
    }

    public final void loadReport() {
        // The request key is the homework's type, group id and id; the response is decoded into
        // getReportClass().
        new HomeworkReportApi(this.homework.getType(), this.homework.getGroup().getId(), this.homework.getId(), getReportClass()) {
            @Override
            public final void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                HomeworkReportFragment.this.showErrorTip();
            }

            @Override
            public final void onSuccess(Object result) {
                BaseHomeworkReport baseHomeworkReport = (BaseHomeworkReport) result;
                super.onSuccess(baseHomeworkReport);
                // A null report neither hides the tip nor calls onReportLoaded.
                if (baseHomeworkReport != null) {
                    HomeworkReportFragment.this.hideErrorTip();
                    HomeworkReportFragment.this.onReportLoaded(baseHomeworkReport);
                }
            }

            @Override
            public final Class<? extends ApiTask> getLoadingDialogClass() {
                return LegacyBaseActivity.class;
            }
        }.call(getYtkActivity());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeworkReportActivity) {
            // Copies the activity's static homework; when that is null the host activity is asked
            // to finish.
            if ((this.homework = HomeworkReportActivity.homework) == null) {
                getActivity().finish();
            }
        }
    }

    public void showErrorTip() {
        // 0 is View.VISIBLE.
        this.apiErrorTip.setVisibility(0);
    }

    public void hideErrorTip() {
        // 8 is View.GONE, so the hidden tip takes no layout space.
        this.apiErrorTip.setVisibility(8);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    public abstract int getLayoutId();
}
