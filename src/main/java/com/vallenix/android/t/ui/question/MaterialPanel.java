/*
 * Panel that shows a question's material text above a container of further views. bindQuestion
 * converts the material's underline tags, adds an emphasized 材料 prefix for most question types,
 * and passes the text with the material id to the UBB view. applyTextSize forwards size changes to
 * the container's children.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.TextPatternUtils;
import unnamed.ViewComponent;
import unnamed.ViewId;

/**
 * 题目材料面板
 */
public class MaterialPanel extends FbLinearLayout implements ViewComponent {
    @ViewId(R.id.ubb_material)
    private UniUbbView materialView;
    @ViewId(R.id.container_material)
    private ViewGroup containerMaterial;

    public MaterialPanel(Context context) {
        super(context);
    }

    public MaterialPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Inflating with this as parent makes the layout's views children before injectView binds
        // the fields.
        inflater.inflate(R.layout.view_material_panel, this);
        AppHelper.injectView(this, this);
        materialView.gestureLocked = true;
    }

    public final void bindQuestion(Question question) {
        Material material = question.getMaterial();
        // getMaterial() must return a material, or this line throws NullPointerException.
        String text = CommonUtils3.convertUnderlineTags(material.getContent());

        // 拆目字段的改错不用加前缀
        if (!CommonUtils4.isShortEssayError(question.getType())) {
            text = TextPatternUtils.addEmphasizedPrefix(text, "材料");
        }

        materialView.setContentAndUbb(material.getId(), text);
    }

    @Override
    public final void applyTextSize(int level) {
        // The null check covers a layout without container_material. Only direct children that
        // implement ViewComponent are resized, so materialView changes here only if it is one of
        // them.
        if (containerMaterial != null) {
            for (int i = 0; i < containerMaterial.getChildCount(); i++) {
                View view = containerMaterial.getChildAt(i);
                if (view instanceof ViewComponent) {
                    ((ViewComponent) view).applyTextSize(level);
                }
            }
        }
    }

    public ViewGroup getContainerMaterial() {
        return containerMaterial;
    }

    public UniUbbView getMaterialView() {
        return materialView;
    }

    public void setScrollView(ScrollView scrollView) {
        materialView.setScrollView(scrollView);
    }
}
