/*
 * Click handler for the submit button. It rejects blank text, then runs the whole submission on
 * AsyncTask's thread pool while SubmittingDialog is shown. The background step uploads each image
 * in order and broadcasts progress to the dialog. It then creates or updates the feedback through
 * FeedbackSubmitActivity's static helpers, and the result string tells onPostExecute what to do.
 */
package com.zensazo.android.common.feedback.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zensazo.android.common.network.exception.HttpStatusException;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.LocalBroadcast;
import unnamed.LogUtils;
import unnamed.StringResources;
import unnamed.UploadImageView;

public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackSubmitActivity activity;

    public SubmitClickListener(FeedbackSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils4.hideKeyboard(activity, FeedbackSubmitActivity.getFeedbackView(activity));
        final String content = FeedbackSubmitActivity.getFeedbackView(activity).getText().toString();
        if (CommonUtils4.isBlank(content)) {
            CommonUtils4.showToastRes(StringResources.feedback_tip_empty);
            return;
        }
        // The task's result string works as a code. Null means cancelled with nothing to report;
        // an empty string means sent, and the screen closes; any other text is shown as a toast,
        // and the screen stays open.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String err = null;
                List attachments = null;
                // upload images
                for (int i = 0; i < activity.imageAdapter.size(); ++i) {
                    Intent intent = new Intent("update.dialog.message");
                    Bundle bundle = new Bundle();
                    // With three images the dialog shows 1/3, 2/3 and 3/3. Each message is sent
                    // before the cancel check.
                    bundle.putString("message", "正在上传图片" + (i + 1) + "/" + activity.imageAdapter.size());
                    intent.putExtra("args", bundle);
                    LocalBroadcast.getInstance(activity.pageDelegate.getContext()).sendBroadcast(intent);
                    if (FeedbackSubmitActivity.uploadCancelled) {
                        break;
                    }
                    try {
                        if (attachments == null) {
                            attachments = new ArrayList();
                        }
                        FeedbackSubmitActivity.uploadImage(activity, attachments,
                                (UploadImageView) activity.imageAdapter.get(i));
                    } catch (Throwable e) {
                        LogUtils.logException(activity, e);
                        break;
                    }
                }
                // upload feedback topic
                boolean feedBackStatus = true;
                if (!FeedbackSubmitActivity.uploadCancelled) {
                    try {
                        if (!activity.isUpdate) {
                            FeedbackSubmitActivity.submitNewFeedback(activity, content, attachments);
                        } else {
                            FeedbackSubmitActivity.submitFeedbackUpdate(activity, activity.feedbackId, content,
                                    attachments);
                        }
                        err = "";
                    } catch (HttpStatusException e) {
                        if (e.getStatusCode() != 410) {
                            LogUtils.logException(activity, e);
                            feedBackStatus = false;
                        } else {
                            err = "该问题已经自动关闭了哦~";
                        }
                    } catch (Throwable e) {
                        LogUtils.logException(activity, e);
                        feedBackStatus = false;
                    }
                }
                if (!feedBackStatus) {
                    err = "提交反馈失败";
                }
                return err;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The cancel flag is cleared on the main thread before the task starts, so an
                // earlier dismissal cannot cancel this run.
                FeedbackSubmitActivity.uploadCancelled = false;
                activity.pageDelegate.showDialog(
                        FeedbackSubmitActivity.SubmittingDialog.class);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                activity.pageDelegate.dismissDialog(
                        FeedbackSubmitActivity.SubmittingDialog.class);
                if (CommonUtils4.isNotBlank(result)) {
                    CommonUtils4.showToastText(result);
                } else if ("".equals(result)) {
                    activity.finish();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
