/*
 * Each new instance is tagged with IMAGE_TYPE, and isDone reports whether the image list holds at
 * least one entry.
 */
package com.vallenix.android.t.data.preview;

import java.util.List;

/**
 * 拍照答案 (type 205): the images a student uploaded, each with its size.
 */
public class ImageAnswer extends Answer {
    private List<ImageItem> images;

    public ImageAnswer() {
        this.type = IMAGE_TYPE;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    @Override
    public boolean isDone() {
        // A null list, as left when no images came, and an empty list both count as not done.
        return images != null && !images.isEmpty();
    }

    public static class ImageItem {
        private String imageId;
        private int width;
        private int height;

        public String getImageId() {
            return imageId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
