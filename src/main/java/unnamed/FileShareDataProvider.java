/*
 * Wraps one file as share data for a messaging target chosen by the integer share type given at
 * construction. Each getShareInfo call gets a Uri for the file from ShareFileUris and packs it
 * into the matching share-data object. WeChat instead takes the file name and the File itself.
 */
package unnamed;

import android.net.Uri;

import com.vallenix.android.solar.share.qq.QQFileShareData;
import com.vallenix.android.solar.share.qq.QQPcFileShareData;
import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.solar.share.wechat.WeChatFileShareData;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileShareDataProvider implements IDataProvider {

    public final File file;
    public final int shareType;

    public FileShareDataProvider(File file, int i) {
        this.file = file;
        this.shareType = i;
    }

    // Share type 1: QQ, 0: QQ on PC, 3: WeChat; anything else has no share data.
    @Override
    @Nullable
    public final Object getShareInfo(@NotNull String pkg) {
        // The Uri is built on every call, even for the WeChat type and unknown types, which do not
        // use it.
        Uri uri = ShareFileUris.getUri(this.file);
        int i = this.shareType;
        Object obj = null;
        if (i == 1) {
            obj = new QQFileShareData(uri);
        } else if (i == 0) {
            obj = new QQPcFileShareData(uri);
        } else if (i == 3) {
            obj = new WeChatFileShareData(this.file.getName(), this.file, null);
        }
        return obj;
    }
}
