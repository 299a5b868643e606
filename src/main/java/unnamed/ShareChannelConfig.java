/*
 * Pairs a SharePlatform with a string array of tags; only the platform is null-checked, and the
 * error names the parameter shortName.
 */
package unnamed;

import com.bramenia.android.common.webview.bean.SharePlatform;

import org.jetbrains.annotations.NotNull;

public final class ShareChannelConfig
{
    @NotNull
    public final SharePlatform platform;
    @NotNull
    public final String[] tags;

    public ShareChannelConfig(SharePlatform shortName, String[] tags) {
        Intrinsics.checkNotNullParameter(shortName, "shortName");
        this.platform = shortName;
        this.tags = tags;
    }
}
