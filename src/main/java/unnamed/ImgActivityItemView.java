package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.t.ui.SvgScratchView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.asyncimage.AsyncImageView;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

import java.util.List;

/**
 * One photo of an image answer (PhotoAnswerPanelController): the remote image, tappable to open
 * the gallery, with the scratch marks of its comment drawn over it.
 */
public class ImgActivityItemView extends GalleryItemView {

    @ViewId(resName = "async_image")
    public AsyncImageView imageView;
    @ViewId(resName = "scratch_overlay")
    public SvgScratchView scratchView;

    public ImgActivityItemView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.imgactivity_view_answer_image, this, true);
        AppHelper.injectView(this, this);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onItemClick(ImgActivityItemView.this);
                }
            }
        });
    }

    /**
     * The gallery and the scratch editor read the image id and show the image from its url. The
     * view itself offers no editing, so editable changes nothing here.
     */
    public void bindImage(String imageId, String url, int width, int height, boolean editable) {
        data = new GalleryItem();
        data.setImageId(imageId);
        data.setBaseUrl(url);
        data.setPreviewUrl(url);
        data.setStatus(GalleryItem.Status.UPLOADED);
        imageView.loadRemoteImage(url);
    }

    /**
     * caption is the id of the scratch SVG saved for this photo. Its strokes are scaled to this
     * view's laid-out width, so call it after the view has been added with its size.
     */
    public void setCaption(String caption) {
        if (CommonUtils4.isBlank(caption)) {
            return;
        }
        new SvgLoader().loadSvgs(caption, new SvgLoader.ResultCallback<String>() {
            @Override
            public void onResult(String svg) {
                int width = getLayoutParams() != null && getLayoutParams().width > 0
                        ? getLayoutParams().width : getWidth();
                List<List<float[]>> paths = ScratchUtils.parseScratchPaths(svg, width);
                scratchView.paths = paths;
                scratchView.invalidate();
            }
        });
    }
}
