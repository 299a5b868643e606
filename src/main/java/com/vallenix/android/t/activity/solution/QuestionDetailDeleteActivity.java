/*
 * Shows the homework draft's picked questions in the detail pager and lets the user delete the one
 * being viewed. The action button opens a delete dialog, using the last-question variant when the
 * draft holds one item. The dialog's confirmation comes back as a DIALOG_BUTTON_CLICKED broadcast.
 * onReceive2 then removes the item from pickItems, writes the list back to DraftStore, drops the
 * attached page fragments from the current question onward, and rebuilds the pager, or finishes
 * when nothing is left. Page fragments are recorded as they attach so that handler can find them,
 * and onPause saves the viewed position as the preview position.
 */
package com.vallenix.android.t.activity.solution;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.teacher.R;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.BroadcastRegistry;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.IntentRequest;
import unnamed.QuestionDeleteRunnable;
import unnamed.SolutionPageFragment;
import unnamed.SolutionPagerFragment;

/**
 * 作业预览界面用来删除题目的QuestionDetailActivity
 */
public class QuestionDetailDeleteActivity extends QuestionDetailActivity {
    /**
     * Page fragments in attach order. The list is null until the first fragment attaches, and the
     * delete handler removes fragments from it as it takes them out of the fragment manager.
     */
    public LinkedList<SolutionPageFragment> pendingFragments;

    @Override
    public final void onFavoriteChanged(boolean isFavorite) {
        // A "from" extra of 2 routes the change to reportFavorite. Any other value, including a
        // missing extra (read as 0), logs a favorite event under "publish".
        if (getIntent().getIntExtra("from", 0) == 2) {
            reportFavorite(isFavorite);
        } else {
            FrogLogger2.getInstance().logEvent(isFavorite ? "Favorite" : "CancelFavorite", "publish");
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        actionImageView.setImageResource(R.drawable.selector_icon_delete_question);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pickItems != null && !pickItems.isEmpty()) {
            // The position is saved only when the pager has moved off the fallback index;
            // otherwise the stored preview position is left untouched.
            if (getFallbackIndex() != viewPager.getCurrentItem()) {
                PickQuestionStore.getInstance().setPreviewPosition(new Integer[]{viewPager.getCurrentItem(), 0});
            }
        }
    }

    @Override
    public final void loadPickItems() {
        // This is the list the delete handler shortens and writes back to DraftStore.
        pickItems = DraftStore.getInstance().getPickedItems();
    }

    @Override
    public final void onQuestionFragmentAttached(SolutionPageFragment fragment) {
        if (pendingFragments == null) {
            pendingFragments = new LinkedList<>();
        }
        pendingFragments.add(fragment);
    }

    @Override
    public final void onReceive2(Intent intent) {
        // Only confirmations from the two delete dialogs are handled here. Every broadcast still
        // reaches super.onReceive2 at the end.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentRequest request = new IntentRequest(intent);
            if (request.isFrom(this, HomeworkPreviewActivity.DeleteQuestionDialog.class)
                    || request.isFrom(this, HomeworkPreviewActivity.DeleteLastQuestionDialog.class)) {
                int currentIndex = viewPager.getCurrentItem();
                // Removal only happens when the pager index is inside the list. For example, index
                // 3 with 3 items removes nothing.
                if (currentIndex < pickItems.size()) {
                    pickItems.remove(currentIndex);
                    // Stores the shortened list in DraftStore's static pickedItems field, so the
                    // draft matches what the pager shows.
                    DraftStore.getInstance();
                    DraftStore.pickedItems = pickItems;
                }
                if (!pickItems.isEmpty()) {
                    Fragment currentFragment = pagerAdapter.findCurrentFragment(viewPager);
                    // Inside a SolutionPagerFragment the fragment's own current index is the
                    // question index; otherwise the pager index is used.
                    int currentQuestionIndex;
                    if (currentFragment instanceof SolutionPagerFragment) {
                        currentQuestionIndex = ((SolutionPagerFragment) currentFragment).getCurrentIndex2();
                    } else {
                        currentQuestionIndex = currentIndex;
                    }
                    for (int i = 0; i < pendingFragments.size(); i++) {
                        SolutionPageFragment fragment = pendingFragments.get(i);
                        // Finds the first fragment whose questionIndex..endIndex range covers the
                        // current question. Then every fragment whose endIndex is at or past that
                        // question is removed. With ranges 0–2, 3–5 and 6–8 and current question
                        // 4, the last two go and 0–2 stays.
                        if (fragment != null && fragment.questionIndex <= currentQuestionIndex && currentQuestionIndex <= fragment.endIndex) {
                            if (pendingFragments != null) {
                                Iterator<SolutionPageFragment> iterator = pendingFragments.iterator();
                                while (iterator.hasNext()) {
                                    SolutionPageFragment pageFragment = iterator.next();
                                    if (currentQuestionIndex > pageFragment.endIndex) {
                                        continue;
                                    }
                                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                    transaction.remove(pageFragment);
                                    // commitNow removes the fragment at once, before the adapter
                                    // is reset below. The iterator's remove keeps the list walk
                                    // valid while it shrinks.
                                    transaction.commitNow();
                                    iterator.remove();
                                }
                            }
                            break;
                        }
                    }

                    // Runs before the adapter reset so the rebuilt pages follow the shortened
                    // pickItems.
                    buildQuestionLists();

                    boolean moveNext = false;
                    // Deleting the last item clamps the index to the new last one. For example,
                    // index 4 of 5 becomes index 3 of 4 with moveNext set, so no runnable is
                    // posted.
                    if (currentIndex >= pickItems.size()) {
                        currentIndex = pickItems.size() - 1;
                        moveNext = true;
                    }
                    pagerAdapter.resetItems();
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(currentIndex);
                    if (!moveNext) {
                        // Posted to the pager so it runs after the pager has handled the data
                        // change and position update.
                        viewPager.post(new QuestionDeleteRunnable(this, currentIndex));
                    }
                } else {
                    // Deleting the only remaining item leaves nothing to show, so the screen
                    // closes.
                    finish();
                }
            }
        }
        super.onReceive2(intent);
    }

    @Override
    public final void onActionClick() {
        // With one item left, the last-question dialog is shown and gets this screen's "from"
        // extra in its arguments.
        if (DraftStore.getInstance().getCount() == 1) {
            Bundle args = new Bundle();
            args.putInt("from", getIntent().getIntExtra("from", 0));
            pageDelegate.getOrAddFragmentWithArgs(HomeworkPreviewActivity.DeleteLastQuestionDialog.class, args);
        } else {
            pageDelegate.getOrAddFragment(HomeworkPreviewActivity.DeleteQuestionDialog.class);
        }
    }

    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry broadcastRegistry = super.getOwner();
        // Registering for dialog clicks is what lets onReceive2 see the delete confirmations.
        broadcastRegistry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return broadcastRegistry;
    }
}
