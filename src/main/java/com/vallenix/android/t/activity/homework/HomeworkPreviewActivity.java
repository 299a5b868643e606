/*
 * Shows the questions picked into DraftStore as a list of thumbnails and routes the page's
 * actions: save, go-publish, delete, and a title-bar more-menu offering share, PDF export and
 * reorder. onCreate runs loadData, then initViews, then onDataLoaded, and every later change
 * (resume, removal) goes through refreshData, which re-reads DraftStore's picks into the adapter
 * and updates the buttons. Dialogs answer through broadcasts handled in onReceive2: a delete
 * confirmation removes the pick from DraftStore's list, an email confirmation starts the email
 * export, and a cancelled PDF dialog stops the scheduled export task. Subclasses supply the
 * deletable and publishable flags, item clicks, menu items and data loading.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.Sheet;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.logic.KeypointLogic;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailDeleteView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackAndTwoButtonBar;
import com.zensazo.android.common.share.YtkShareAgent;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import unnamed.ApiExecutor;
import unnamed.AlertDialogFragment;
import unnamed.AppHelper;
import unnamed.BaseListAdapter;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.DraftStore;
import unnamed.EmailExportDialog;
import unnamed.ExportHomeworkPdfTask;
import unnamed.ExportPdfCallback;
import unnamed.FrogLogger2;
import unnamed.HomeworkExportRequest;
import unnamed.HomeworkExportRunnable;
import unnamed.HomeworkShareDataProvider;
import unnamed.IntentRequest;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.ShareDialogDelegate;
import unnamed.ShareDialogFragment;
import unnamed.SharePdfDialog;
import unnamed.TopRightMoreDialog;
import unnamed.UserSession;
import unnamed.ViewId;

/**
 * 预览Activity,将所有选择题目统一展示
 */
public abstract class HomeworkPreviewActivity extends BaseActivity {
    /**
     * Default read for the broadcast handler hash extra when a broadcast does not carry one.
     */
    public static final int DEFAULT_ID = 0;
    @ViewId(R.id.action)
    public TextView actionView;
    @ViewId(com.vallenix.android.teacher.R.id.question_list)
    public ListView listView;
    @ViewId(com.vallenix.android.teacher.R.id.post)
    public TextView postView;
    @ViewId(com.vallenix.android.teacher.R.id.title_bar)
    public BackAndTwoButtonBar titleBar;
    @ViewId(com.vallenix.android.teacher.R.id.bottom_bar)
    public ViewGroup bottomBar;
    @ViewId(com.vallenix.android.teacher.R.id.publish_tip)
    public TextView publishTipView;
    @ViewId(R.id.divider)
    public View dividerView;

    /**
     * Given to every row's thumbnail view in PickItemAdapter.bindView, so delete and preview taps
     * on a row come back to this activity and its subclass hooks.
     */
    public QuestionThumbnailDeleteView.DeleteDelegate thumbnailDeleteCallback = new QuestionThumbnailDeleteView.DeleteDelegate() {
        @Override
        public QuestionWithSolution getQuestion(int position) {
            return null;
        }

        @Override
        public boolean isDeleteMode() {
            return false;
        }

        @Override
        public boolean canDelete() {
            // Defers to the subclass: the assign page returns true and the published detail page
            // returns false.
            return HomeworkPreviewActivity.this.isDeletable();
        }

        @Override
        public void onDelete(PickItem pickItem) {
            HomeworkPreviewActivity.this.confirmDeleteItem(pickItem);
        }

        @Override
        public void onPreview(PickItem pickItem) {
            // The click is logged under the page's log name before the subclass handles the
            // preview.
            FrogLogger2.getInstance().logClick(HomeworkPreviewActivity.this.getLogPage(), "view");
            HomeworkPreviewActivity.this.onItemClicked(pickItem);
        }
    };
    public PickItemAdapter adapter;

    /**
     * Attached to the TopRightMoreDialog that onButton2Click opens; the dialog reads its items
     * from getMenuItems and reports the chosen id to onMenuItemSelected.
     */
    public TopRightMoreDialog.MenuModel menuListener = new TopRightMoreDialog.MenuModel() {
        @Override
        public List<TopRightMoreDialog.MenuItem2> getItems() {
            return HomeworkPreviewActivity.this.getMenuItems();
        }

        @Override
        public void onItemSelected(int itemId) {
            HomeworkPreviewActivity.this.onMenuItemSelected(itemId);
        }
    };

