/*
 * Returns a floating drag view to the item it was lifted from once a drag in a
 * DragItemRecyclerView ends. The runnable works with the holder that the list's D gives for P0:
 * with a holder it animates the floating view back over that item and calls l0 when the animation
 * ends, and without one it calls l0 at once. Either way l0 runs exactly once per run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragItemRecyclerView;

public final class DragReturnRunnable implements Runnable {
    public final DragItemRecyclerView recyclerView;

    public DragReturnRunnable(DragItemRecyclerView dragItemRecyclerView) {
        this.recyclerView = dragItemRecyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null holder means there is no item view to animate towards, so the animation is
        // skipped.
        final RecyclerView.ViewHolder holder = this.recyclerView.D(this.recyclerView.P0);
        if (holder != null) {
            this.recyclerView.getItemAnimator().e(holder);
            FloatingDragView dragView = this.recyclerView.N0;
            View itemView = holder.itemView;
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Alpha is restored before l0 runs, so the item is fully visible again by the
                    // time the list finishes the drag.
                    holder.itemView.setAlpha(1.0f);
                    DragItemRecyclerView.l0(DragReturnRunnable.this.recyclerView);
                }
            };
            // Move the floating drag view back so that it is centred over the item's view
            float x = itemView.getX() - (dragView.view.getMeasuredWidth() - itemView.getMeasuredWidth()) / 2
                    + dragView.view.getMeasuredWidth() / 2;
            // The measured sizes are ints, so both halvings truncate; for example, item y 100,
            // item height 200 and drag view height 240 give 100 - 20 + 120 = 200, the item's
            // vertical centre.
            float y = itemView.getY() - (dragView.view.getMeasuredHeight() - itemView.getMeasuredHeight()) / 2
                    + dragView.view.getMeasuredHeight() / 2;
            // The "X" and "Y" names make the animator call the drag view's matching setters,
            // starting from its current position.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dragView,
                    PropertyValuesHolder.ofFloat("X", dragView.currentX, x),
                    PropertyValuesHolder.ofFloat("Y", dragView.currentY, y));
            animator.setInterpolator(new DecelerateInterpolator());
            // The return skips the immediate l0 below, because in this branch the listener calls
            // it after the 250 ms animation.
            animator.setDuration(250L);
            animator.addListener(listener);
            animator.start();
            return;
        }
        DragItemRecyclerView.l0(this.recyclerView);
    }
}
