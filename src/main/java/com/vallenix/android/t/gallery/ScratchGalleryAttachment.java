/*
 * Gallery attachment of type 0 that keeps an SVG string of scratches for each image id. When an
 * image is bound, it hands that image's SVG to SvgLoader with a ScratchLoadCallback sized to the
 * bitmap.
 */
package com.vallenix.android.t.gallery;

import android.graphics.Bitmap;

import com.zensazo.android.common.imgactivity.data.GalleryAttachment;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

import java.util.Map;

import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.SvgLoader;

public class ScratchGalleryAttachment extends GalleryAttachment {

    private Map<String, String> scratches;

    public ScratchGalleryAttachment() {
        // Type 0 is the value GalleryAttachmentDeserializer maps back to this class.
        type = 0;
    }

    public ScratchGalleryAttachment(Map<String, String> scratches) {
        this();
        this.scratches = scratches;
    }


    @Override
    public void bindDataAndInvalidate(GalleryItem item, final Bitmap bitmap, BindCallback callback) {
        // With no map, or no SVG for this image, the callback is never reached and nothing is
        // added.
        if (CommonUtils3.isMapEmpty(scratches)) {
            return;
        }
        String id = item.getImageId();
        String svg = scratches.get(id);
        if (CommonUtils4.isBlank(svg)) {
            return;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        SvgLoader svgLoader = new SvgLoader();
        svgLoader.loadSvgs(svg, new ScratchLoadCallback(width, height, callback));
    }
}
