/*
 * Resumes the Pausable stored in the tab's holder in the activity's tabHolders when run.
 */
package com.vallenix.android.t.activity.homework;

import unnamed.Pausable;
import unnamed.ViewHolder2;

public final class TabRefreshRunnable implements Runnable
{
    public final AssignPickQuestionsActivity activity;
    public final AssignPickQuestionsActivity.Tab tab;

    public TabRefreshRunnable(AssignPickQuestionsActivity activity, AssignPickQuestionsActivity.Tab tab)
    {
        this.activity = activity;
        this.tab = tab;
    }

    /**
     * The holder must exist for the tab and its value must be Pausable, or the casts throw.
     */
    @Override
    public void run()
    {
        ((Pausable) ((ViewHolder2) activity.tabHolders.get(tab)).value).resume();
    }
}
