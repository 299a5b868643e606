/*
 * Lays out single-choice options one per row or two per row, and reports which options are in the
 * excluded state. setOptions rebuilds every child: it trims and formats the option texts, creates
 * one OptionItem per option tagged with its index, and in two-per-row mode packs the items into
 * horizontal rows. Those rows add a level of nesting, so getExcludes walks into them itself
 * instead of using the parent's scan. Set the two-per-row flag before setOptions, because
 * getExcludes assumes the layout that flag produced.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnswerTextUtils;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;

/**
 * 单选题选项
 * 若成员变量中的 canShowTwoOptionInOneLine 为 true，则每行显示 2 个选项，否则显示 1 个选项
 */
public class ClozeOptionPanel extends SingleOptionPanel {
    public static final int NO_VALUE = 0;
    public boolean canShowTwoOptionInOneLine; // 是否一行显示两个选项

    public ClozeOptionPanel(Context context) {
        super(context);
    }

    public ClozeOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClozeOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanShowTwoOptionInOneLine(boolean canShowTwoOptionInOneLine) {
        this.canShowTwoOptionInOneLine = canShowTwoOptionInOneLine;
    }

    @Override
    public int[] getExcludes() {
        // 不显示两个选项在一行时，就按照正常的元素按照方式获取选项
        if (!canShowTwoOptionInOneLine) {
            return super.getExcludes();
        }

        // 显示两个选项一行时，需要对 LinearLayout 进行解析
        List<Integer> excludes = new ArrayList<Integer>();
        // Looks exactly one level down into the horizontal rows built by setOptions; in this mode
        // an OptionItem sitting directly in the panel is not counted.
        for (int idx = 0; idx < getChildCount(); idx++) {
            View child = getChildAt(idx);
            if (child instanceof LinearLayout) {
                // 按照层级老老实实的往下去
                LinearLayout linearLayout = (LinearLayout) child;
                for (int lineIdx = 0; lineIdx < linearLayout.getChildCount(); lineIdx++) {
                    View layoutChild = linearLayout.getChildAt(lineIdx);
                    if (layoutChild instanceof OptionItem) {
                        OptionItem optionItem = (OptionItem) layoutChild;
                        if (optionItem.optionButton.isExcludedState()) {
                            Integer tag = (Integer) optionItem.getTag();
                            excludes.add(tag);
                        }
                    }
                }
            }
        }
        return CommonUtils4.sortedUnique(CommonUtils3.toIntArray(excludes));
    }

    @Override
    public final void setOptions(String[] options, int[] answer, int[] teacherAnswer) {
        // Every call starts from an empty panel and a new items list, so repeated calls never
        // stack old options.
        removeAllViews();
        // 保存 item 的引用
        items = new ArrayList<OptionItem>();
        boolean isDone = false;
        if (teacherAnswer != null) {
            // When the chosen answer equals the teacher's answer, every item is bound as
            // unselected and only the answer marking shows.
            isDone = Arrays.equals(teacherAnswer, answer);
        }
        // 先把选项的内容装好再说，没内容则为空
        for (int index = 0; index < options.length; index++) {
            String content = options[index];
            if (content != null) {
                // 去除空白符
                content = content.trim();
            } else {
                // 有时候选项内容为空
                content = "";
            }
            // The caller's options array is overwritten in place with the formatted text.
            options[index] = AnswerTextUtils.formatAnswerText(index, content);
        }

        LinearLayout lastGroup = new FbLinearLayout(getContext());
        lastGroup.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int index = 0; index < options.length; index++) {
            OptionItem item = new OptionItem(getContext());
            items.add(item);

            // Zero width with weight 1 splits a row evenly between two items, and a lone last item
            // fills the whole row.
            LinearLayout.LayoutParams itemLayoutParams =
                    new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1); // 2 个选项一行

            tagItem(item, index); // 打上 tag 号
            if (!canShowTwoOptionInOneLine) {
                addView(item, layoutParams);
            } else {
                lastGroup.addView(item, itemLayoutParams);
                // group 等于 2 个控件，或者 该 item 已经到最后了，是 单数
                if ((index%2 != 0) || index == options.length-1) {
                    addView(lastGroup, layoutParams);
                    // 生成全新的 Group
                    lastGroup = new FbLinearLayout(getContext());
                    lastGroup.setOrientation(LinearLayout.HORIZONTAL);
                }
            }

            boolean isSelected = CommonUtils5.containsInt(answer, index);
            boolean isAnswerIndex = CommonUtils5.containsInt(teacherAnswer, index);
            if (isDone) {
                item.bindOption(getOptionType(), options[index], index, false, isAnswerIndex);
            } else {
                item.bindOption(getOptionType(), options[index], index, isSelected, isAnswerIndex);
            }
        }
    }
}
