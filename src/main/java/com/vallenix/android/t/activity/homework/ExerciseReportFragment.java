/*
 * Shows an exercise report as a list whose only rows are two header views: a title row with the
 * report's creation time and name, and an ExerciseReportHeader bound to the report. In
 * onActivityCreated it reads the report from the hosting activity through callback, which
 * ExerciseReportLoader.attachFragment sets before adding the fragment. It then builds the headers,
 * attaches an adapter with no rows, selects position 1 and posts a HomeworkRunnable to the list.
 * Header interactions go to headerListener, a RouterAnswerCardDelegate built around this fragment.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.t.ui.report.ExerciseReportHeader;
import com.vallenix.android.t.ui.report.ExerciseReportTitleView;
import com.vallenix.android.t.ui.report.ReportTitleView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.magic.MagicListView;

import java.util.Date;

import unnamed.BaseFragment3;
import unnamed.DateFormatter;
import unnamed.HomeworkRunnable;
import unnamed.ViewId;

public class ExerciseReportFragment extends BaseFragment3
{
    /**
     * Because getCount returns 0, the list asks for no item views, so the header views added by
     * addUp are all that is shown.
     */
    public static final class EmptyReportAdapter extends BaseAdapter
    {
        @Override
        public final int getCount()
        {
            return 0;
        }

        @Override
        public final Object getItem(int position)
        {
            return null;
        }

        @Override
        public final long getItemId(int position)
        {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            return null;
        }
    }

    /**
     * Filled from R.id.magic_list by the ViewId annotation; this class never assigns it.
     */
    @ViewId(R.id.magic_list)
    private MagicListView magicList;
    
    /**
     * Must be set before onActivityCreated, where it is cast to ExerciseReportActivityDelegate;
     * null fails with NullPointerException and any other subclass with ClassCastException.
     */
    public ReportCallback callback;
    /**
     * Passed to the ExerciseReportHeader in addUp, so it receives that header's events.
     */
    public ExerciseReportHeader.ReportHeaderDelegate headerListener = new RouterAnswerCardDelegate(this);

    public abstract static class ReportCallback
    {
    }

    public static MagicListView getMagicList(ExerciseReportFragment fragment)
    {
        return fragment.magicList;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup uiContainer)
    {
        return inflater.inflate(R.layout.fragment_exercise_report, uiContainer, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Reads the report that ExerciseReportLoader.onLoadFinished stored on the activity; if it
        // is null and no headers exist yet, addUp fails when reading the creation time.
        ExerciseReport exerciseReport = ((ExerciseReportActivityDelegate) callback).activity.exerciseReport;
        // Headers are added before the adapter is set.
        addUp(exerciseReport);
        BaseAdapter adapter = new EmptyReportAdapter();
        magicList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Positions count header views, so 1 is the ExerciseReportHeader; the title row above it
        // scrolls out of view.
        magicList.setSelection(1);
        magicList.post(new HomeworkRunnable(this));
    }

    private void addUp(ExerciseReport exerciseReport)
    {
        // A second call with headers already present adds nothing, so the two headers are never
        // duplicated.
        if (magicList.getHeaderViewsCount() == 0)
        {
            ReportTitleView reportTitleView = new ExerciseReportTitleView(getContext());
            reportTitleView.timeTextView.setText(DateFormatter.CN_DATE_TIME_FORMAT.format(new Date(exerciseReport.getCreatedTime())));
            reportTitleView.titleTextView.setText(exerciseReport.getName());
            // The null data and false isSelectable make the title row inert as a list item.
            magicList.addHeaderView(reportTitleView, null, false);
    
            ExerciseReportHeader reportHeader = new ExerciseReportHeader(getContext());
            reportHeader.bindReport(exerciseReport, headerListener);
            magicList.addHeaderView(reportHeader, null, false);
        }
    }
}