    public BackAndTwoButtonBar.TwoButtonDelegate titleBarListener = new BackAndTwoButtonBar.TwoButtonDelegate() {
        @Override
        public void onButton1Click() {
            HomeworkPreviewActivity.this.onBackClicked();
        }

        @Override
        public void onButton2Click() {
            HomeworkPreviewActivity activity = HomeworkPreviewActivity.this;
            // The menu is anchored under the title bar's second button by passing that view's
            // offset as the dialog arguments.
            Bundle args = TopRightMoreDialog.createArguments(
                    DensityUtils.getOffsetFromView(activity.titleBar.getButton2View()));
            activity.menuListener.attachTo(activity.pageDelegate.addFragment(TopRightMoreDialog.class, args));
        }
    };

    /**
     * Every path in this list is deleted recursively in onDestroy.
     */
    public ArrayList<String> tempPaths = new ArrayList<String>();

    /**
     * pendingTask, pendingFuture and executor are used together: cancelScheduledTask acts only
     * when all three are set, and onDestroy shuts the executor down.
     */
    public ExportHomeworkPdfTask pendingTask;
    public ScheduledFuture<?> pendingFuture;
    public ScheduledThreadPoolExecutor executor;
    /**
     * Cache for the more-menu; subclasses fill it lazily in their getMenuItems.
     */
    public ArrayList<TopRightMoreDialog.MenuItem2> menuItems;

    /**
     * The id goes into the dialog arguments so onReceive2 can read it back when the dialog's
     * button is clicked. If the pick is the only one left in DraftStore, the last-question dialog
     * is used and gets the source type to choose its wording; for example, with picks [7] deleting
     * 7 uses DeleteLastQuestionDialog, while with [7, 9] it uses DeleteQuestionDialog.
     */
    public void confirmDeleteItem(PickItem pickItem) {
        Bundle args = new Bundle();
        args.putInt("pick_item_id", pickItem.getId());
        List<PickItem> pickPickItems = DraftStore.getInstance().getPickItems();
        if (pickPickItems.size() == 1 && pickPickItems.get(0).getId() == pickItem.getId()) {
            args.putInt("from", getSourceType());
            pageDelegate.getOrAddFragmentWithArgs(DeleteLastQuestionDialog.class, args);
        } else {
            pageDelegate.getOrAddFragmentWithArgs(DeleteQuestionDialog.class, args);
        }
    }

    public String getDefaultTitle() {
        Date date = new Date();
        // Formats the current time in the default locale as month and day, without zero padding,
        // followed by the homework suffix; used as the sheet title for exports and as the PDF
        // dialog's name.
        String dateStr = new SimpleDateFormat("M月d日作业").format(date);
        return dateStr;
    }

    public abstract boolean isDeletable();

    public abstract void onItemClicked(PickItem pickItem);

    /**
     * Called for the title bar's first button; the base does nothing.
     */
    public void onBackClicked() {

    }

    public abstract void onPostClicked();

    public abstract void onShareClicked();

    public abstract void onExportClicked();

    public abstract boolean canPublish();

    /**
     * The items of the more-menu; pages that build them once override createMenuItems.
     */
    public List<TopRightMoreDialog.MenuItem2> getMenuItems() {
        return createMenuItems();
    }

    public List<TopRightMoreDialog.MenuItem2> createMenuItems() {
        // When no subclass has built the cache, a new empty list is returned on each call, so the
        // menu shows no items.
        return menuItems != null ? menuItems : new ArrayList<TopRightMoreDialog.MenuItem2>();
    }

    public abstract void loadData(Bundle savedInstanceState);

    /**
     * The action button: pages that edit an existing homework or draft save through
     * submitChanges.
     */
    public void saveHomework() {
        submitChanges();
    }

    /**
     * The base only logs the save click; pages that persist changes do so in their overrides.
     */
    public void submitChanges() {
        FrogLogger2.getInstance().logClick(getLogPage(), "save");
    }

    /**
     * The page name this page's clicks and events are logged under.
     */
    public String getLogPage() {
        return getPageName();
    }

    /**
     * A pick was removed from the homework (after the delete dialog); the list and button are
     * refreshed.
     */
    public void onItemRemoved(PickItem pickItem) {
        refreshData();
    }

    /**
     * The picks are loaded (loadData) and the views set up (initViews).
     */
    public void onDataLoaded() {
        refreshData();
    }

    /**
     * Null means the homework has no group; the value goes into the email export callback.
     */
    public Integer getGroupId() {
        return null;
    }

    /**
     * The source type picks DeleteLastQuestionDialog's wording; 0 gives the default text.
     */
    public int getSourceType() {
        return 0;
    }

