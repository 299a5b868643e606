/*
 * Shows a photo answer: an optional description line and a container into which a
 * PhotoAnswerPanelController places the answer's images. Images are added only once the container
 * has been laid out, so setAnswer and a one-shot global layout listener cover both orders:
 * whichever runs second finds both the answer and layoutDone in place and calls addImages.
 * setDelegate should come before setAnswer, because the gallery title is read from the delegate
 * when the controller is built and is an empty string otherwise.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.preview.ImageAnswer;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.imgactivity.data.GalleryData;

import java.util.Map;

import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.PhotoAnswerPanelController;
import unnamed.ViewId;

public class PhotoAnswerPanel extends FbLinearLayout {
    @ViewId(R.id.photo_container)
    private LinearLayout photoContainer;
    public PhotoAnswerPanelController galleryController;
    @ViewId(R.id.desc)
    private TextView descView;

    // the answer and all images are added after the photo container has its layout bounds set
    public boolean layoutDone = false;
    /**
     * Held so the layout listener can add the images when setAnswer ran before the first layout.
     */
    public ImageAnswer imageAnswer;
    public Map<String, String> params;

    public PhotoAnswerPanelController.Listener galleryListener
            = new PhotoAnswerPanelController.Listener(this) {
    };

    public PhotoAnswerPanelDelegate delegate;

    public PhotoAnswerPanel(Context context) {
        super(context);
    }

    public PhotoAnswerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoAnswerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_photo_answer_panel, this);
        AppHelper.injectView(this, this);

        photoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Runs once: after the first layout pass it adds any pending images, sets
                // layoutDone and unregisters itself, so later layouts never add the images a
                // second time.
                if (!layoutDone) {
                    if (imageAnswer != null
                            && !CommonUtils3.isCollectionEmpty(imageAnswer.getImages())) {
                        galleryController.addImages(imageAnswer.getImages(), params);
                    }
                    layoutDone = true;

                    photoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(descView, R.color.text_solution_section_label);
    }

    /**
     * Each call builds a new controller over the same container; the context must be a
     * YtkActivity, since it is cast to one. If layout has already happened the images are added
     * right here, otherwise the layout listener adds them later from imageAnswer and params.
     */
    public final void setAnswer(ImageAnswer answer, Map<String, String> params, boolean canEdit) {
        galleryController = new PhotoAnswerPanelController(
                ((YtkActivity) getContext()), photoContainer,
                delegate != null ? delegate.getGalleryTitle() : "", canEdit);
        galleryController.listener = galleryListener;

        imageAnswer = answer;
        this.params = params;
        if (layoutDone && answer != null
                && !CommonUtils3.isCollectionEmpty(answer.getImages())) {
            galleryController.addImages(answer.getImages(), params);
        }
    }

    public void setDescText(String desc) {
        // Blank or missing text hides the description with GONE, so it takes no space instead of
        // leaving an empty line.
        if (CommonUtils4.isNotBlank(desc)) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    public void setDelegate(PhotoAnswerPanelDelegate delegate) {
        this.delegate = delegate;
    }

    public static interface PhotoAnswerPanelDelegate {
        public String getGalleryTitle();
        public void onGalleryOpen(GalleryData data);
    }
}
