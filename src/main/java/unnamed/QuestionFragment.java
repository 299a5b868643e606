/*
 * Base for pages that each show one question from a list, identified by questionIndex. Subclasses
 * supply the question, the current and last indexes, the layout and the drawing, and this class
 * decides when to draw. Drawing happens once per view, guarded by the rendered flag: on activity
 * creation if the question is already there, or later when a matching "got.question" broadcast or
 * any "post.render" broadcast arrives. onDestroyView clears the flag, so a recreated view draws
 * again.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.ui.question.UniUbbView;

import java.util.LinkedList;
import java.util.Objects;

public abstract class QuestionFragment<T extends Question> extends BaseFragment implements ViewComponent,
        MediaPanelAware {

    public MediaPanelDelegate mediaPanelDelegate;

    @Override
    public final void setMediaPanelDelegate(MediaPanelDelegate mediaPanelDelegate) {
        this.mediaPanelDelegate = mediaPanelDelegate;
    }

    public final void addUbbView(UniUbbView ubbView) {
        if (ubbView != null) {
            // ubbViews starts out null, so the list is created here when isCollectionEmpty reports
            // it empty, which covers the first add.
            if (CommonUtils3.isCollectionEmpty(this.ubbViews)) {
                this.ubbViews = new LinkedList();
            }
            this.ubbViews.add(ubbView);
        }
    }

    public RenderHelper questionPresenter;
    public ScrollHelper solutionPresenter;
    public int questionIndex;
    public boolean rendered;
    public LinkedList ubbViews;

    public abstract boolean canRender();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseBundle arguments = this.arguments;
        // The argument is only read while questionIndex is still 0, so an index set earlier is
        // kept.
        if (arguments != null && this.questionIndex == 0) {
            if (arguments.containsKey("arrayIndex")) {
                this.questionIndex = arguments.getInt("arrayIndex");
            }
        }
        showLoading();
        T question = getQuestion();
        Objects.toString(question);
        LogUtils.buildLogTag(this);
        if (question != null) {
            refreshQuestion(false);
        } else {
            onNoQuestion();
        }
    }

    public boolean isLastIndex() {
        return this.questionIndex == getLastIndex();
    }

    public boolean isCurrentIndex(int idx) {
        return this.questionIndex == idx;
    }

    public abstract int getLastIndex();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.buildLogTag(this);
        this.rendered = false;
    }

    public abstract void onNoQuestion();

    public abstract int getCurrentIndex();

    public abstract T getQuestion();

    /**
     * With currentIndex -1 the question is only drawn. If this page is the current one, it is
     * drawn and shown unless shouldDeferRender asks to wait and force is false. Otherwise only the
     * last page draws and shows itself, and other pages do nothing. showQuestionAt can run even
     * when drawing was already done.
     */
    public final void refreshQuestion(boolean force) {
        T question = getQuestion();
        if (question != null) {
            int currentIndex = getCurrentIndex();
            question.toString();
            LogUtils.buildLogTag(this);
            if (currentIndex == -1) {
                renderQuestion(question);
            } else if (isCurrentIndex(currentIndex)) {
                renderQuestion(question);
                if (force || !shouldDeferRender()) {
                    showQuestionAt(this.questionIndex);
                }
            } else if (isLastIndex()) {
                renderQuestion(question);
                showQuestionAt(this.questionIndex);
            }
        }
    }

    public boolean shouldDeferRender() {
        return false;
    }

    /**
     * Unlike refreshQuestion, this also requires canRender and never calls showQuestionAt.
     */
    public final void tryRender() {
        if (!this.rendered) {
            T question = getQuestion();
            Objects.toString(question);
            LogUtils.buildLogTag(this);
            if (question != null && canRender()) {
                renderQuestion(question);
            }
        }
    }

    /**
     * A second call does nothing, including hideLoading, because rendered is already true.
     */
    public final void renderQuestion(T question) {
        LogUtils.buildLogTag(this);
        if (!this.rendered) {
            renderContent(question);
            this.rendered = true;
            // SolutionPageFragment instances skip hideLoading at this point.
            if (!(this instanceof SolutionPageFragment)) {
                hideLoading();
            }
        }
    }

    /**
     * Adds the two actions handled in onReceiveBroadcast to whatever the base filter already
     * registers.
     */
    @Override
    public BroadcastRegistry createStatFilter() {
        BroadcastRegistry filter = super.createStatFilter();
        filter.addReceiver("got.question", this);
        filter.addReceiver("post.render", this);
        return filter;
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        if (intent.getAction().equals("got.question")) {
            // A missing extra gives -1. Example: arrayIndex 3 only makes the fragment whose
            // questionIndex is 3 try to draw.
            int receivedIndex = intent.getIntExtra("arrayIndex", -1);
            if (receivedIndex == this.questionIndex) {
                tryRender();
            }
        } else if (intent.getAction().equals("post.render")) {
            // The index is read but not compared, so every registered fragment not yet drawn tries
            // to draw.
            int receivedIndex = intent.getIntExtra("arrayIndex", -1);
            LogUtils.buildLogTag(this);
            tryRender();
        } else {
            super.onReceiveBroadcast(intent);
        }
    }

    public abstract void showQuestionAt(int i);

    /** Shows that the question is still on its way; pages with a loading view override this. */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void applyTheme() {
    }

    public void onDataReady() {
    }

    public abstract int getLayoutId();

    public void onQuestionReady() {
    }

    public abstract void renderContent(T t);

    @Override public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the view unattached; container only supplies layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
