package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.QuestionEndpoints;
import stubserver.StubServer;

/**
 * Job 5: the favorite button of the title bar puts the shown question into the default favorite
 * set on the server (PutFavoriteSetApi), and the button shows it checked.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteQuestionTest {

    @Test
    public void questionIsFavoritedFromTheTitleBar() {
        SolutionFixture fixture = SolutionFixture.login("13800009004");
        SolutionFixture.pick(SolutionFixture.Q1);
        QuestionDetailViewActivity activity = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        AppHost.settle();

        activity.solutionBar.getButton2View().performClick();
        AppHost.settle();

        assertTrue(activity.solutionBar.getButton2View().isChecked());
        String stored;
        synchronized (fixture.server.state) {
            stored = StubServer.GSON.toJson(QuestionEndpoints.favoritesOf(fixture.server.state, fixture.teacher.id));
        }
        assertTrue(stored, stored.contains("\"id\":" + SolutionFixture.Q1));
    }
}
