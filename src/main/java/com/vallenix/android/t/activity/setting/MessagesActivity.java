/*
 * Lists the user's messages and keeps a local count of the unread ones. loadMessages fetches the
 * list and switches the screen between the list, the empty tip and the error tip. Tapping a row
 * either routes its URL and marks it read, or opens MessageDetailActivity. A swipe menu deletes
 * one message, and the bar's right button deletes all of them after a confirm dialog whose answer
 * arrives as a broadcast. unreadCount follows these actions and is written to MessageLogic in
 * onDestroy, with an UpdateUnreadCountEvent broadcast, but only after at least one successful
 * load.
 */
package com.vallenix.android.t.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.zensazo.android.common.navibar.BackBar;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.setting.UserMessage;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.BackBarDelegate;
import unnamed.BaseTipDialog;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.ClearMessagesConfirmDialog;
import unnamed.ClearingMessagesDialog;
import unnamed.DeleteMessagesApi;
import unnamed.DeletingMessageDialog;
import unnamed.FrogLogger2;
import unnamed.IntentResult;
import unnamed.JsonUtils;
import unnamed.ListMessagesApi;
import unnamed.LogUtils;
import unnamed.MessageListAdapter;
import unnamed.MessageLogic;
import unnamed.UpdateUnreadCountEvent;
import unnamed.UriRouter;
import unnamed.ViewId;

