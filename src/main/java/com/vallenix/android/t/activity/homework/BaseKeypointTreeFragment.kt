/*
 * Displays a keypoint tree for the current teacher by loading the user's outline setting and then
 * the tree from OutlineApis into a TreeViewList. resume() starts the chain: refresh() fetches the
 * setting once, and setUserSetting() stores it and calls refresh() again, which then goes to
 * loadKeypointTree(). Every path ends in showKeypointTree(), which dismisses the loading dialog
 * and shows the tree, an empty tip or a reload tip. Subclasses supply the source type, the view
 * mode, the bottom bar and the item listener. Expanded node ids survive rebuilds through
 * checkedIds, and pause() saves the tree position for each user.
 */
package com.vallenix.android.t.activity.homework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.t.api.homework.OutlineApis
import com.vallenix.android.t.data.Keypoint
import com.vallenix.android.t.data.TeacherInfo
import com.vallenix.android.t.data.homework.KeypointTree
import com.vallenix.android.t.data.homework.UserSetting
import com.vallenix.android.t.datasource.UniMemStore
import com.vallenix.android.t.datasource.UniPrefStore
import com.vallenix.android.t.favorate.data.frog.SubjectFrogData
import com.vallenix.android.t.logic.KeypointLogic
import com.vallenix.android.t.ui.EmptyTipView
import com.vallenix.android.t.ui.ReloadTipView
import com.vallenix.android.t.ui.homework.OutlineChoiceEntryView
import com.vallenix.android.t.ui.homework.OutlineKeypointTreeAdapterItem
import com.vallenix.android.t.ui.treeview.TreeViewList
import com.vallenix.android.t.util.ActivityUtils
import com.vallenix.android.teacher.R
import com.zensazo.android.common.network.exception.HttpStatusException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import unnamed.BaseFragment
import unnamed.BaseTipDialog
import unnamed.CommonUtils4
import unnamed.FrogLogger2
import unnamed.JsonUtils
import unnamed.PrefTableHelper
import unnamed.ResultCallback2
import unnamed.TreeAdapter
import unnamed.UserSession
import unnamed.ViewId

abstract class BaseKeypointTreeFragment : BaseFragment(), CoroutineScope {

