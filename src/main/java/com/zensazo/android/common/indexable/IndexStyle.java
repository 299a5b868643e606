/*
 * Holds the colours and dp sizes for one index strip, plus an optional bubble and a link to the
 * style of a nested strip. For level 1, createLight and createDark return a plain level-1 style.
 * For level 2, they return a level-1 look marked level 2, whose parent is the wider style with a
 * bubble used by the child strip; any other level returns null.
 */
package com.zensazo.android.common.indexable;

import android.graphics.Color;

public final class IndexStyle {


    /**
     * FastScroller builds a child strip only when this exceeds 1.
     */
    public int level = 1;

    public TextStyle style;
    public Marker marker;
    public Bubble bubble;
    /**
     * The style handed to the child strip.
     */
    public IndexStyle parent;

    public IndexStyle(TextStyle style, Marker marker, Bubble bubble) {
        this.style = style;
        this.marker = marker;
        this.bubble = bubble;
    }

    public static final class TextStyle {
        /**
         * size is the strip width, offsetY is the padding around it, and spacing is the vertical
         * space on each side of a label, all in dp. strokeWidth is used as raw pixels.
         */
        public float size;
        public float offsetY;
        public float spacing;
        public int backgroundColor;
        public int textColor;
        public int selectedTextColor;
        public int strokeWidth;
        public int strokeColor;

        public TextStyle(float size, float offsetY, float spacing, int backgroundColor,
                int textColor, int selectedTextColor, int strokeWidth, int strokeColor) {
            this.size = size;
            this.offsetY = offsetY;
            this.spacing = spacing;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.selectedTextColor = selectedTextColor;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }
    }

    /**
     * Has no fields; it is stored by IndexStyle but not read by FastScroller.
     */
    public static final class Marker {

    }

    public static final class Bubble {
        public int bubbleColor;
        public int bubbleTextColor;

        public Bubble(int bubbleColor, int bubbleTextColor) {
            this.bubbleColor = bubbleColor;
            this.bubbleTextColor = bubbleTextColor;
        }
    }

    public static IndexStyle createLight(int level) {
        if (level == 1) {
            TextStyle style = new TextStyle(26f, 0f, 5f, Color.WHITE, Color.parseColor("#0099FF"),
                    Color.parseColor("#0099FF"), 0, 0);
            Marker marker = new Marker();
            return new IndexStyle(style, marker, null);
        } else if (level == 2) {
            int color = Color.parseColor("#0099FF");

            TextStyle style = new TextStyle(50f, 10f, 10f, Color.WHITE, color, Color.WHITE, 1,
                    color);
            Marker marker = new Marker();
            Bubble bubble = new Bubble(color, Color.WHITE);
            IndexStyle param = new IndexStyle(style, marker, bubble);

            // The outer strip keeps the narrow level-1 look without a bubble, while the 50 dp
            // style with a bubble becomes its parent and goes to the child strip.
            IndexStyle subParam = createLight(1);
            subParam.level = 2;
            subParam.parent = param;
            return subParam;
        }
        return null;
    }

    public static IndexStyle createDark(int level) {
        if (level == 1) {
            TextStyle style = new TextStyle(26f, 0f, 5f, Color.parseColor("#20282f"),
                    Color.parseColor("#183f78"), Color.parseColor("#183f78"), 0, 0);
            Marker marker = new Marker();
            return new IndexStyle(style, marker, null);
        } else if (level == 2) {
            int color = Color.parseColor("#183f78");
            TextStyle style = new TextStyle(50f, 10f, 10f, Color.parseColor("#20282f"), color,
                    color, 1, color);
            Marker marker = new Marker();
            Bubble bubble = new Bubble(color, Color.parseColor("#191f25"));
            IndexStyle param = new IndexStyle(style, marker, bubble);

            // Same arrangement as the light variant, with the dark palette.
            IndexStyle subParam = createDark(1);
            subParam.level = 2;
            subParam.parent = param;

            return subParam;
        }
        return null;
    }


}
