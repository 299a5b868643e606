/*
 * Blends two ARGB colors with the source-over rule, one channel at a time.
 */
package unnamed;

import android.graphics.Color;

public final class ColorBlend {
   public static final int INITIAL;

   static {
      INITIAL = 0;
      new ThreadLocal<>();
   }

   // Composites the top color over the bottom one, taking both alphas into account.
   public static int overlay(int top, int bottom) {
      int topAlpha = Color.alpha(top);
      int bottomAlpha = Color.alpha(bottom);
      // The combined alpha is 255 minus the product of both transparencies. Two alphas of 128 give
      // 255 - 127*127/255 = 255 - 63 = 192, and an opaque bottom always gives 255.
      int alphaResult = 255 - (255 - topAlpha) * (255 - bottomAlpha) / 255;
      return Color.argb(alphaResult, blendChannel(Color.red(top), topAlpha, Color.red(bottom), bottomAlpha, alphaResult), blendChannel(Color.green(top), topAlpha, Color.green(bottom), bottomAlpha, alphaResult), blendChannel(Color.blue(top), topAlpha, Color.blue(bottom), bottomAlpha, alphaResult));
   }

   public static int blendChannel(int topChannel, int topAlpha, int bottomChannel, int bottomAlpha, int alphaResult) {
      // A fully transparent result would divide by zero below, so it maps to 0.
      if (alphaResult == 0) {
         return 0;
      }
      int topChannelAlphaScaled = topChannel * topAlpha;
      int bottomChannelAlphaScaled = bottomChannel * bottomAlpha;
      // Adds the alpha-weighted top channel to the bottom channel weighted by its alpha and the
      // top's transparency, then divides by the result alpha. Red 255 at alpha 128 over red 0 at
      // alpha 255 gives 8323200 / 65025 = 128. With inputs in 0..255, the products stay far below
      // int overflow.
      return (topChannelAlphaScaled * 255 + bottomChannelAlphaScaled * 255 - bottomChannelAlphaScaled * topAlpha) / (alphaResult * 255);
   }
}