public class MessagesActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    BackBar titleBar;

    @ViewId(R.id.message_list_view)
    SwipeMenuListView listView;

    @ViewId(R.id.empty_tip)
    EmptyTipView emptyTipView;

    @ViewId(R.id.api_error_tip)
    ReloadTipView errorTipView;

    MessageListAdapter messageAdapter;

    /**
     * Number of messages with status 1, as counted by loadMessages. It drops when an unread row is
     * tapped or deleted, is set to 0 by clear-all, and the > 0 guards keep it from going below 0.
     * Example: with 3 unread, tapping one and deleting another leaves 1.
     */
    int unreadCount;

    /**
     * Set by the first successful load; it keeps onDestroy from storing a count that was never
     * computed, such as 0 after a failed load.
     */
    boolean hasLoaded = false;

    /**
     * The right button only opens the confirm dialog; the deletion itself starts when that
     * dialog's DIALOG_BUTTON_CLICKED broadcast reaches onBroadcast.
     */
    private BackBarDelegate titleBarDelegate = new BackBarDelegate() {
        @Override
        public final void onRightClick(CheckedTextView editButton) {
            MessagesActivity.this.contextDelegate.showDialog(ClearMessagesConfirmDialog.class, null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays hidden until a load finds at least one message, so clear-all is not offered on an
        // empty or unloaded list.
        titleBar.getRightView().setVisibility(View.GONE);
        titleBar.setDelegate(titleBarDelegate);
        messageAdapter = new MessageListAdapter(this);
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FrogLogger2.getInstance().logClick("MessageList", "clickMessage");
                UserMessage m = (UserMessage) adapterView.getItemAtPosition(position);
                // The count drops on any tap of an unread row, whichever of the two paths below
                // then opens it.
                if (m != null && m.getStatus() == 1 && unreadCount > 0) {
                    unreadCount--;
                }

                if (m != null) {
                    String url = m.getUrl();
                    // When the router accepts the URL, the row is marked read here, both in the
                    // adapter entry and through MessageLogic. Otherwise the detail screen receives
                    // the message as JSON and sets its status once the detail loads.
                    if (UriRouter.route(url, url)) {
                        if (m.getStatus() != 0) {
                            m.setStatus(0);
                            MessagesActivity.this.updateMessage(m);
                        }
                        MessageLogic.getInstance();
                        MessageLogic.markAsRead(m.getId());
                    } else {
                        Intent intent = new Intent(MessagesActivity.this, MessageDetailActivity.class);
                        intent.putExtra("user_message", m.writeJson());
                        startActivity(intent);
                    }
                }
            }
        });
        // Each row gets one delete item, so it sits at menu index 0.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public final void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.background = new android.graphics.drawable.ColorDrawable(getResources().getColor(R.color.bg_swipe_delete));
                deleteItem.width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
                deleteItem.title = "删除";
                deleteItem.titleSize = 18;
                deleteItem.titleColor = getResources().getColor(R.color.text_swipe_delete_title);
                menu.addMenuItem(deleteItem);
            }
        });
        // index is the position of the tapped menu item; 0, the delete item added by the creator
        // above, is the only case handled.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.b() {
            @Override
            public final void a(final int position, int index) {
                switch (index) {
                    case 0:
                        final UserMessage item = (UserMessage) MessagesActivity.this.messageAdapter.getItem(position);
                        if (item != null) {
                            FrogLogger2.getInstance().logClick("MessageList", "delete");
                            // Deletes only this message's id; the callbacks below use position and
                            // item as they were when the menu was tapped.
                            new DeleteMessagesApi(new int[]{item.getId()}) {
                                @Override
                                protected final void onSuccess(Object rsp) {
                                    if (item != null && item.getStatus() == 1 && unreadCount > 0) {
                                        unreadCount--;
                                    }
                                    // The local row is removed only after the server confirms the
                                    // deletion; a failure leaves the list and the count unchanged.
                                    MessagesActivity.this.messageAdapter.items.remove(position);
                                    MessagesActivity.this.errorTipView.setVisibility(View.GONE);
                                    // Same view switch as after a load: an empty list hides the
                                    // list and the clear button and shows the empty tip.
                                    if (MessagesActivity.this.messageAdapter.isEmpty()) {
                                        MessagesActivity.this.titleBar.getRightView().setVisibility(View.GONE);
                                        MessagesActivity.this.emptyTipView.setVisibility(View.VISIBLE);
                                        MessagesActivity.this.emptyTipView.setTip(getString(R.string.tip_message_empty), "",
                                                R.drawable.icon_message_empty, null);
                                        MessagesActivity.this.listView.setVisibility(View.GONE);
                                    } else {
                                        MessagesActivity.this.titleBar.getRightView().setVisibility(View.VISIBLE);
                                        MessagesActivity.this.emptyTipView.setVisibility(View.GONE);
                                        MessagesActivity.this.listView.setVisibility(View.VISIBLE);
                                        MessagesActivity.this.messageAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                protected final void onFailed(ApiException exception) {
                                    LogUtils.error(MessagesActivity.this, "", exception);
                                    CommonUtils4.showToastResStyled(com.vallenix.android.teacher.R.string.tip_remove_message_fail, false);
                                }

                                @Override
                                protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                                    return DeletingMessageDialog.class;
                                }
                            }.call(MessagesActivity.this);
                        }
                        break;
                }
                return;
            }
        });
        // Tapping the error tip retries the load.
        errorTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                loadMessages();
            }
        });
        loadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Written only when the screen is destroyed, so MessageLogic sees the count as it stands
        // after every tap and deletion made here.
        if (hasLoaded) {
            MessageLogic.getInstance();
            MessageLogic.updateUnreadCount(unreadCount);
            contextDelegate.sendBroadcast(new UpdateUnreadCountEvent());
        }
    }

    @Override
    protected final String getFrogPage() {
        return "MessageList";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_ytk_messages;
    }

    @Override
    public final BroadcastRegistry onCreateBroadcastConfig() {
        // Both actions are handled in onBroadcast below.
        return super.onCreateBroadcastConfig().addReceiver("DIALOG_BUTTON_CLICKED", this).addReceiver("update.message", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentResult dialogEvent = new IntentResult(intent);
            if (dialogEvent.matches(this, ClearMessagesConfirmDialog.class)) {
                // With no items, nothing is sent. Otherwise every row's id goes into one request;
                // rows with ids 5, 8 and 9 give [5, 8, 9].
                if (messageAdapter != null && messageAdapter.getDataCount() != 0) {
                    final int[] ids = new int[messageAdapter.getDataCount()];
                    for (int i = 0; i < messageAdapter.getDataCount(); i++) {
                        ids[i] = messageAdapter.getItem(i).getId();
                    }
                    new DeleteMessagesApi(ids) {
                        @Override
                        protected final void onSuccess(Object rsp) {
                            MessagesActivity.this.messageAdapter.clearItems();
                            MessagesActivity.this.errorTipView.setVisibility(View.GONE);
                            if (MessagesActivity.this.messageAdapter.isEmpty()) {
                                MessagesActivity.this.titleBar.getRightView().setVisibility(View.GONE);
                                MessagesActivity.this.emptyTipView.setVisibility(View.VISIBLE);
                                MessagesActivity.this.emptyTipView.setTip(getString(R.string.tip_message_empty), "",
                                        R.drawable.icon_message_empty, null);
                                MessagesActivity.this.listView.setVisibility(View.GONE);
                            } else {
                                MessagesActivity.this.titleBar.getRightView().setVisibility(View.VISIBLE);
                                MessagesActivity.this.emptyTipView.setVisibility(View.GONE);
                                MessagesActivity.this.listView.setVisibility(View.VISIBLE);
                                MessagesActivity.this.messageAdapter.notifyDataSetChanged();
                            }
                            // Every message has been deleted, so none remain unread.
                            unreadCount = 0;
                        }

                        @Override
                        protected final void onFailed(ApiException exception) {
                            LogUtils.error(MessagesActivity.this, "", exception);
                            CommonUtils4.showToastResStyled(com.vallenix.android.teacher.R.string.tip_remove_message_fail, false);
                        }

                        @Override
                        protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                            return ClearingMessagesDialog.class;
                        }
                    }.call(this);
                }
            }
        } else if (intent.getAction().equals("update.message")) {
            // Replaces the row that has the same id with the message in the "user_message" extra;
            // bad JSON is logged and the list stays as it is.
            IntentResult messageUpdateEvent = new IntentResult(intent);
            try {
                UserMessage m = JsonUtils.fromJson(messageUpdateEvent.intent.getStringExtra("user_message"),
                        UserMessage.class);
                this.updateMessage(m);
            } catch (Exception e) {
                LogUtils.error(this, "", e);
            }
        } else {
            // Any other action is passed to the base activity.
            super.onBroadcast(intent);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyListDivider(listView);
        ThemePlugin.getInstance().applyListSelector(listView);
    }

    /**
     * Also called by the error tip's retry; each success replaces all rows and recounts the unread
     * ones from scratch.
     */
    final void loadMessages() {
        new ListMessagesApi() {
            @Override
            protected final void onSuccess(Object rsp) {
                List<UserMessage> messages = (List<UserMessage>) rsp;
                MessagesActivity.this.messageAdapter.setItems(messages);
                MessagesActivity.this.errorTipView.setVisibility(View.GONE);
                if (MessagesActivity.this.messageAdapter.isEmpty()) {
                    MessagesActivity.this.titleBar.getRightView().setVisibility(View.GONE);
                    MessagesActivity.this.emptyTipView.setVisibility(View.VISIBLE);
                    MessagesActivity.this.emptyTipView.setTip(getString(R.string.tip_message_empty), "",
                            R.drawable.icon_message_empty, null);
                    MessagesActivity.this.listView.setVisibility(View.GONE);
                } else {
                    MessagesActivity.this.titleBar.getRightView().setVisibility(View.VISIBLE);
                    MessagesActivity.this.emptyTipView.setVisibility(View.GONE);
                    MessagesActivity.this.listView.setVisibility(View.VISIBLE);
                    MessagesActivity.this.messageAdapter.notifyDataSetChanged();
                }
                // Unread means status 1; statuses 1, 0, 1 give a count of 2.
                int count = 0;
                for (int i = 0; i < MessagesActivity.this.messageAdapter.getDataCount(); i++) {
                    if (MessagesActivity.this.messageAdapter.getItem(i).getStatus() == 1) {
                        count++;
                    }
                }

                unreadCount = count;
                // From here on, onDestroy stores unreadCount.
                hasLoaded = true;

                new StringBuilder("viewedUnreadNumber: ").append(unreadCount);
                LogUtils.debug("message");
            }

            @Override
            protected final void onFailed(ApiException exception) {
                // A failure shows only the error tip; earlier rows, the count and hasLoaded stay
                // as they were.
                MessagesActivity.this.titleBar.getRightView().setVisibility(View.GONE);
                MessagesActivity.this.errorTipView.setVisibility(View.VISIBLE);
                MessagesActivity.this.listView.setVisibility(View.GONE);
                MessagesActivity.this.emptyTipView.setVisibility(View.GONE);
            }

            @Override
            protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                return BaseTipDialog.class;
            }
        }.call(this);
    }

    /**
     * Matches rows by id and replaces the adapter entry with the given object. The loop does not
     * stop at the first match, so every row with that id is replaced. A null message or a null
     * adapter does nothing.
     */
    private void updateMessage(UserMessage m) {
        if (this.messageAdapter != null && m != null) {
            for (int i = 0; i < this.messageAdapter.getDataCount(); i++) {
                if (this.messageAdapter.getItem(i).getId() == m.getId()) {
                    this.messageAdapter.items.set(i, m);
                    this.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