    /**
     * Backs coroutineContext, so coroutines launched on this fragment use MainScope's main-thread
     * dispatcher.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    protected var itemListener: OutlineKeypointTreeAdapterItem.KeypointActionListener? = null

    abstract fun getSourceType(): Int

    companion object {
        /**
         * Request code for the province selection screen, which opens from the header when the
         * mode is neither sync nor high school.
         */
        private const val REQUEST_CODE_INDIVIDUAL = 18
    }

    // region 控件

    @ViewId(R.id.tree_view)
    private lateinit var treeView: TreeViewList

    @ViewId(R.id.api_error_tip)
    private lateinit var apiErrorTip: ReloadTipView

    @ViewId(R.id.bottom_layout)
    protected lateinit var bottomLayout: ViewGroup

    @ViewId(R.id.empty_tip)
    private lateinit var emptyTipView: EmptyTipView

    /**
     * Created on first access with requireContext(), so it must not be touched before the fragment
     * is attached; this one instance is added to the tree as its header.
     */
    protected val headerView: OutlineChoiceEntryView by lazy {
        OutlineChoiceEntryView(requireContext(), null, 0)
    }

    // endregion

    val isSync: Boolean by lazy {
        // Evaluated once on first read, so it is only correct if onCreate() has already copied the
        // "keypoint_src" argument; a missing argument leaves 0, which means non-sync mode.
        keypointSource == 2
    }

    /**
     * Read once when the fragment is constructed; the high-school check in the header click reads
     * the session again instead.
     */
    private val teacherInfo: TeacherInfo = UserSession.getInstance().teacherInfo

    protected var keypointSource: Int = 0

    @JvmField
    var userSetting: UserSetting? = null
    /**
     * Set only after the setting request succeeds; while it is false, refresh() fetches the
     * setting instead of the tree.
     */
    @JvmField
    var userSettingLoaded: Boolean = false
    protected var keypointTree: KeypointTree? = null
    protected var keypoints: List<Keypoint>? = null
    /**
     * Filled from collectExpandedIds() on each adapter change; null means no state yet, so the
     * next tree is shown with its roots collapsed.
     */
    protected var checkedIds: List<Int>? = null

    /**
     * Becomes true at the end of setUserSetting(); after that, resume() no longer reloads.
     */
    private var settingInitialized: Boolean = false

    protected var adapter: KeypointTreeAdapter? = null
    /**
     * Null or blank after a failure leads to the reload tip, and non-blank text is shown in the
     * empty tip; only an HTTP 410 on the tree request sets it.
     */
    @JvmField
    var errorMessage: String? = null

    private val frogPage: String by lazy {
        // Page name for the click log in the header's high-school branch: source type 2 gives
        // "Revision", and any other type gives "1v1Revision".
        if (getSourceType() == 2) "Revision" else "1v1Revision"
    }

    abstract fun getViewMode(): Int

    /**
     * Keeps checkedIds in step with the adapter, so the next showKeypointTree() can restore which
     * nodes were expanded.
     */
    private val checkedIdsListener = object : TreeAdapter.TreeAdapterListener() {
        override fun onDataChanged() {
            checkedIds = adapter?.collectExpandedIds()
        }

        override fun onDataInvalidated() {
            checkedIds = adapter?.collectExpandedIds()
        }
    }

    protected val headerClickListener = object : OutlineChoiceEntryView.ChoiceEntryDelegate {
        override fun onSetClick() {
            // Branch order matters: sync mode is checked before the high-school phase, and every
            // other case opens province selection for a result.
            when {
                isSync -> {
                    ActivityUtils.startOutlineTextbookSetting(activity, userSetting)
                }
                UserSession.getInstance().teacherInfo.phase.isGaozhong -> {
                    ActivityUtils.startOutlineExamSetting(activity, userSetting)
                    val frogLogger = FrogLogger2.getInstance()
                    val subjectId = teacherInfo.subject.id
                    val page = frogPage
                    if (CommonUtils4.isNotEmpty(page) && CommonUtils4.isNotEmpty("setQuiz")) {
                        frogLogger.logData(SubjectFrogData(subjectId, "/click", page, "setQuiz"))
                    }
                }
                else -> {
                    val activity: Activity? = activity
                    val intent = Intent(activity, ProvinceSelectActivity::class.java)
                    intent.putExtra("type", 1)
                    // Requires an attached activity, because activity!! throws when it is null.
                    activity!!.startActivityForResult(intent, REQUEST_CODE_INDIVIDUAL)
                }
            }
        }
    }

    override fun onViewCreated() {
        headerView.setDelegate(headerClickListener)
        refreshHeaderView()
        treeView.addHeaderView(headerView)
        // Tapping the reload tip reruns refresh(), which fetches the setting again if it never
        // loaded.
        apiErrorTip.setOnClickListener(ApiErrorTipClickListener())
    }

    fun loadKeypointTree(userSetting: UserSetting?) {
        // With no setting there is nothing to request, so showKeypointTree() shows whatever
        // keypointTree currently holds.
        if (userSetting == null) {
            showKeypointTree()
            return
        }
        OutlineApis.buildGetKeyPointTree(
            userSetting.outlineId,
            userSetting.filterId
        ).call(
            requireYtkActivity(),
            object : ResultCallback2<KeypointTree?>() {
                override fun onError(e: Throwable?) {
                    errorMessage = null
                    // Only HTTP 410 gets a message, worded by mode; any other failure leaves
                    // errorMessage null, which showKeypointTree() treats as a retryable error.
                    if (e is HttpStatusException) {
                        if (e.statusCode == 410) {
                            errorMessage = if (isSync) {
                                "教材版本"
                            } else {
                                "考纲不存在 或 已下线，请重新选择"
                            }
                        }
                    }
                    // Dropping the tree keeps a stale one from being shown after the failure.
                    keypointTree = null
                }

                // Rendering is done in this one place for both outcomes, and it reads the
                // keypointTree that onSuccess or onError stored.
                override fun onFinish() {
                    showKeypointTree()
                }

                override fun onSuccess(keypointTree: KeypointTree?) {
                    this@BaseKeypointTreeFragment.keypointTree = keypointTree
                }
            }
        )
    }

    fun refresh() {
        // Detaching the adapter hides the old tree while the loading dialog is up.
        treeView.setAdapter(null)
        requireYtkActivity().dialogManager.showDialog(BaseTipDialog::class.java)
        if (!userSettingLoaded) {
            errorMessage = null
            // Setting type 1 is requested in sync mode and type 2 otherwise.
            OutlineApis.buildGetUserSetting(if (isSync) 1 else 2).call(
                requireYtkActivity(),
                object : ResultCallback2<UserSetting?>() {
                    override fun onSuccess(userSetting: UserSetting?) {
                        userSettingLoaded = true
                        // A null body throws here; setUserSetting() calls refresh() again, and
                        // because userSettingLoaded is already true that second pass loads the
                        // tree.
                        setUserSetting(userSetting!!)
                    }

                    override fun onError(e: Throwable?) {
                        // errorMessage was just cleared, so unless a tree is still held this ends
                        // in the reload tip.
                        showKeypointTree()
                    }
                })
        } else {
            loadKeypointTree(userSetting)
        }
    }

    fun showKeypointTree() {
        requireYtkActivity().dialogManager.dismissDialog(BaseTipDialog::class.java)
        // A null tree and an empty keypoint list both take the else branch.
        if (!keypointTree?.keypoints.isNullOrEmpty()) {
            UniMemStore.getInstance().userSetting = userSetting
            refreshHeaderView()
            // Runs before the adapter is built because subclasses set itemListener there;
            // itemListener!! below throws if it is still null.
            createBottomView()
            showEmptyOrContent(false)

            adapter = KeypointTreeAdapter(
                activity,
                itemListener!!
            ).apply {
                listener = checkedIdsListener
            }

            val keypointList = keypointTree?.keypoints
            if (keypointList != null) {
                keypoints = keypointList
                val oldCheckedIds = checkedIds
                adapter?.apply {
                    setItems(keypointList)
                    // The first display collapses all roots, and later displays re-expand the ids
                    // captured by checkedIdsListener, passed as a HashSet.
                    if (oldCheckedIds == null) {
                        stateManager.collapseChildren(null)
                    } else {
                        restoreExpandedState(stateManager.getChildren(null), HashSet(oldCheckedIds))
                    }
                }
            }

            treeView.setAdapter(adapter)
        } else {
            // A null or blank message means the failure has no known reason, so the reload tip is
            // shown; a message such as the 410 text goes to the empty tip, which also hides the
            // bottom bar.
            if (errorMessage.isNullOrBlank()) {
                apiErrorTip.visibility = View.VISIBLE
                emptyTipView.visibility = View.GONE
            } else {
                showEmptyOrContent(true)
            }
        }
    }

    fun showEmptyOrContent(showEmptyOrNot: Boolean) {
        apiErrorTip.visibility = View.GONE
        if (showEmptyOrNot) {
            emptyTipView.setTip(
                errorMessage, "",
                R.drawable.icon_group_empty, null
            )
            emptyTipView.visibility = View.VISIBLE
            bottomLayout.visibility = View.GONE
        } else {
            emptyTipView.visibility = View.GONE
            bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Hook called on each successful tree display; the base version does nothing.
     */
    protected open fun createBottomView() {
    }

    fun resume() {
        // Skipped once a setting has been applied, so returning to the screen does not fetch
        // again.
        if (!settingInitialized) {
            refreshHeaderView()
            refresh()
        }
    }

    fun pause() {
        // Sync mode keys on the course book and other modes on the quiz; -1 means neither is set,
        // and then nothing is saved.
        val quizId: Int
        if (isSync) {
            quizId = if (teacherInfo.courseBook != null) {
                teacherInfo.courseBook.id
            } else {
                -1
            }
        } else {
            quizId = if (teacherInfo.isQuizAndMajorSetCorrectly) {
                teacherInfo.quiz.id
            } else {
                -1
            }
        }
        var key: String? = null
        if (quizId != -1) {
            // The key includes the concrete class name, so each subclass keeps its own position
            // for each phase, subject and book or quiz.
            key = KeypointLogic.getInstance().buildPositionKey(
                javaClass.simpleName,
                teacherInfo.phase.id,
                teacherInfo.subject.id,
                quizId
            )
        }
        if (key != null) {
            val logic = KeypointLogic.getInstance()
            val prefStore = logic.getPrefs()
            val treeState = logic.getTreeState(treeView)
            // The tree state is stored as JSON under the current user id.
            PrefTableHelper.putUserString(prefStore, UniPrefStore.currentUserId(), key, JsonUtils.toJson(treeState))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_keypoint_tree, container, false)
    }

    protected fun refreshHeaderView() {
        val setTxt = if (isSync) {
            getString(R.string.switch_course_book)
        } else {
            getString(R.string.syllabus_setting)
        }
        // Shows "未设置" as placeholder text until a setting with a display name exists.
        val displayName = userSetting?.displayName ?: "未设置"

        headerView.findViewById<TextView>(R.id.outline_set_btn)!!.text = setTxt
        headerView.findViewById<TextView>(R.id.outline_name_view)!!.text = displayName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extraArguments: Bundle? = arguments
        if (extraArguments != null) {
            // getInt returns 0 when the key is absent, which leaves non-sync mode.
            this.keypointSource = extraArguments.getInt("keypoint_src")
        }
    }

    fun setUserSetting(userSetting: UserSetting) {
        this.userSetting = userSetting
        UniMemStore.getInstance().userSetting = userSetting
        refreshHeaderView()
        refresh()
        // Set last, after refresh() has already started with the new setting.
        this.settingInitialized = true
    }

    private inner class ApiErrorTipClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            refresh()
        }
    }

    /**
     * Tree adapter whose items are Keypoint objects stored under Int ids in keypointMap; each row
     * it creates is an OutlineKeypointTreeAdapterItem wired to the given listener.
     */
    inner class KeypointTreeAdapter(context: Context?, private val itemDelegate: OutlineKeypointTreeAdapterItem.KeypointActionListener)
        : TreeAdapter(context, 3) {

        override fun getItemViewId(): Int = R.id.outline_adapter_keypoint_tree

        override fun createView(context: Context?): View {
            val view = OutlineKeypointTreeAdapterItem(context)
            view.delegate = itemDelegate
            return view
        }

        override fun bindView(view: View, identifier: Any?, level: Int, isExpanded: Boolean, isLastChild: Boolean): View {
            val id = identifier as Int?
            val keypoint = keypointMap[id] as Keypoint?
            val keypointItem = view as OutlineKeypointTreeAdapterItem

            // The middle-left line shows when an expanded node is the last child, or, on a
            // non-root row, when the next visible row is a non-root at the same or a shallower
            // level. For example, a level-2 row followed by a level-1 row gets the line, but one
            // followed by a level-3 child or by a root does not.
            var showMidLeftLine = isExpanded && isLastChild
            val nextId = stateManager.getNextVisible(id)
            val nextKeypoint = keypointMap[nextId] as Keypoint?
            if (!showMidLeftLine && level != 0) {
                val nextLevel = if (nextId != null) nextKeypoint?.level else null
                showMidLeftLine = nextLevel != null && nextLevel != 0 && nextLevel <= level
            }

            // Roots show the count unless they are the last child. Deeper rows show it only when
            // the next visible row is a root, so only the row that closes a root's group gets it;
            // with no next row it is false.
            val showChangeCount = if (level == 0) !isLastChild else {
                val nextLevel = if (nextId != null) nextKeypoint?.level else null
                nextLevel == 0
            }

            keypointItem.bindData(keypoint, level, getViewMode(), isExpanded, isLastChild, showMidLeftLine, showChangeCount)

            return keypointItem
        }

        override fun setItems(items: List<*>?) {
            // After the base fills keypointMap, each Keypoint has its map key written into key; a
            // value that is not a Keypoint or a key that is not a number throws
            // ClassCastException.
            super.setItems(items)
            keypointMap.forEach { (key, value) ->
                (value as Keypoint).key = (key as Number).toInt()
            }
        }
    }
}