    /**
     * Must run after loadData, because the adapter is filled from DraftStore here. refreshData
     * skips the list update until this has created the adapter.
     */
    public void initViews() {
        titleBar.setButtonColors(0, com.vallenix.android.teacher.R.drawable.selector_bar_item_more);
        titleBar.setDelegate(titleBarListener);

        SectionTitleView.addFooter(this, listView);
        adapter = new PickItemAdapter(this);
        adapter.setItems(DraftStore.getInstance().getPickItems());
        listView.setAdapter(adapter);
        // The saved preview position is applied and then cleared, so a later refresh does not jump
        // back to it.
        KeypointLogic.getInstance().restoreScrollPosition(listView, PickQuestionStore.getInstance().getPreviewPosition());
        PickQuestionStore.getInstance().clearPreviewPosition();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkPreviewActivity.this.saveHomework();
            }
        });
        postView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkPreviewActivity.this.onPostClicked();
            }
        });
        // The publish button's colour and count are set once the views exist.
        updatePostButton();
    }

    /**
     * Menu ids: 1 opens the share-to-teacher dialog, 0 opens the PDF export dialog, 4 opens the
     * reorder page; subclasses build their menu items with these same ids.
     */
    public void onMenuItemSelected(int itemId) {
        if (itemId == 1) {
            onShareClicked();
            ShareDialogFragment fragment = pageDelegate.getOrAddFragmentWithArgs(ShareToTeacherDialog.class, null);
            // A share handler is attached only when a fragment is returned.
            if (fragment != null) {
                fragment.shareHandler = pageIdSource;
            }
        } else if (itemId == 0) {
            onExportClicked();
            // The PDF dialog gets the default title and DraftStore's question count as its name
            // and questionCount arguments.
            int count = DraftStore.getInstance().getQuestionCount();
            String name = getDefaultTitle();
            Bundle args = new Bundle();
            args.putString("name", name);
            args.putInt("questionCount", count);
            ShareDialogFragment fragment = pageDelegate.getOrAddFragmentWithArgs(SharePdfDialog.class, args);
            if (fragment != null) {
                fragment.shareHandler = shareListener;
            }
        } else if(itemId == 4){
            FrogLogger2.getInstance().logClick(getLogPage(), "order");
            Intent intent = new Intent(HomeworkPreviewActivity.this, HomeworkPreviewReorderActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Does nothing while no questions are picked. Otherwise it builds a sheet from all picks with
     * a null title and opens the post page with the given group id; the assign page passes -1.
     */
    public final void publish(long groupId) {
        if (getPickQuestionCount() > 0) {
            FrogLogger2.getInstance().logEvent(getLogPage(), "goPublish");
            ActivityUtils.startPostHomework(this,
                    DraftStore.createSheet(null, DraftStore.getInstance().getPickItems()), groupId, null, false);
        }
    }

    /**
     * Supplies share data to pageIdSource, the handler attached to the share-to-teacher dialog.
     */
    public HomeworkShareDataProvider presenter = new HomeworkShareDataProvider(this);

    public ShareDialogDelegate pageIdSource = new ShareDialogDelegate(this, presenter) {
        @Override
        public String getShareBaseName() {
            return HomeworkPreviewActivity.this.getLogPage();
        }
    };

    /**
     * Handler for the PDF dialog. Each target calls exportSheet with its type code: QQ 1, WeChat
     * 3, computer 0; email instead opens EmailExportDialog, whose confirmation onReceive2 turns
     * into an email export.
     */
    public ShareDialogFragment.ShareHandler shareListener = new ShareDialogFragment.ShareHandler() {
        @Override
        public void shareToQq() {
            super.shareToQq();
            HomeworkPreviewActivity.exportSheet(HomeworkPreviewActivity.this, 1);
        }

        @Override
        public void shareToWechat() {
            super.shareToWechat();
            HomeworkPreviewActivity.exportSheet(HomeworkPreviewActivity.this, 3);
        }

        @Override
        public void shareByEmail() {
            // The share agent is told only when a base name exists. The path is the log page plus
            // "/Export", for example "Preview/Export" on the assign page.
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.EMAIL_PDF, getSharePath());
            }
            HomeworkPreviewActivity.this.pageDelegate.getOrAddFragment(EmailExportDialog.class);
        }

        @Override
        public String getSharePath() {
            return getShareBaseName() + "/Export";
        }

        @Override
        public void shareToComputer() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.MY_COMPUTER, getSharePath());
            }
            HomeworkPreviewActivity.exportSheet(HomeworkPreviewActivity.this, 0);
        }

        @Override
        public String getShareBaseName() {
            return HomeworkPreviewActivity.this.getLogPage();
        }
    };

    public static class ShareToTeacherDialog extends ShareDialogFragment {
        @Override
        public final String getShareTitle() {
            return "将作业题目分享给其他老师";
        }
    }

    /**
     * Both dialog broadcasts are registered so onReceive2 receives delete and email confirmations
     * and dialog cancellations.
     */
    @Override
    public BroadcastRegistry getOwner() {
        BroadcastRegistry registry = super.getOwner();
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        registry.addReceiver("DIALOG_CANCELED", this);
        return registry;
    }

    /**
     * Re-reads DraftStore into the list, restores and clears any saved scroll position, then
     * updates the publish button and enables the action button according to canPublish.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.setItems(DraftStore.getInstance().getPickItems());
            adapter.notifyDataSetChanged();
            KeypointLogic.getInstance().restoreScrollPosition(listView, PickQuestionStore.getInstance().getPreviewPosition());
            PickQuestionStore.getInstance().clearPreviewPosition();
        }
        updatePostButton();
        actionView.setEnabled(canPublish());
    }

    @Override
    public final int getLayoutResId() {
        return com.vallenix.android.teacher.R.layout.activity_homework_preview;
    }

    /**
     * Final so the order stays fixed: loadData fills DraftStore, initViews binds it to the list,
     * onDataLoaded refreshes. Subclasses change behaviour only through these hooks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(savedInstanceState);
        initViews();
        onDataLoaded();
    }

    public final int getPickQuestionCount() {
        return DraftStore.getInstance().getCount();
    }

    /**
     * shutdownNow interrupts pending export work before the temporary files are removed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdownNow();
        }
        for (String tempPath : tempPaths) {
            CommonUtils4.deleteRecursively(tempPath);
        }
    }

    /**
     * Refreshing on resume picks up changes made while other pages were on top, such as
     * reordering.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * The button uses the enabled colour when there are picks and the disabled colour at zero; the
     * text shows the count, so 3 picks give "去发布（3）".
     */
    public void updatePostButton() {
        int size = getPickQuestionCount();
        postView.setBackgroundColor(getResources().getColor(size > 0 ? com.vallenix.android.teacher.R.color.bg_btn
                : com.vallenix.android.teacher.R.color.bg_btn_disable));
        postView.setText("去发布（" + size + "）");
    }

    @Override
    public void onReceive2(Intent intent) {
        boolean isCancelPdfGenerating = false;
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentRequest request = new IntentRequest(intent);
            if (request.matches(this, DeleteQuestionDialog.class)
                    || request.matches(this, DeleteLastQuestionDialog.class)) {
                // -1 marks a missing id. Only the first pick with a matching id is removed from
                // DraftStore's list, and onItemRemoved then refreshes the page.
                int id = request.getExtras().getInt("pick_item_id", -1);
                if (id != -1) {
                    List<PickItem> items = DraftStore.getInstance().getPickItems();
                    for (int i = 0; i < items.size(); i++) {
                        PickItem pickItem = items.get(i);
                        if (pickItem.getId() == id) {
                            items.remove(i);
                            onItemRemoved(pickItem);
                            break;
                        }
                    }
                }
            }else if (request.matches(this, EmailExportDialog.class)) {
                // The email export uses a sheet titled with the default title, the current user's
                // id, the teacher's email and the group id, run through
                // HomeworkPreviewPageFactory.
                String defaultTitle = getDefaultTitle();
                Sheet sheet = DraftStore.createSheet(defaultTitle, DraftStore.getInstance().getPickItems());
                ExportPdfCallback exportPdfCallback = new ExportPdfCallback(this, UserSession.getInstance()
                        .getUserId(), UserSession.getInstance().getTeacherInfo().getEmail(),
                        getGroupId(), sheet);
                new HomeworkPreviewPageFactory(exportPdfCallback).execute(HomeworkPreviewActivity.this);
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            String stringExtra = intent.getStringExtra("DIALOG_CLASS");
            // A cancel counts only when it comes from PdfGeneratingDialog and carries this
            // activity's hashCode, so a cancel broadcast from another page leaves this page's
            // export alone.
            int hashCode = intent.getIntExtra("broadcast_handler_hash", DEFAULT_ID);
            isCancelPdfGenerating = PdfGeneratingDialog.class.getName().equals(stringExtra)
                    && this.hashCode() == hashCode;

        }
        if (isCancelPdfGenerating) {
            cancelScheduledTask();
        }
        // The base handler always runs after the local handling.
        super.onReceive2(intent);
    }

    /**
     * Removes the task from the executor's queue and cancels its future with interruption; it does
     * nothing unless executor, task and future are all set.
     */
    public final void cancelScheduledTask() {
        if (executor != null && pendingTask != null && pendingFuture != null) {
            executor.remove(pendingTask);
            pendingFuture.cancel(true);
        }
    }

    /**
     * Shows the progress dialog and cancels any earlier scheduled task before starting. It then
     * builds a sheet from all picks, titled with the default title, and runs the export request
     * for the target type through ApiExecutor.
     */
    public static void exportSheet(HomeworkPreviewActivity activity, int type) {
        activity.pageDelegate.getOrAddFragment(PdfGeneratingDialog.class);
        activity.cancelScheduledTask();
        Sheet sheet = DraftStore.createSheet(activity.getDefaultTitle(), DraftStore.getInstance().getPickItems());
        new ApiExecutor(new HomeworkExportRequest(activity,
                UserSession.getInstance().getUserId(), sheet, type, sheet))
                .execute(activity);
    }

    /**
     * Shows the progress dialog fragment, logs the exception, then runs HomeworkExportRunnable on
     * the UI thread.
     */
    public static void showExportError(HomeworkPreviewActivity activity, Exception e) {
        activity.pageDelegate.showFragment(PdfGeneratingDialog.class);
        LogUtils.logException(activity, e);
        activity.runOnUiThread(new HomeworkExportRunnable(activity));
    }

    /**
     * Progress dialog shown during export; cancelling it sends the broadcast that onReceive2 turns
     * into cancelScheduledTask.
     */
    public static class PdfGeneratingDialog extends LegacyBaseActivity {
        @Override
        public final String getTipText() {
            return "正在生成pdf文件";
        }
    }

    /**
     * The delete action sits on the negative button.
     */
    public static class DeleteQuestionDialog extends AlertDialogFragment {
        @Override
        public final String getNegativeText() {
            return "删除";
        }

        @Override
        public final String getDesc() {
            return "该题将从本次作业中删除";
        }

        @Override
        public final String getTitle() {
            return "确认删除";
        }
    }

    public static class DeleteLastQuestionDialog extends AlertDialogFragment {
        @Override
        public final String getNegativeText() {
            return "删除";
        }

        @Override
        public final String getDesc() {
            // The wording depends on the "from" source type set in confirmDeleteItem: 2 says the
            // current draft is deleted, 3, 4 and 5 say the homework is deleted, and 0 or any other
            // value uses the default text.
            int from = arguments.getInt("from");
            if (from == 0) {
                return "这是最后一题，确认删除作业";
            }
            if (from == 2) {
                return "这是最后一题，删除本题后将删除当前草稿";
            }
            if (from == 3) {
                return "本题是当前作业的最后一题，删除后将删除当前作业";
            }
            if (from == 4) {
                return "这是最后一题，删除本题后将删除当前作业";
            }
            if (from == 5) {
                return "这是最后一题，删除后将删除作业";
            }
            return "这是最后一题，确认删除作业";
        }

        @Override
        public final String getTitle() {
            return "确认删除";
        }
    }

    public final class PickItemAdapter extends BaseListAdapter<PickItem> {
        public PickItemAdapter(Context context) {
            super(context);
        }

        @Override
        public final View newView(LayoutInflater inflater, ViewGroup parent) {
            View convertView = inflater.inflate(com.vallenix.android.teacher.R.layout.adapter_question_delete_with_divider,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            AppHelper.injectView(viewHolder, convertView);
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        public final int getItemViewId() {
            return com.vallenix.android.teacher.R.id.adapter_question_delete_with_divider;
        }

        @Override
        public final void bindView(int position, View convertView) {
            PickItem item = (PickItem) this.getItem(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // A null item leaves the recycled row as it was.
            if (item != null) {
                viewHolder.getQuestionThumbnailDeleteView().setDelegate(HomeworkPreviewActivity.this.thumbnailDeleteCallback);
                viewHolder.getQuestionThumbnailDeleteView().bindItem(item);
            }
        }

        public final class ViewHolder implements unnamed.ViewHolder {
            public QuestionThumbnailDeleteView getQuestionThumbnailDeleteView() {
                return questionThumbnailDeleteView;
            }

            @ViewId(com.vallenix.android.teacher.R.id.question_delete_view)
            private QuestionThumbnailDeleteView questionThumbnailDeleteView;
        }
    }


}
