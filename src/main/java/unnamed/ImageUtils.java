/*
 * Loads, scales, rotates and stores images. decodeBitmapFromUri reads the EXIF orientation,
 * decodes at a reduced sample size and rotates upright. decodeScaledFromDescriptor shrinks a file
 * to the display height. saveBitmapAsJpeg writes a JPEG file, and insertImageToMediaStore adds a
 * bitmap to the shared media store with a thumbnail and file details. readExifRotation turns EXIF
 * orientation codes into degrees for the decoder.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.WindowManager;

import com.vallenix.android.t.UniApplication;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class ImageUtils {
    public ImageUtils() {
    }

    /**
     * Locks on the class, like decodeBitmapFromUri, so only one decode through these methods runs
     * at a time.
     */
    public static Bitmap loadBitmap(Uri uri) throws IOException {
        Bitmap bitmap;
        synchronized(ImageUtils.class) {
            bitmap = decodeBitmapFromUri(uri);
        }

        return bitmap;
    }

    /**
     * Reads the URI three times: once for EXIF data, once for bounds only, and once for the
     * sampled decode.
     */
    public static synchronized Bitmap decodeBitmapFromUri(Uri uri) throws IOException {
        Context cxt = UniApplication.getInstance();
        // -1 means the orientation could not be read through the content resolver
        int exifOrientation = -1;

        try {
            InputStream inputStream = null;

            int exifRotation;
            try {
                inputStream = cxt.getContentResolver().openInputStream(uri);
                ExifReader exifInterface = new ExifReader(inputStream);
                exifRotation = readExifRotation(exifInterface);
            } catch (Exception e) {
                LogUtils.logException("ImageUtils", e);
                exifRotation = 0;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtils.logException("ImageUtils", e);
                    }
                }

            }

            exifOrientation = exifRotation;
        } catch (Throwable e) {
            // falls back to reading the orientation from the uri path below
        }

        if (exifOrientation == -1) {
            String path = uri.getPath();
            ExifReader exifInterface = null;

            try {
                exifInterface = new ExifReader(path);
                exifOrientation = readExifRotation(exifInterface);
            } catch (Exception e) {
                LogUtils.logException("ImageUtils", e);
                exifOrientation = 0;
            }
        }

        Objects.toString(uri);
        LogUtils.buildLogTag("ImageUtils");
        ContentResolver cr = UniApplication.getInstance().getContentResolver();
        InputStream input = cr.openInputStream(uri);
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        float origWidth;
        float origHeight;
        // At 90 or 270 degrees the stored width and height are swapped to describe the upright
        // image.
        if (exifOrientation != 90 && exifOrientation != 270) {
            origWidth = options.outWidth;
            origHeight = options.outHeight;
        } else {
            origWidth = options.outHeight;
            origHeight = options.outWidth;
        }

        int maxSize = 1024;
        // Picks the smallest whole factor that fits both sides within 1024: a 4000 by 3000 image
        // gives max(4, 3) = 4.
        int sampleSize = Math.max((int)Math.ceil(origWidth / maxSize), (int)Math.ceil(origHeight / maxSize));
        // When the bounds decode produced no size, the ceilings come out 0 or negative and this
        // keeps the factor at 1.
        if (sampleSize < 1) {
            sampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inPreferredConfig = Config.ARGB_8888;
        input = cr.openInputStream(uri);
        Bitmap decodedBitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        // A null decode means the stream was not a readable image, reported as IOException.
        if (decodedBitmap == null) {
            throw new IOException("decodeStream return null");
        } else {
            int origWidth2 = decodedBitmap.getWidth();
            int origHeight2 = decodedBitmap.getHeight();
            LogUtils.buildLogTag("ImageUtils");
            origWidth2 = decodedBitmap.getWidth();
            origHeight2 = decodedBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Rotates by the EXIF angle; filtering is on for smoother output, and at 0 degrees the
            // copy is unrotated.
            matrix.postRotate(exifOrientation);
            return Bitmap.createBitmap(decodedBitmap, 0, 0, origWidth2, origHeight2, matrix, true);
        }
    }

    /**
     * Decodes a file descriptor so that neither side exceeds the display height, first by
     * whole-number sampling and then by exact scaling; returns null if decoding fails.
     */
    public static Bitmap decodeScaledFromDescriptor(FileDescriptor fd) {
        Context context = UniApplication.getInstance();
        int screenWidth = AppConstants.screenWidth;
        WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService("window");
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int maxSize = size.y;
        Options opt = new Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, opt);
        opt.inJustDecodeBounds = false;
        // integer division, the quotients are already whole numbers
        opt.inSampleSize = (int)Math.min(Math.floor(opt.outWidth / maxSize), Math.floor(opt.outHeight / maxSize));
        opt.inPreferredConfig = Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bms = BitmapFactory.decodeFileDescriptor(fd, null, opt);
        if (bms == null) {
            return null;
        } else {
            if (opt.outHeight > maxSize || opt.outWidth > maxSize) {
                Matrix m = new Matrix();
                if (bms.getHeight() > maxSize || bms.getWidth() > maxSize) {
                    float dest = maxSize;
                    float dH = dest / bms.getHeight();
                    float dW = dest / bms.getWidth();
                    // Keeps the smaller ratio so both sides fit: for 4000 by 3000 and 1920, 0.48
                    // wins over 0.64, giving 1920 by 1440.
                    if (!(dH < dW)) {
                        dH = dW;
                    }
                    m.postScale(dH, dH);
                    bms = Bitmap.createBitmap(bms, 0, 0, bms.getWidth(), bms.getHeight(), m, true);
                }
            }

            return bms;
        }
    }

    /**
     * Overwrites the file with maximum-quality JPEG data; the stream is closed even if compressing
     * throws.
     */
    public static void saveBitmapAsJpeg(String filePath, Bitmap bitmap) throws IOException {
        LogUtils.buildLogTag(ImageUtils.class);
        File file = new File(filePath);
        FileOutputStream out = new FileOutputStream(file);

        try {
            bitmap.compress(CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }

    }

    /**
     * Returns the new media store URI, or null if the image is null, recycled or could not be
     * written.
     */
    public static Uri insertImageToMediaStore(Context context, String title, String description, Bitmap image) {
        Uri mediaUri = null;
        if (image != null && !image.isRecycled()) {
            ThumbnailStore savedImageMediaStore = ThumbnailStore.INSTANCE;
            ContentResolver cr = context.getContentResolver();
            Intrinsics.checkParameterIsNotNull(cr, "cr");
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("_display_name", title);
            values.put("description", description);
            values.put("mime_type", "image/jpeg");
            // date_added is stored in seconds and datetaken in milliseconds.
            values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));

            try {
                mediaUri = cr.insert(Media.EXTERNAL_CONTENT_URI, values);
                Intrinsics.checkNotNull(mediaUri);
                OutputStream imageOut = cr.openOutputStream(mediaUri);
                try {
                    // Saves at JPEG quality 50, lower than saveBitmapAsJpeg.
                    image.compress(CompressFormat.JPEG, 50, imageOut);
                } finally {
                    Intrinsics.checkNotNull(imageOut);
                    imageOut.close();
                }

                long id = ContentUris.parseId(mediaUri);
                // Builds a thumbnail from the stored row's id and saves it through ThumbnailStore.
                Bitmap miniThumb = Thumbnails.getThumbnail(cr, id, 1, null);

                try {
                    Intrinsics.checkExpressionValueIsNotNull(miniThumb, "miniThumb");
                    savedImageMediaStore.storeThumbnail(cr, miniThumb, id);
                } catch (Exception e) {
                    // the thumbnail is optional, the image itself is already stored
                }
            } catch (Exception e) {
                // On any failure after insertion, the half-written row is deleted so no empty
                // entry stays visible.
                if (mediaUri != null) {
                    cr.delete(mediaUri, null, null);
                    mediaUri = null;
                }
            }

            String uriString = mediaUri != null ? mediaUri.toString() : null;
            if (uriString != null) {
                mediaUri = Uri.parse(uriString);
                String filePath;
                Cursor cursor = null;

                // If the _data query fails, the cursor is closed and the file path stays null, so
                // the size update below is skipped.
                readPath: {
                    try {
                        String[] proj = new String[]{"_data"};
                        cursor = context.getContentResolver().query(mediaUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        filePath = cursor.getString(column_index);
                    } catch (Throwable e) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        filePath = null;
                        break readPath;
                    }
                    cursor.close();
                }

                if (!CommonUtils4.isBlank(filePath)) {
                    File file = new File(filePath);
                    // Records the file path and its real size on the row, but only when the path
                    // names an existing regular file.
                    if (file.exists() && !file.isDirectory()) {
                        long fileSize = CommonUtils4.getFileSize(file);
                        ContentValues values2 = new ContentValues();
                        values2.put("_data", filePath);
                        values2.put("_size", Long.valueOf(fileSize));
                        context.getContentResolver().update(mediaUri, values2, null, null);
                    }
                }

                if (mediaUri != null) {
                    // Asks the media scanner to index the new entry.
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(mediaUri);
                    context.sendBroadcast(mediaScanIntent);
                }
            }
        }

        return mediaUri;
    }

    /**
     * Maps EXIF orientation codes 3, 6 and 8 to 180, 90 and 270 degrees; every other code,
     * mirrored ones included, gives 0.
     */
    public static int readExifRotation(ExifReader exifIf) {
        switch (exifIf.getOrientation()) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }
}
