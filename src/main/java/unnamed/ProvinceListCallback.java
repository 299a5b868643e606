/*
 * Province-list API request tied to a ProvinceSelectActivity. An error closes the activity; a
 * result list first gets letter headers through the ProvinceRepository for its level, then is
 * shown by the activity's adapter.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.ProvinceSelectActivity;

import java.util.List;

public final class ProvinceListCallback extends ListProvincesApi {
    public final ProvinceSelectActivity activity;
    public final int level;

    /**
     * The first int is passed to ListProvincesApi; the second is kept as the repository level.
     */
    public ProvinceListCallback(ProvinceSelectActivity provinceSelectActivity, int i, int i2) {
        super(i);
        this.activity = provinceSelectActivity;
        this.level = i2;
    }

    @Override
    public final Class<? extends ApiTask> getParserClass() {
        return LegacyBaseActivity.class;
    }

    @Override
    public final void onError(ApiException apiException) {
        super.onError(apiException);
        this.activity.finish();
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        super.onSuccess(list);
        if (list != null) {
            ProvinceRepository.getInstance(this.level).addLetterHeaders(list);
        }
        // The adapter is updated even when the list is null; only the header step is skipped.
        this.activity.adapter.setData(list);
        this.activity.adapter.notifyDataSetChanged();
    }
}
