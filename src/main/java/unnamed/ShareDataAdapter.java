package unnamed;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hands ShareKit one share data that is ready for its channel (the report image of
 * PickHomeworkReportFragment), whichever channel asks.
 */
public final class ShareDataAdapter implements IDataProvider<IShareData> {
    public final IShareData data;

    public ShareDataAdapter(IShareData data) {
        this.data = data;
    }

    @Override
    @Nullable
    public final IShareData getShareInfo(@NotNull String shareId) {
        return data;
    }
}
