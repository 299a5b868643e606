/*
 * Lets a teacher choose an outline exam setting by picking a major and a province from grids built
 * from filter specifications fetched for the teacher's phase and subject. loadSpecifications fills
 * specificationList and the set of valid major-province keys, seeds the current and initial
 * selections from the user_setting intent extra, and binds both section containers to the inner
 * listener. The containers ask that listener which cells are selected or disabled and report taps
 * to it; the listener updates majorName and provinceName and refreshes the grids. When there is no
 * major, a province tap saves at once through saveSelectedSetting; otherwise the title bar's right
 * view is enabled only for a complete selection that differs from the initial one.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.api.homework.OutlineApis;
import com.vallenix.android.t.data.homework.FilterSpecification;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.ui.homework.OutlineExamSectionContainer;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;
import com.zensazo.android.common.ui.tip.ReloadTipView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BaseTipDialog;
import unnamed.JsonUtils;
import unnamed.ReloadClickListener;
import unnamed.ResultCallback2;
import unnamed.SaveSettingCallback;
import unnamed.StringUtilsKt;
import unnamed.TitleBarDelegate;
import unnamed.UserSession;
import unnamed.ViewIds4;
import unnamed.Intrinsics;

public final class OutlineExamSettingActivity extends BaseActivity {

    /**
     * Shared by both section containers, so their selection and disabled state all come from this
     * activity's fields.
     */
    @NotNull
    public final SectionSelectionListener sectionListener = new SectionSelectionListener();
    /**
     * Holds one buildKey string per fetched specification, such as "Arts-North", so isDisabled can
     * test whether a major-province pair exists.
     */
    @NotNull
    public final HashSet<String> usedKeys = new HashSet<>();
    public boolean hasMajor;
    @Nullable public UserSetting userSetting;
    public List<FilterSpecification> specificationList;
    @Nullable public String majorName;
    @Nullable public String provinceName;
    /**
     * The initial names are the baseline for change detection in onSelect; after a successful load
     * they are never null, with "" meaning nothing was preselected.
     */
    @Nullable public String initialMajorName;
    @Nullable public String initialProvinceName;
    public static final int defaultIndex = 0;

    /**
     * Answers the containers' questions and handles their taps; the boolean argument tells whether
     * the cell belongs to the major grid (true) or the province grid (false).
     */
    private final class SectionSelectionListener implements OutlineExamSectionContainer.SectionFilterDelegate {

        @Override
        public final boolean isSelected(boolean isMajorName, @Nullable String name) {
            if (isMajorName) {
                return Intrinsics.areEqual(name, OutlineExamSettingActivity.this.majorName);
            }
            return Intrinsics.areEqual(name, OutlineExamSettingActivity.this.provinceName);
        }

        @Override
        public final void onSelect(boolean isMajorName, @Nullable String name) {
            boolean enabled;
            if (OutlineExamSettingActivity.this.hasMajor) {
                if(isSelected(isMajorName, name)) {
                    OutlineExamSettingActivity.this.majorName = isMajorName ? "" : OutlineExamSettingActivity.this.majorName;
                    OutlineExamSettingActivity.this.provinceName = isMajorName ? OutlineExamSettingActivity.this.provinceName : "";
                } else {
                    OutlineExamSettingActivity.this.majorName = isMajorName ? name : OutlineExamSettingActivity.this.majorName;
                    OutlineExamSettingActivity.this.provinceName = isMajorName ? OutlineExamSettingActivity.this.provinceName : name;
                }
                if(OutlineExamSettingActivity.this.hasMajor) {
                    ((OutlineExamSectionContainer) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4
                            .major_container)).setupGrid();
                }
                ((OutlineExamSectionContainer) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4
                        .province_container)).setupGrid();

                // Example: initial Arts/North with North changed to South gives enabled true, and
                // both names are non-empty, so the button turns on; tapping South again clears the
                // province to "", so the button turns off.
                enabled = OutlineExamSettingActivity.this.hasMajor ? !Intrinsics.areEqual(OutlineExamSettingActivity.this
                        .majorName, OutlineExamSettingActivity.this.initialMajorName)
                        || !Intrinsics.areEqual(OutlineExamSettingActivity.this.provinceName,
                        OutlineExamSettingActivity.this.initialProvinceName)
                        : !Intrinsics.areEqual(OutlineExamSettingActivity.this.provinceName,
                        OutlineExamSettingActivity.this.initialProvinceName);
                ((CheckedTextView) ((TextBackBar) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.title_bar)).rightView)
                        .setEnabled(enabled && (OutlineExamSettingActivity.this.hasMajor ? !Intrinsics.areEqual(OutlineExamSettingActivity.this.majorName, "") && !Intrinsics
                                .areEqual(OutlineExamSettingActivity.this.provinceName, "") : !Intrinsics
                                .areEqual(OutlineExamSettingActivity.this.provinceName, "")));

            } else {
                // With no major there is nothing to combine, so the tapped province is saved
                // straight away without using the title bar button.
                OutlineExamSettingActivity.this.provinceName = name;
                OutlineExamSettingActivity.saveSelectedSetting(OutlineExamSettingActivity.this);
            }
        }

        // True when no specification exists for the combination while the other side is already chosen.
        @Override
        public final boolean isDisabled(boolean isMajorName, @Nullable String name) {
            // Pairs the candidate name with the current choice on the other side. Example:
            // usedKeys {"Arts-North"}, majorName "Arts", candidate province "South" gives key
            // "Arts-South"; it is missing and the major is chosen, so the cell is disabled. With
            // provinceName "", no major cell is ever disabled.
            String key;
            if(isMajorName) {
                key = OutlineExamSettingActivity.this.buildKey(name, OutlineExamSettingActivity.this.provinceName);
            }else {
                key = OutlineExamSettingActivity.this.buildKey(OutlineExamSettingActivity.this.majorName, name);
            }
            return !OutlineExamSettingActivity.this.usedKeys.contains(key) && (isMajorName ? !Intrinsics.areEqual(OutlineExamSettingActivity.this.provinceName, "") :
                    !Intrinsics.areEqual(OutlineExamSettingActivity.this.majorName, ""));
        }
    }


    /**
     * Shows the tip dialog before the request; onFinish dismisses it, whether the call succeeded
     * or failed.
     */
    public final void loadSpecifications() {
        int phaseId = UserSession.getInstance().getTeacherInfo().getPhase().getId();
        int subjectId = UserSession.getInstance().getTeacherInfo().getSubject().getId();
        pageDelegate.showDialog(BaseTipDialog.class);

        OutlineApis.INSTANCE.buildGetSprintOutline(phaseId, subjectId)
                .call(this, (ResultCallback2<List<FilterSpecification>>) (ResultCallback2) new ResultCallback2<List<? extends FilterSpecification>>() {
                    @Override
                    public final void onSuccess(@Nullable List<? extends FilterSpecification> result) {
                        // A null or empty result changes nothing on screen, so the scroll view and
                        // error tip keep their current visibility.
                        if (result != null && !result.isEmpty()) {

                            ((ScrollView) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.scroll_view))
                                    .setVisibility(View.VISIBLE);
                            ((ReloadTipView) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.api_error_tip))
                                    .setVisibility(View.GONE);

                            specificationList = (List<FilterSpecification>)result;
                            // The saved setting arrives as JSON in the intent; a specification
                            // whose outline and filter ids both match it supplies both the current
                            // and initial names.
                            userSetting = JsonUtils.fromJson(
                                    getIntent().getStringExtra("user_setting"), UserSetting.class);
                            for (FilterSpecification spe : specificationList) {
                                String majorName = spe.getMajorName();
                                hasMajor = !(majorName == null || StringUtilsKt.isBlank(majorName));
                                String key = buildKey(spe.getMajorName(), spe.getProviceName());
                                // Specifications with the same major and province add only one
                                // key.
                                if (!usedKeys.contains(key)) {
                                    usedKeys.add(key);
                                }
                                if(userSetting != null
                                        && spe.getOutlineId() == userSetting.getOutlineId()
                                        && spe.getFilterId() == userSetting.getFilterId()) {
                                    majorName = spe.getMajorName();
                                    String provinceName = spe.getProviceName();
                                    OutlineExamSettingActivity.this.majorName = majorName;
                                    OutlineExamSettingActivity.this.provinceName = provinceName;
                                    OutlineExamSettingActivity.this.initialMajorName = majorName;
                                    OutlineExamSettingActivity.this.initialProvinceName = provinceName;
                                }
                            }

                            // Without a major, province taps save directly, so the confirm button
                            // is hidden.
                            if (!hasMajor) {
                                ((CheckedTextView) ((TextBackBar) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.title_bar))
                                        .rightView).setVisibility(View.GONE);
                            }

                            // Null names become "" so the later comparisons against "" and between
                            // current and initial values work as intended.
                            OutlineExamSettingActivity.this.majorName = OutlineExamSettingActivity
                                    .this.majorName == null ? "" : OutlineExamSettingActivity.this.majorName;
                            OutlineExamSettingActivity.this.provinceName = OutlineExamSettingActivity
                                    .this.provinceName == null ? "" : OutlineExamSettingActivity.this.provinceName;
                            OutlineExamSettingActivity.this.initialMajorName = OutlineExamSettingActivity
                                    .this.initialMajorName == null ? "" : OutlineExamSettingActivity
                                    .this.initialMajorName;
                            OutlineExamSettingActivity.this.initialProvinceName = OutlineExamSettingActivity
                                    .this.initialProvinceName == null ? "" : OutlineExamSettingActivity
                                    .this.initialProvinceName;

                            // Container type 1 is the major grid and type 2 the province grid; the
                            // major grid is hidden when there is no major.
                            if (OutlineExamSettingActivity.this.hasMajor) {
                                ((OutlineExamSectionContainer) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.major_container)).bindData(1, specificationList, sectionListener);
                            }else{
                                ((OutlineExamSectionContainer) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.major_container)).setVisibility(View.GONE);
                            }
                            ((OutlineExamSectionContainer) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.province_container)).bindData(2, specificationList, sectionListener);

                        }
                    }

                    // On failure the content is hidden and the reload tip is shown in its place.
                    @Override
                    public final void onError(@Nullable Throwable e) {
                        ((ScrollView) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.scroll_view)).setVisibility(View.GONE);
                        ((ReloadTipView) OutlineExamSettingActivity.this._$_findCachedViewById(ViewIds4.api_error_tip)).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onFinish() {
                        OutlineExamSettingActivity.this.pageDelegate.dismissDialog(BaseTipDialog.class);
                    }
                });
    }

    /**
     * Looks for the first specification whose major, with null read as "", and province equal the
     * current selection; if none matches, nothing is sent and no dialog is shown.
     */
    public static final void saveSelectedSetting(OutlineExamSettingActivity activity) {
        FilterSpecification specification = null;
        for (FilterSpecification spe : activity.specificationList) {
            String majorName = spe.getMajorName();
            if (majorName == null) {
                majorName = "";
            }
            if (Intrinsics.areEqual(majorName, activity.majorName)
                    && Intrinsics.areEqual(spe.getProviceName(), activity.provinceName)) {
                specification = spe;
                break;
            }
        }
        if (specification != null) {
            // Only the matched specification's outline and filter ids are posted, with type set to
            // 2; the request is made while the tip dialog is shown.
            UserSetting setting = new UserSetting();
            setting.setOutlineId(specification.getOutlineId());
            setting.setFilterId(specification.getFilterId());
            setting.setType(2);

            activity.pageDelegate.showDialog(BaseTipDialog.class);
            OutlineApis.INSTANCE.buildPostUserSetting(setting).call(activity,
                    new SaveSettingCallback(activity));

        }
    }

    /**
     * Joins the two names with '-', reading null as "", so buildKey("Arts", null) gives "Arts-"
     * and buildKey(null, "North") gives "-North".
     */
    public final String buildKey(@Nullable String majorName, @Nullable String provinceName) {
        StringBuilder sb = new StringBuilder();
        sb.append(majorName == null ? "" : majorName).append('-').append(provinceName == null ? "" : provinceName);
        return sb.toString();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before the title bar and error tip are configured; the callbacks run
        // later and use views looked up through the cache.
        loadSpecifications();
        ((TextBackBar) this._$_findCachedViewById(ViewIds4.title_bar)).setDelegate(new TitleBarDelegate(this));
        ((CheckedTextView) ((TextBackBar) this._$_findCachedViewById(ViewIds4.title_bar)).rightView).setEnabled(false);
        ((ReloadTipView) this._$_findCachedViewById(ViewIds4.api_error_tip)).setOnClickListener(new ReloadClickListener(this, 0));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.outline_activity_exam_setting;
    }

    @NotNull
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Nullable
    public final View _$_findCachedViewById(int id) {

        // Views are cached by id on first lookup; a null result is not cached, so a later call
        // looks the view up again.
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

}
