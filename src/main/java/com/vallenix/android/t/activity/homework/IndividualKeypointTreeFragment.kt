/*
 * Individual question-setting version of the keypoint tree. It adds a bottom bar with a
 * question-count control and a next button, plus a listener that toggles keypoint check states.
 * The base calls createBottomView() on each successful tree display; that call builds the bar
 * once, resets the count and installs itemListener before the adapter is created. Checking the
 * first keypoint sets a default count of 5, and clearing every check resets it to 0. The next
 * button sends the checked keypoint ids and the count to PostHomeworkActivity.
 */
package com.vallenix.android.t.activity.homework

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import com.vallenix.android.t.data.Keypoint
import com.vallenix.android.t.ui.ChangeCountView
import com.vallenix.android.t.ui.homework.IndividualSubjectItemView
import com.vallenix.android.t.ui.homework.OutlineKeypointTreeAdapterItem
import com.vallenix.android.t.ui.treeview.InMemoryTreeStateManager
import com.vallenix.android.teacher.R
import unnamed.CommonUtils4
import unnamed.DensityUtils
import unnamed.FrogLogger2
import unnamed.KeypointUtils
import unnamed.LogUtils

/**
 * 个性化出题 - 考点树
 */
class IndividualKeypointTreeFragment : BaseKeypointTreeFragment() {

    /**
     * Inflated once and kept, so later calls reuse it and the bar is never added to bottomLayout
     * twice.
     */
    private var bottomView: View? = null
    private var changeCountView: ChangeCountView? = null
    private var nextView: TextView? = null

    private var questionCount: Int = 0
    @JvmField
    var firstCheck = true

    private val countChangeDelegate = object : ChangeCountView.ChangeCountDelegate() {
        override fun onModifyCount(count: Int) {
            // Stores the control's new value and echoes it in the control's text.
            questionCount = count
            changeCountView!!.setCountText((questionCount).toString())
        }
    }

    override fun getViewMode(): Int {
        return 0
    }

    override fun getSourceType(): Int {
        // Source type 1 makes the base log header clicks under "1v1Revision".
        return 1
    }

    override fun createBottomView() {
        if (bottomView == null) {
            bottomView = this.layoutInflater.inflate(R.layout.view_individual_keypoint_bottom, bottomLayout, false)
            val view = bottomView ?: return
            changeCountView = view.findViewById(R.id.change_count_view)
            nextView = view.findViewById(R.id.next_view)
            bottomLayout.addView(view)
        }

        // The count and first-check state reset on every tree display, even when the bar view is
        // reused.
        questionCount = 0
        firstCheck = true
        changeCountView!!.setCountText("0")
        // PADDING is 10dp, giving 10dp of horizontal padding and 5dp of vertical padding.
        changeCountView!!.setPadding(PADDING, PADDING / 2, PADDING, PADDING / 2)
        changeCountView!!.setDelegate(countChangeDelegate)
        nextView!!.setOnClickListener {
            if (questionCount == 0) {
                CommonUtils4.showToastText("请设置出题数量")
                FrogLogger2.getInstance().logClick(FROG_PAGE, "next")
            } else {
                // Moving on needs a non-zero count and at least one checked keypoint; otherwise a
                // toast names what is missing and a plain "next" click is logged.
                val checkedList = KeypointUtils.collectAllChecked(keypoints)
                if (checkedList.size > 0) {
                    val ids = IntArray(checkedList.size)
                    for (i in ids.indices) {
                        val keypoint = checkedList[i] as Keypoint
                        ids[i] = keypoint.id
                    }
                    val activity = activity
                    Log.e(LogUtils.buildLogTag(activity), ids.contentToString())
                    val intent = Intent(activity, PostHomeworkActivity::class.java)
                    intent.putExtra("type", 0)
                    // mode carries keypointSource from the fragment arguments.
                    intent.putExtra("mode", keypointSource)
                    intent.putExtra("keypoint_ids", ids)
                    intent.putExtra("questionCount", questionCount)
                    activity!!.startActivity(intent)
                    FrogLogger2.getInstance().logClick(FROG_PAGE, "nextOK")
                } else {
                    CommonUtils4.showToastText("请选择出题范围")
                    FrogLogger2.getInstance().logClick(FROG_PAGE, "next")
                }

            }
        }

        itemListener = object : OutlineKeypointTreeAdapterItem.KeypointActionListener {
            override fun onPracticeClick(keypoint: Keypoint?) {
                if (keypoint != null) {
                    // Toggle rules: unchecked and partly checked both become checked, and checked
                    // becomes unchecked.
                    val value = IndividualSubjectItemView.CheckedStatus.getStatusFromValue(keypoint.checkedValue)
                    if (value == IndividualSubjectItemView.CheckedStatus.UNCHECK) {
                        keypoint.checkedValue = IndividualSubjectItemView.CheckedStatus.CHECKED.statusValue
                    } else if (value == IndividualSubjectItemView.CheckedStatus.CHECKED) {
                        keypoint.checkedValue = IndividualSubjectItemView.CheckedStatus.UNCHECK.statusValue
                    } else if (value == IndividualSubjectItemView.CheckedStatus.PARTIALLY_CHECKED) {
                        keypoint.checkedValue = IndividualSubjectItemView.CheckedStatus.CHECKED.statusValue
                    }
                }

                val treeAdapter = adapter
                if (treeAdapter != null && keypoint != null) {
                    val manager = treeAdapter.stateManager as InMemoryTreeStateManager<Int?>
                    val keypointMap = treeAdapter.keypointMap
                    if (keypointMap != null) {
                        // Children take the new state first, and then the ancestors are updated
                        // through the adapter's state manager and keypointMap.
                        KeypointUtils.propagateChecked(keypoint)
                        KeypointUtils.updateParentChecked(manager, keypointMap as Map<Int?, Keypoint?>, keypoint)
                    }
                    treeAdapter.notifyDataSetChanged()
                }

                // Only the first check after a reset applies the default of 5, and later checks
                // keep the user's count; unchecking resets the count only when no keypoint is left
                // checked.
                if (keypoint!!.checkedValue == IndividualSubjectItemView.CheckedStatus.CHECKED.statusValue) {
                    if (firstCheck) {
                        firstCheck = false
                        questionCount = 5
                        changeCountView!!.setCountText((questionCount).toString())
                    }
                } else if (keypoint.checkedValue == IndividualSubjectItemView.CheckedStatus.UNCHECK.statusValue
                    && KeypointUtils.collectAllChecked(keypoints).size == 0) {
                    firstCheck = true
                    questionCount = 0
                    changeCountView!!.setCountText(questionCount.toString())
                }
            }

            override fun canPractice(isLeaf: Boolean): Boolean {
                // Returns true only for non-leaf items.
                return !isLeaf
            }
        }
    }

    companion object {
        private const val FROG_PAGE = "1v1Tree"
        private val PADDING = DensityUtils.dp2px(10.0f)
    }
}
