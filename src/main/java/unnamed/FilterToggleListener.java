/*
 * Click handler for one filter panel of PickPaperFragment: a visible panel is hidden, and a hidden
 * one is shown while every other panel is hidden.
 */
package unnamed;

import android.view.View;

public final class FilterToggleListener implements View.OnClickListener {
   public final PickPaperFragment fragment;
   public final int index;

   public FilterToggleListener(PickPaperFragment fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      // Visibility 0 is View.VISIBLE and 8 is View.GONE.
      if (this.fragment.filterSettingViews[this.index].getVisibility() == 0) {
         this.fragment.filterSettingViews[this.index].setVisibility(8);
      } else {
         this.fragment.filterSettingViews[this.index].setVisibility(0);

         // Only one filter panel is shown at a time.
         for(int i = 0; i < this.fragment.paperTypes.length; i++) {
            if (i != this.index) {
               this.fragment.filterSettingViews[i].setVisibility(8);
            }
         }
      }

   }
}
