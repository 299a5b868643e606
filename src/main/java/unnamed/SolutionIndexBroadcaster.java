/*
 * Broadcasts a list position for each question that came back with a solution. run converts the
 * callback's question ids and the solution data into an array and skips null entries. For each
 * remaining question it looks up the index in the callback's outer list and sends a local
 * "got.question" broadcast carrying that index as arrayIndex.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.SolutionListApiData;

import unnamed.SolutionBatch.SolutionCallback;

public final class SolutionIndexBroadcaster implements Runnable
{
    public final SolutionCallback task;
    public final SolutionListApiData solutionData;

    @Override
    public final void run() {
        final QuestionWithSolution[] solutions = QuestionRepository.toQuestionWithSolutions(this.task.questionIds, this.solutionData);
        for (final Question q : solutions) {
            // Null entries in the converted array produce no broadcast.
            if (q != null) {
                // The index comes from looking up the id in the outer list, so it is that list's
                // position, not the position in solutions.
                final int index = this.task.outer.indexOfId(q.getId());
                final Intent intent = new Intent("got.question");
                intent.putExtra("arrayIndex", index);
                LocalBroadcast.getInstance(this.task.outer.holder.pageDelegate.getContext()).sendBroadcast(intent);
            }
        }
    }

    public SolutionIndexBroadcaster(final SolutionCallback solutionCallback, final SolutionListApiData solutionListApiData) {
        this.task = solutionCallback;
        this.solutionData = solutionListApiData;
    }
}
