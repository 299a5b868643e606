/*
 * Converts mini program share info into WeChat mini program share data, which carries the share
 * image as JPEG thumbnail bytes instead of a file path. isDataValid requires a non-blank webpage
 * URL, user name, path, title, description and share image path. convert decodes the image file,
 * narrows it to at most 420 px wide and lowers the JPEG quality until the bytes fit 128 KiB.
 * Checked IOExceptions leave unwrapped through sneakyThrow.
 */
package com.vallenix.android.t.share.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatMiniProgramShareData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils;
import unnamed.StringUtilsKt;

public final class MiniProgramShareInfoToWeChatMiniProgramShareDataConverter
        implements IShareDataConverter<MiniProgramShareInfo, WeChatMiniProgramShareData> {

    private static final int MAX_SHARE_THUMBNAIL_WIDTH = 420;
    /**
     * 128 * 1024 = 131072 bytes.
     */
    private static final int MAX_SHARE_THUMBNAIL_SIZE = 128 * 1024;
    private static final int MIN_QUALITY = 10;
    private static final int STEP_QUALITY = 10;
    private static final int QUALITY = 100;

    @NotNull
    private final byte[] compressImageToThumb(@NotNull Bitmap bitmap) {
        try {
            // Starting from a same-size scaled bitmap keeps compressedImage non-null when no
            // downscaling is needed.
            Bitmap compressedImage = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // A recycled or zero-size bitmap skips compression, so the result is an empty byte
            // array.
            if (!bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                if (bitmap.getWidth() > MAX_SHARE_THUMBNAIL_WIDTH) {
                    // Example: 1000 x 800 gives scale 0.42 and a 420 x 336 thumbnail, since the
                    // height is scaled by the same factor to keep the aspect ratio.
                    float scale = MAX_SHARE_THUMBNAIL_WIDTH / (float) (bitmap.getWidth() * 1.0);
                    compressedImage = Bitmap.createScaledBitmap(compressedImage, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale),
                            true);
                }
                int quality;
                // Lower the JPEG quality step by step until the thumbnail fits the size limit
                for (quality = QUALITY; MIN_QUALITY < quality; quality -= STEP_QUALITY) {
                    // A fresh stream per attempt keeps only the latest encoding.
                    bs = new ByteArrayOutputStream();
                    compressedImage.compress(Bitmap.CompressFormat.JPEG, quality, bs);
                    bs.size();
                    LogUtils.buildLogTag("MiniProgramShareUtils");
                    if (bs.size() <= MAX_SHARE_THUMBNAIL_SIZE)
                        break;
                    bs.close();
                }
            }
            byte[] thumb = bs.toByteArray();
            bs.close();
            return thumb;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public MiniProgramShareInfoToWeChatMiniProgramShareDataConverter() {
    }

    @Override
    public boolean isDataValid(@NotNull MiniProgramShareInfo data) {
        String webpageUrl = data.getWebpageUrl();
        if (webpageUrl == null || StringUtilsKt.isBlank(webpageUrl)) {
            return false;
        }
        String userName = data.getUserName();
        if (userName == null || StringUtilsKt.isBlank(userName)) {
            return false;
        }
        String path = data.getPath();
        if (path == null || StringUtilsKt.isBlank(path)) {
            return false;
        }
        // Unlike the QQ and QZone converters, this one also rejects a null or blank title.
        String title = data.title;
        if (title == null || StringUtilsKt.isBlank(title)) {
            return false;
        }
        String description = data.description;
        if (description == null || StringUtilsKt.isBlank(description)) {
            return false;
        }
        String shareImageAbsolutePath = data.getShareImageAbsolutePath();
        return shareImageAbsolutePath != null && !StringUtilsKt.isBlank(shareImageAbsolutePath);
    }

    @NotNull
    @Override
    public WeChatMiniProgramShareData convert(@NotNull MiniProgramShareInfo data) {
        String webpageUrl = data.getWebpageUrl();
        Objects.requireNonNull(webpageUrl);
        String userName = data.getUserName();
        Objects.requireNonNull(userName);
        String path = data.getPath();
        Objects.requireNonNull(path);
        String title = data.title;
        String description = data.description;
        // title is not null-checked here, even though isDataValid requires it.
        Objects.requireNonNull(description);
        int miniprogramType = data.getMiniprogramType();
        String shareImageAbsolutePath = data.getShareImageAbsolutePath();
        Objects.requireNonNull(shareImageAbsolutePath);
        // The thumbnail bytes are built on the calling thread from the file at this path.
        byte[] thumbData = generateByteArray(shareImageAbsolutePath);
        return new WeChatMiniProgramShareData(webpageUrl, userName, path, title, description, miniprogramType, thumbData);
    }

    /**
     * Decodes the file with BitmapFactory and compresses the result into thumbnail bytes.
     */
    private byte[] generateByteArray(String shareImageAbsolutePath) {
        Bitmap src = BitmapFactory.decodeFile(shareImageAbsolutePath);
        return compressImageToThumb(src);
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> clazz) {
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, clazz);
    }

    // Rethrows a checked exception without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause; the
        // method never returns, and its RuntimeException return type only allows the throw
        // sneakyThrow(e) form.
        throw (T) thrown;
    }

}
