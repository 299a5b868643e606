/*
 * Shows one picked media item. d0 reads the Item from the arguments, shows a play button for
 * videos, and sizes an ImageViewTouch before handing the URI to the shared image engine. The size
 * comes from decoding only the image bounds, swapping width and height when EXIF reports a
 * quarter-turn rotation, then scaling to the screen. The host activity must implement
 * OnFragmentInteractionListener, which is held only between onAttach and onDetach.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.Item;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ImagePreviewFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public OnFragmentInteractionListener listener;

    public ImagePreviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to any other context fails at once with this exception.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment system adds the returned view to its container, so attachToRoot is false.
        return inflater.inflate(LayoutIds.fragment_preview_item, container, false);
    }

    @Override
    public void d0(View view) {
        Bundle bundle = getArguments();
        // getArguments must be non-null; the item is read under the key args_item.
        final Item item = bundle.getParcelable("args_item");
        // Without an item the method returns before touching any view, leaving the layout's
        // defaults.
        if (item == null) {
            return;
        }
        View videoPlay = view.findViewById(ViewIdRes.video_play_button);
        if (item.isVideo()) {
            videoPlay.setVisibility(View.VISIBLE);
            videoPlay.setOnClickListener(new VideoOpenClickListener(this, item));
        } else {
            videoPlay.setVisibility(View.GONE);
        }
        final ImageViewTouch imageView = (ImageViewTouch) view.findViewById(ViewIdRes.image_view);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new CropWindowListener(this));
        Uri imageUri = item.uri;
        Point size;
        // Requires the fragment to be attached, since getActivity supplies the resolver and,
        // later, the window metrics.
        ContentResolver contentResolver = getActivity().getContentResolver();
        InputStream is = null;
        // Only the image bounds are decoded, not the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            is = contentResolver.openInputStream(imageUri);
            BitmapFactory.decodeStream(is, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            size = new Point(width, height);
        } catch (FileNotFoundException e) {
            size = new Point(0, 0);
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int width = size.x;
        int height = size.y;
        // Images rotated by 90 or 270 degrees have their dimensions swapped
        boolean imageSizeFlipped = false;
        try {
            String filename = FileUtils.getPathFromUri(contentResolver, imageUri);
            // A URI with no file path throws here and is caught below, leaving the size unswapped.
            Objects.requireNonNull(filename, "filename should not be null");
            ExifInterface exif = new ExifInterface(filename);
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            imageSizeFlipped = o == ExifInterface.ORIENTATION_ROTATE_90 || o == ExifInterface.ORIENTATION_ROTATE_270;
        } catch (IOException | NullPointerException e) {
            // EXIF failures are only logged; loading continues with the decoded size as is.
            Log.e("sa0", "could not read exif info of the image: " + imageUri);
        }
        if (imageSizeFlipped) {
            width = size.y;
            height = size.x;
        }
        // A zero height, as from the 0x0 fallback, selects a fixed 1600x1600 target instead of
        // dividing by zero.
        if ( height == 0) {
            width = 1600;
            height = 1600;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float screenWidth = metrics.widthPixels;
            float screenHeight = metrics.heightPixels;
            float ratioWidth = screenWidth / width;
            float ratioHeight = screenHeight / height;
            // Each side is multiplied by its own ratio, so the target is about the screen size: an
            // 800x600 image on a 1080x1920 screen gives ratios 1.35 and 3.2, hence 1080x1920.
            if (ratioWidth > ratioHeight) {
                width = (int) (width * ratioWidth);
                height = (int) (height * ratioHeight);
            } else {
                width = (int) (width * ratioWidth);
                height = (int) (height * ratioHeight);
            }
        }
        // GIFs go through loadGifImage and other items through loadImage, both on the engine held
        // by PickerSpec.Holder.INSTANCE, with the computed size.
        if (item.isGif()) {
            PickerSpec.Holder.INSTANCE.imageEngine.loadGifImage(getContext(), width, height, imageView, item.uri);
        } else {
            PickerSpec.Holder.INSTANCE.imageEngine.loadImage(getContext(), width, height, imageView, item.uri);
        }
    }

}
