package com.zensazo.android.common.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zensazo.android.common.message.api.MessageApi;
import com.zensazo.android.common.message.data.MessageStat;
import com.zensazo.android.common.message.data.UserMessage;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;
import com.zensazo.android.common.ui.tip.EmptyTipView;
import com.zensazo.android.common.ui.tip.ReloadTipView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiCache;
import unnamed.BackBarDelegate;
import unnamed.BaseTipDialog;
import unnamed.BroadcastRegistry;
import unnamed.ClearAllDialog;
import unnamed.ClearingDialog;
import unnamed.ColorIds;
import unnamed.DeleteMessagesTask;
import unnamed.DeletingDialog;
import unnamed.DialogButtonClickIntent;
import unnamed.DimenUtils;
import unnamed.DrawableIds;
import unnamed.JsonUtils;
import unnamed.LayoutIds;
import unnamed.ListLoadingDialog;
import unnamed.LogUtils;
import unnamed.MessageAdapter;
import unnamed.MessageDelegate;
import unnamed.MessageListCallback;
import unnamed.MessageManager;
import unnamed.MessageNotifier;
import unnamed.MessageStatCallback;
import unnamed.MessageUpdateIntent;
import unnamed.StringIds;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.ViewId;
import unnamed.VoidCallback;

/**
 * Lists the user's messages. It loads the stat and then the list, supports swipe-to-delete and
 * clear-all, and writes both back to the ApiCache in onStop when they changed.
 */
public class MessageListActivity extends MessageBaseActivity {

    /**
     * 75dp is converted to pixels once, when the class loads, and shared by every swipe menu item.
     */
    static final int menuItemWidth =  DimenUtils.dpToPx(75F);
    /**
     * Static and created on the first deletion, so deletion tasks from any instance queue on one
     * thread in submission order.
     */
    static ExecutorService executor;

    @ViewId(resName = "title_bar")
    BackBar titleBar;
    @ViewId(resName = "message_list_view")
    SwipeMenuListView listView;
    @ViewId(resName = "empty_tip")
    EmptyTipView emptyTip;
    @ViewId(resName = "api_error_tip")
    ReloadTipView errorTip;

    MessageAdapter adapter;
    /**
     * Unread count after local adjustments. It is null until the stat call succeeds.
     */
    MessageStat stat;
    /**
     * Snapshot of the unread count when the stat arrived. onStop compares against it to decide
     * whether the cache needs rewriting.
     */
    int unreadNum;
    /**
     * Set after any successful deletion, so onStop rewrites the cache even when the unread count
     * is unchanged.
     */
    boolean dirty = false;

