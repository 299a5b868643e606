/*
 * Lists notification messages and loads batches through MessageListApi, keyed by the createdTime
 * of the first message already held (0 when none). Each returned batch is reversed and inserted at
 * the front, and a batch of fewer than 10 turns pull-to-load off. onResume shows a
 * notification-permission guide bar when notifications are off, the user has rejected it fewer
 * than 3 times, and the last rejection was over 30 days ago. The inner adapter adds a spacer
 * footer and renders each message's JSON content: newlines are doubled, link spans are shifted to
 * match, and the extra blank lines are shrunk.
 */
package com.vallenix.android.t.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallenix.android.common.exception.ApiException
import com.vallenix.android.common.theme.ThemePlugin
import com.vallenix.android.t.activity.base.BaseActivity
import com.vallenix.android.t.data.setting.Message
import com.vallenix.android.t.datasource.UniPrefStore
import com.vallenix.android.t.ui.recyclerview.PullToLoadMoreRecyclerView
import com.vallenix.android.t.util.NotificationContent
import com.vallenix.android.teacher.R
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import unnamed.CommonUtils3
import unnamed.CommonUtils4
import unnamed.DensityUtils
import unnamed.FrogLogger2
import unnamed.JsonUtils
import unnamed.LegacyBaseActivity
import unnamed.LinkSpan
import unnamed.MessageListApi
import unnamed.MessageListRecyclerListener
import unnamed.MessageListRefreshListener
import unnamed.NotificationTipCloseListener
import unnamed.NotificationTipOpenListener
import unnamed.NotificationUtils
import unnamed.TimeFormatUtils
import unnamed.UrlsClickHandler
import unnamed.ViewId

open class MessageListActivity : BaseActivity() {

    @ViewId(R.id.notification_list_view)
    lateinit var pullToLoadMoreRecyclerView: PullToLoadMoreRecyclerView
    @ViewId(R.id.no_notification)
    lateinit var noNotificationView: ViewGroup

    @ViewId(R.id.tip_container)
    lateinit var tipContainer: View
    @ViewId(R.id.tip_text)
    lateinit var tipText: TextView
    @ViewId(R.id.tip_close)
    lateinit var tipClose: View
    @ViewId(R.id.tip_btn)
    lateinit var tipBtn: TextView

    @ViewId(R.id.state_image)
    lateinit var noNotificationImage: ImageView

    /**
     * Stays null until the first non-empty batch arrives; while null the adapter reports zero
     * items, not even the footer.
     */
    var messages: MutableList<Message>? = null
    /**
     * Set before a request and cleared only in onFinish, so calls made during a load return at
     * once.
     */
    var loading: Boolean = false

    lateinit var adapter: MessageAdapter

    /**
     * When true, the next onResume logs whether notifications are now enabled and then resets it.
     */
    var requestingPermission = false

    override fun getLayoutResId(): Int {
        return R.layout.profile_activity_message_list
    }

    override fun canRetry(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "MessageList"
    }

    override fun onSent() {
        super.onSent()
        ThemePlugin.getInstance().applyImage(noNotificationImage, R.drawable.icon_message_empty)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        FrogLogger2.getInstance().logClick(getPageName(), "back")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        adapter = MessageAdapter()
        pullToLoadMoreRecyclerView.refreshableView.adapter = adapter
        pullToLoadMoreRecyclerView.setOnRefreshListener(MessageListRefreshListener(this))
        // 给列表添加监听
        val refreshableView = pullToLoadMoreRecyclerView.refreshableView
        refreshableView.addOnScrollListener(MessageListRecyclerListener(this))
        tipClose.setOnClickListener(NotificationTipCloseListener(this))
        tipBtn.setOnClickListener(NotificationTipOpenListener(this))
        // 权限引导文案
        tipText.text = "通知权限未打开，无法接收重要消息提醒。"
        tipBtn.text = "去打开"
        loadMessages()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent triggers another load, but the loading guard drops it if one is already
        // running.
        loadMessages()
    }

    public override fun onResume() {
        super.onResume()
        if (requestingPermission) {
            if (NotificationUtils.areNotificationsEnabled(this)) {
                FrogLogger2.getInstance().logEvent(getPageName(), "userOpenNotificationPermissionSuccess")
            } else {
                FrogLogger2.getInstance().logEvent(getPageName(), "userOpenNotificationPermissionFail")
            }
            requestingPermission = false
        }
        // 2592000000 ms is 30 × 24 × 3600 × 1000, i.e. 30 days. A missing timestamp defaults to
        // -1, so the gap is huge and the bar shows. With 2 rejections and the last one 10 days
        // ago, it stays hidden.
        if (!NotificationUtils.areNotificationsEnabled(this) && UniPrefStore.getInstance().getCommonPrefs().getInt("key.notification.list.tips.reject.count", 0) < 3 &&
                TimeFormatUtils.getServerTimeMillis() - UniPrefStore.getInstance().getCommonPrefs().getLong("key.notification.list.tips.last.reject.time", -1L) > 2592000000L) {
            tipContainer.visibility = View.VISIBLE
            FrogLogger2.getInstance().logEvent(getPageName(), "notificationPermissionGuideBar")
        } else {
            tipContainer.visibility = View.GONE
        }
    }

    fun loadMessages() {
        if (loading) {
            return
        }

        loading = true
        val firstTime: Long
        var isLoadLast = false

        // With messages held, the request is keyed by the first one's time and is not the initial
        // load. Otherwise a loading dialog shows, the key is 0 and isLoadLast marks the initial
        // load.
        if (messages != null && messages!!.size > 0) {
            firstTime = messages!![0].createdTime
        } else {
            pageDelegate.showDialog(LegacyBaseActivity::class.java)
            firstTime = 0
            isLoadLast = true
        }

        object : MessageListApi(firstTime) {

            override fun onFailed(e1: ApiException) {
                super.onFailed(e1)
                CommonUtils4.showToastResStyled(R.string.api_error_tip, false)
            }

            override fun onFinish() {
                super.onFinish()
                // Runs after success or failure: it frees the guard, closes the dialog and refresh
                // indicator, and shows the empty view only when nothing is held.
                loading = false
                pageDelegate.dismissDialog(LegacyBaseActivity::class.java)
                pullToLoadMoreRecyclerView.onRefreshComplete()

                if (messages != null && messages!!.size > 0)
                    noNotificationView.visibility = View.GONE
                else
                    noNotificationView.visibility = View.VISIBLE
            }

            override fun onSuccess(o: MutableList<Message>?) {
                super.onSuccess(o)

                if (o != null && o.size > 0) {
                    if (messages == null) {
                        messages = ArrayList()
                    }
                    // Reversing, then inserting at 0, places the batch before existing items in
                    // flipped order. Existing [C] plus o=[B, A] becomes [A, B, C].
                    Collections.reverse(o)
                    messages!!.addAll(0, o)
                    onNewMessagesLoaded(o.size)

                    if (isLoadLast) {
                        // Only on the initial load, the createdTime of the batch's last element
                        // after reversal is saved per user. The list then scrolls to the last
                        // adapter position, which is the footer.
                        UniPrefStore.putUserLong(UniPrefStore.getInstance().getUserIdPrefs(), "messageLastViewedTimeStampKey", o[o.size - 1].createdTime)

                        if (adapter.itemCount > 0)
                            pullToLoadMoreRecyclerView.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }

                // A null result or fewer than 10 items is taken as no more to load, so the pull
                // gesture is disabled.
                if (o == null || o.size < 10) {
                    pullToLoadMoreRecyclerView.setPullRefreshEnabled(false)
                }
            }

        }.call(this)
    }

    /**
     * The new rows are announced at position 0. When they are the whole list, as on a first batch,
     * pull-to-load is re-enabled and the empty view hidden.
     */
    private fun onNewMessagesLoaded(numOfNewItems: Int) {
        if (numOfNewItems > 0) {
            adapter.notifyItemRangeInserted(0, numOfNewItems)
            if (messages!!.size == numOfNewItems) {
                pullToLoadMoreRecyclerView.setPullRefreshEnabled(true)
                noNotificationView.visibility = View.GONE
            }
        }
    }

    inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Type 1 marks the footer and 0 marks message rows.
         */
        var viewTypeFooter = 1

        override fun getItemCount(): Int {
            // The extra item is the footer, which always sits at the last position.
            return if (messages == null) 0 else messages!!.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) viewTypeFooter else 0
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            if (i == viewTypeFooter) {
                val footer = TextView(viewGroup.context)
                // The footer is a bare 10dp-high TextView used only as bottom spacing.
                footer.height = DensityUtils.dp2px(10f)
                return FooterViewHolder(footer)
            } else {
                return MessageViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_message_item, viewGroup, false))
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            if (getItemViewType(i) == viewTypeFooter)
                return