    private BackBarDelegate delegate = new BackBarDelegate() {
        @Override
        public void onRightClick(CheckedTextView checkedTextView) {
            contextDelegate.showDialog(
                    ClearAllDialog.class, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clear-all button stays hidden until a non-empty list is shown.
        titleBar.getRightView().setVisibility(View.GONE);
        titleBar.setDelegate(delegate);
        SectionTitleView.addHeader(this, listView);
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedHelper().logEvent("MessageList", "clickMessage");
                // Taken from the parent rather than the adapter and may be null. Both branches
                // below skip a null item.
                UserMessage userMessage = (UserMessage) parent.getItemAtPosition(position);
                //update stat unread
                if (userMessage != null && userMessage.getStatus() == 1 && stat.getUnreadNum() > 0) {
                    stat.setUnreadNum(stat.getUnreadNum() - 1);
                }
                if (userMessage != null) {
                    String url = userMessage.getUrl();
                    if (url != null) {
                        MessageDelegate messageDelegate = MessageManager.delegate;
                        // a registered url handler may open the message itself
                        if (messageDelegate.urlHandler != null
                                && messageDelegate.urlHandler.handleUrl(url, null, messageDelegate)) {
                            if (userMessage.getStatus() != 0) {
                                userMessage.setStatus(0);
                                replaceInList(userMessage);
                            }
                            MessageNotifier.markRead(userMessage.getId());
                            return;
                        }
                    }
                    Context context = getActivity();
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    // Passed as JSON under user_message, the key MessageDetailActivity parses
                    // first.
                    intent.putExtra("user_message", userMessage.writeJson());
                    context.startActivity(intent);
                }
            }
        });
        listView.setMenuCreator(new com.baoyz.swipemenulistview.SwipeMenuCreator() {
            @Override
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                com.baoyz.swipemenulistview.SwipeMenuItem masterItem = new com.baoyz.swipemenulistview.SwipeMenuItem(getApplicationContext());
                masterItem.background = (ThemeUtils.getColorDrawable(
                        getActivity(), ColorIds.message_bg_003));
                masterItem.width = menuItemWidth;
                masterItem.title = masterItem.context.getString(StringIds.message_delete);
                masterItem.titleSize = 18;
                masterItem.titleColor = ThemeUtils.getColor(
                        getActivity(), ColorIds.message_text_003);
                menu.addMenuItem(masterItem);
            }
        });
        listView.setOnMenuItemClickListener(new com.baoyz.swipemenulistview.SwipeMenuListView.b() {
            @Override
            public void a(final int position, int index) {
                switch (index) {
                    case 0:
                        final UserMessage item = (UserMessage) adapter.getItem(position);
                        if (item != null) {
                            getSharedHelper().logEvent("MessageList", "delete");
                            // The server delete comes first. The list, counts and cache change
                            // only on success. On failure the list is left as it was and a toast
                            // is shown.
                            MessageApi
                                    .buildDeleteMessageCall(new int[]{item.getId()})
                                    .call(getActivity(), new VoidCallback() {
                                        @Override
                                        public void onSuccess(@Nullable Void aVoid) {
                                            super.onSuccess(aVoid);
                                            //update stat unread
                                            if (item != null && item.getStatus() == 1 && stat.getUnreadNum() > 0) {
                                                stat.setUnreadNum(stat.getUnreadNum() - 1);
                                            }

                                            // Removes the row at the position captured when the
                                            // menu item was clicked.
                                            adapter.items.remove(position);
                                            errorTip.setVisibility(View.GONE);
                                            if (adapter.isEmpty()) {
                                                titleBar.getRightView().setVisibility(View.GONE);
                                                emptyTip.setVisibility(View.VISIBLE);
                                                emptyTip.render("", getString(StringIds.message_empty),
                                                        DrawableIds.message_icon_empty);
                                                listView.setVisibility(View.GONE);
                                            } else {
                                                titleBar.getRightView().setVisibility(View.VISIBLE);
                                                emptyTip.setVisibility(View.GONE);
                                                listView.setVisibility(View.VISIBLE);
                                                adapter.notifyDataSetChanged();
                                            }
                                            // Makes onStop write the shortened list to the cache.
                                            dirty = true;
                                            if (executor == null) {
                                                executor =
                                                        Executors
                                                                .newSingleThreadExecutor();
                                            }
                                            // Runs only after the server confirmed the delete, on
                                            // the shared single thread.
                                            new DeleteMessagesTask(
                                                    MessageListActivity.this,
                                                    new int[]{item.getId()}
                                            ).executeOnExecutor(executor);
                                        }


                                        @Override
                                        public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                                            return DeletingDialog.class;
                                        }

                                        @Override
                                        public void onFailed(@Nullable Throwable throwable) {
                                            super.onFailed(throwable);
                                            ToastUtils.show(StringIds.message_remove_fail, false);
                                        }
                                    });
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
        });

        errorTip.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A retry reloads only the list. The stat from the
                                            // first load is reused.
                                            MessageApi
                                                    .buildListUserMessageCall()
                                                    .call(getActivity(), new MessageListCallback() {
                                                        @Override
                                                        public void onSuccess(@Nullable List<UserMessage> userMessages) {
                                                            super.onSuccess(userMessages);
                                                            adapter.setItems(userMessages);
                                                            errorTip.setVisibility(View.GONE);
                                                            if (adapter.isEmpty()) {
                                                                titleBar.getRightView().setVisibility(View.GONE);
                                                                emptyTip.setVisibility(View.VISIBLE);
                                                                emptyTip.render("",
                                                                        getString(StringIds.message_empty),
                                                                        DrawableIds.message_icon_empty);
                                                                listView.setVisibility(View.GONE);
                                                            } else {
                                                                titleBar.getRightView().setVisibility(View.VISIBLE);
                                                                emptyTip.setVisibility(View.GONE);
                                                                listView.setVisibility(View.VISIBLE);
                                                                adapter.notifyDataSetChanged();
                                                            }
                                                            // The unread count is recomputed from the loaded
                                                            // items, replacing the server's figure. Example: the
                                                            // stat says 5 unread and the list holds 3 items with
                                                            // status 1. Then stat becomes 3, unreadNum stays 5,
                                                            // and onStop rewrites the cache.
                                                            int num = 0;
                                                            for (int i = 0; i < adapter.getDataCount(); i++) {
                                                                if (adapter.getItem(
                                                                        i).getStatus() == 1) {
                                                                    num++;
                                                                }
                                                            }
                                                            if (stat == null) {
                                                                stat = new MessageStat();
                                                            }
                                                            stat.setUnreadNum(num);
                                                            MessageNotifier.setHasUnread(false);
                                                        }

                                                        @Override
                                                        public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                                                            return ListLoadingDialog.class;
                                                        }

                                                        @Override
                                                        public void onFailed(@Nullable Throwable throwable) {
                                                            super.onFailed(throwable);
                                                            titleBar.getRightView().setVisibility(View.GONE);
                                                            errorTip.setVisibility(View.VISIBLE);
                                                            listView.setVisibility(View.GONE);
                                                            emptyTip.setVisibility(View.GONE);
                                                        }
                                                    });
                                        }
                                    }

        );
        // The list call is chained inside the stat's success, so stat is set before the list
        // callback writes to it.
        MessageApi
                .buildGetMessageStatCall()
                .call(getActivity(), new MessageStatCallback() {
                    @Override
                    public void onSuccess(@Nullable MessageStat messageStat) {
                        super.onSuccess(messageStat);
                        if (messageStat != null) {
                            stat = messageStat;
                        } else {
                            // A null stat is replaced by an empty MessageStat, so later calls on
                            // stat have an object to act on.
                            stat = new MessageStat();
                        }
                        unreadNum = stat.getUnreadNum();
                        MessageApi
                                .buildListUserMessageCall()
                                .call(getActivity(), new MessageListCallback() {
                                    @Override
                                    public void onSuccess(@Nullable List<UserMessage> userMessages) {
                                        super.onSuccess(userMessages);
                                        adapter.setItems(userMessages);
                                        errorTip.setVisibility(View.GONE);
                                        if (adapter.isEmpty()) {
                                            titleBar.getRightView().setVisibility(View.GONE);
                                            emptyTip.setVisibility(View.VISIBLE);
                                            emptyTip.render("", getString(
                                                            StringIds.message_empty),
                                                    DrawableIds.message_icon_empty);
                                            listView.setVisibility(View.GONE);
                                        } else {
                                            titleBar.getRightView().setVisibility(View.VISIBLE);
                                            emptyTip.setVisibility(View.GONE);
                                            listView.setVisibility(View.VISIBLE);
                                            adapter.notifyDataSetChanged();
                                        }
                                        // Same recount as in the retry path: count items with
                                        // status 1 and store the result in stat.
                                        int num = 0;
                                        for (int i = 0; i < adapter.getDataCount(); i++) {
                                            if (adapter.getItem(i).getStatus() == 1) {
                                                num++;
                                            }
                                        }
                                        stat.setUnreadNum(num);
                                        // The global unread flag is cleared once the list has been
                                        // shown.
                                        MessageNotifier.setHasUnread(false);
                                    }

                                    @Override
                                    public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                                        return ListLoadingDialog.class;
                                    }

                                    @Override
                                    public void onFailed(@Nullable Throwable throwable) {
                                        super.onFailed(throwable);
                                        titleBar.getRightView().setVisibility(View.GONE);
                                        errorTip.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                        emptyTip.setVisibility(View.GONE);
                                    }
                                });
                    }

                    // A stat failure skips the list call entirely and shows the reload tip, whose
                    // click loads only the list.
                    @Override
                    public void onFailed(@Nullable Throwable e) {
                        super.onFailed(e);
                        titleBar.getRightView().setVisibility(View.GONE);
                        errorTip.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        emptyTip.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The cache is written only when the unread count moved from its snapshot or a deletion
        // happened. Both entries go under the same urls that the stat and list calls use.
        if ((stat != null && stat.getUnreadNum() != unreadNum) || dirty) {
            getApiCache().put(MessageApi.getMessageStatUrl(), stat);
            getApiCache().put(MessageApi.listUserMessageUrl(), adapter.items.subList(
                    0, adapter.getDataCount()));
            // Reset after writing, so a later stop with no new changes skips the cache.
            dirty = false;
        }
    }

    @NonNull
    @Override
    protected String getPageName() {
        return "MessageList";
    }

    @NonNull
    public static ApiCache getApiCache() {
        return ApiCache.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.message_activity_list;
    }

    @Override
    protected int getBackgroundColorId() {
        return ColorIds.message_bg_005;
    }

    @Override
    public BroadcastRegistry createBroadcastConfig() {
        // The two actions handled in onBroadcast. Any other action falls through to super.
        return super.createBroadcastConfig()
                .addReceiver("DIALOG_BUTTON_CLICKED", this).addReceiver("update.message", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Replaces every list item whose id matches the broadcast message. A parse failure is only
        // logged.
        if (intent.getAction().equals("update.message")) {
            MessageUpdateIntent message = new MessageUpdateIntent(intent);
            try {
                UserMessage m =
                        JsonUtils.fromJson(
                                message.getIntent().getStringExtra("user_message"),
                                UserMessage.class
                        );
                replaceInList(m);
            } catch (Exception e) {
                LogUtils.error(this, "", e);
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED") &&
                new DialogButtonClickIntent(intent).match(getActivity(), ClearAllDialog.class)) {
            // No request is sent when there is nothing to clear.
            if (adapter != null && adapter.getDataCount() != 0) {
                // Ids are collected before the call, so the local task deletes exactly the ids the
                // server was asked to delete.
                final int[] messageIds = new int[adapter.getDataCount()];
                for (int i = 0; i < adapter.getDataCount(); i++) {
                    messageIds[i] = adapter.getItem(i).getId();
                }
                MessageApi
                        .buildDeleteMessageCall(messageIds)
                        .call(getActivity(), new VoidCallback() {
                            @Override
                            public void onSuccess(@Nullable Void aVoid) {
                                super.onSuccess(aVoid);
                                adapter.clear();
                                errorTip.setVisibility(View.GONE);
                                if (adapter.isEmpty()) {
                                    titleBar.getRightView().setVisibility(View.GONE);
                                    emptyTip.setVisibility(View.VISIBLE);
                                    emptyTip.render("", getString(StringIds.message_empty),
                                            DrawableIds.message_icon_empty);
                                    listView.setVisibility(View.GONE);
                                } else {
                                    titleBar.getRightView().setVisibility(View.VISIBLE);
                                    emptyTip.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                }
                                //update stat unread
                                stat.setUnreadNum(0);
                                // Forces onStop to cache the now empty list and the zero count.
                                dirty = true;
                                if (executor == null) {
                                    executor =
                                            Executors.newSingleThreadExecutor();
                                }
                                new DeleteMessagesTask(
                                        MessageListActivity.this,
                                        messageIds
                                ).executeOnExecutor(executor);
                            }

                            @Override
                            public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                                return ClearingDialog.class;
                            }

                            @Override
                            public void onFailed(@Nullable Throwable throwable) {
                                super.onFailed(throwable);
                                ToastUtils.show(StringIds.message_remove_fail, false);
                            }
                        });
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Replaces every item with the same id and refreshes the list. A null message, a missing
     * adapter or an unknown id leaves the list unchanged.
     */
    private void replaceInList(@Nullable UserMessage userMessage) {
        if (adapter != null && userMessage != null) {
            for (int i = 0; i < adapter.getDataCount(); i++) {
                if (adapter.getItem(i).getId() == userMessage.getId()) {
                    adapter.items.set(i, userMessage);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