            val holder = viewHolder as MessageViewHolder
            val message = messages!![i]

            // A new formatter is built on every bind and formats the epoch-millis createdTime with
            // a Chinese pattern.
            val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
            holder.timeView.text = format.format(Date(message.createdTime))

            ThemePlugin.getInstance().applyImage(holder.avatarView, R.drawable.icon_message_avatar)

            // A handler that adds no behaviour is shared by every LinkSpan for this row.
            val urlsClickHandler = object : UrlsClickHandler {}

            var messageContent: CharSequence = ""
            holder.contentView.text = ""
            if (!CommonUtils4.isBlank(message.content)) {
                var content: NotificationContent? = null
                if (!CommonUtils4.isBlank(message.content)) {
                    content = JsonUtils.fromJson(message.content, NotificationContent::class.java)
                }
                if (content == null || CommonUtils4.isEmpty(content.content)) {
                    messageContent = ""
                } else {
                    // 每个换行符替换成两个换行符，并记下原换行符之后的位置
                    val newLineIndexes = ArrayList<Int>()
                    // matcher.end() records the index just past each newline in the original text.
                    // For "ab\ncd\nef" the ends are 3 and 6, and replaceAll yields
                    // "ab\n\ncd\n\nef".
                    val pattern = Pattern.compile("\\n")
                    val matcher = pattern.matcher(content.content)
                    while (matcher.find()) {
                        newLineIndexes.add(matcher.end())
                    }
                    val text = matcher.replaceAll("\n\n")
                    val spannable = SpannableStringBuilder(text)
                    messageContent = spannable
                    val links = content.links
                    if (links != null && !CommonUtils3.isCollectionEmpty(links)) {
                        for (link in links) {
                            if (!CommonUtils3.isCollectionEmpty(link.urls) &&
                                    link.startIndex >= 0 && link.endIndex > link.startIndex &&
                                    link.endIndex <= text.length) {
                                // Link indices refer to the original text, so the start moves
                                // right by the number of newline ends at or before it. A link at
                                // 4..5 ("d") counts end 3, stops at 6, and becomes 5..6 in the
                                // doubled text, which is "d" again.
                                var realStartIndex = link.startIndex
                                var newLineCount = 0
                                for (index in newLineIndexes) {
                                    if (realStartIndex < index) {
                                        break
                                    }
                                    ++newLineCount
                                }
                                realStartIndex += newLineCount
                                val realEndIndex = link.endIndex + newLineCount
                                val linkSpan = LinkSpan(urlsClickHandler, link.urls as MutableList<String>)
                                spannable.setSpan(linkSpan, realStartIndex, realEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    // 换行时，两个换行符的行间距小一点
                    for (smallIndex in 0 until newLineIndexes.size) {
                        // The i-th newline ending at e sits at e + i in the doubled text, which is
                        // the inserted second "\n". Ends 3 and 6 give 3 and 7, and a 6dip size on
                        // those characters narrows each blank line.
                        val realSmallIndex = smallIndex + newLineIndexes[smallIndex]
                        spannable.setSpan(AbsoluteSizeSpan(6, true), realSmallIndex, realSmallIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // Text and link movement are set only for non-empty content; otherwise the view
                // keeps the "" set above, so a recycled holder shows no stale text.
                if (!"".equals(messageContent)) {
                    holder.contentView.text = messageContent
                    holder.contentView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder, and !! throws if the item layout lacks the id.
         */
        var timeView: TextView = view.findViewById<TextView>(R.id.im_message_time)!!
        var avatarView: ImageView = view.findViewById<ImageView>(R.id.im_message_avatar)!!
        var contentView: TextView = view.findViewById<TextView>(R.id.im_message_content)!!
    }
}
