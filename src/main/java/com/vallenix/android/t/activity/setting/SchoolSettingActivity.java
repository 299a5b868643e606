/*
 * School picker that starts on a list of nearby schools from GPS, switches to a remote search
 * while the input holds text, and offers a province and city list on request. LocationFinder
 * reports through locationListener, and onGpsSchoolsLoaded fills nearbySchools and currentCity.
 * Typing runs startSearch, clearing the input cancels searchTask and returns to the nearby list,
 * and tapping the enabled result row runs loadProvinceList. One SchoolListAdapter serves all three
 * modes, with loading footers added and removed around each load. A chosen school is either saved
 * through ProvinceRepository or returned as JSON, and a chosen city opens CitySettingActivity
 * under request code 14.
 */
package com.vallenix.android.t.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.City;
import com.vallenix.android.t.data.setting.GpsSchools;
import com.vallenix.android.t.data.setting.School;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.section.BaseSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.GpsSchoolsTask;
import unnamed.ListDividerThemePlugin;
import unnamed.LocationFinder;
import unnamed.LogUtils;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PrefTableHelper;
import unnamed.AppSettings;
import unnamed.ProvinceRepository;
import unnamed.SchoolListAdapter;
import unnamed.SchoolSearchApi;
import unnamed.ViewId;
import unnamed.WeakBackPressListener;

public class SchoolSettingActivity extends BaseActivity {
    public static final int defaultValue;
    @ViewId(R.id.btn_cancel)
    private TextView cancelView;
    @ViewId(R.id.image_delete)
    private ImageView deleteAllView;
    /**
     * City from the latest GPS result. loadProvinceList negates its id once and lists it at the
     * top, and the item click compares negative ids against it to tell this city from the others.
     */
    public City currentCity;
    @ViewId(com.vallenix.android.teacher.R.id.divider)
    private View dividerView;
    /**
     * While true, a GPS result that arrives when the input holds text leaves the visible list
     * alone; the focus listener sets it back to true when location has not finished.
     */
    public boolean isNearbyMode = true;
    @ViewId(R.id.text_input)
    private EditText inputView;
    /**
     * One adapter serves the nearby, search and province lists; each mode replaces its items and
     * then notifies it.
     */
    public SchoolListAdapter adapter;
    /**
     * Province list with letter headers, built on first use in loadProvinceList and reused
     * afterwards, so the current city is negated and inserted only once.
     */
    public ArrayList provinceSections;
    @ViewId(R.id.result_tip_text)
    private TextView listResultTipView;
    @ViewId(R.id.list_view)
    private ListView listView;
    public GpsSchoolsTask cityLoader;
    public LocationFinder locator;
    public View loadingView;
    public TextView loadingTextView;
    /**
     * Comes from the need_update extra. True saves the chosen school through ProvinceRepository;
     * false returns it to the caller as JSON.
     */
    public boolean needUpdate;
    /**
     * Nearby schools from GPS. The first valid location appends to this list and each later one
     * clears and refills it, so it holds only the latest result.
     */
    public List<School> nearbySchools = new ArrayList<>();
    /**
     * Phase from the phase_id extra, 1 when absent; it is passed on to searches,
     * ProvinceRepository and CitySettingActivity.
     */
    public int phaseId;
    @ViewId(R.id.text_result)
    private TextView resultView;
    @ViewId(R.id.search_bar)
    private View searchBar;
    @ViewId(R.id.search_icon)
    private ImageView searchImageView;
    @ViewId(R.id.divider_section)
    private View sectionDivider;
    /**
     * The search in flight. It is cancelled before a new search starts, when the input becomes
     * blank and when the province list opens.
     */
    public SchoolListCallback searchTask;
    @ViewId(R.id.text_tip)
    private TextView tipView;
    /**
     * On a location timeout only the result row and its divider are hidden; the list keeps
     * whatever it showed.
     */
    public LocationFinder.LocationCallback locationListener = new LocationFinder.LocationCallback() {
        public void onGpsValid(boolean z) {
        }

        public void onLocationTimeout() {
            SchoolSettingActivity.this.resultView.setVisibility(View.GONE);
            SchoolSettingActivity.this.dividerView.setVisibility(View.GONE);
        }
    };
    public View textLoadingView;

    static {
        defaultValue = 0;
    }

    /**
     * Search request that empties the list and shows the loading footer on prepare, and removes
     * that footer again on failure; the success path is not overridden here.
     */
    public class SchoolSearchCallback extends SchoolSearchApi {
        public SchoolSearchCallback(int i, String str) {
            super(i, str);
        }

        @Override
        public final void onFailure(ApiException apiException) {
            super.onFailure(apiException);
            SchoolSettingActivity.this.hideLoadingView();
        }

        @Override
        public final void onPrepare() {
            super.onPrepare();
            SchoolSettingActivity.this.tipView.setVisibility(View.GONE);
            SchoolSettingActivity.this.hideResultViews();
            SchoolSettingActivity.this.adapter.clearItems();
            SchoolSettingActivity.this.adapter.addFooterView(SchoolSettingActivity.this.loadingView);
            SchoolSettingActivity.this.adapter.notifyDataSetChanged();
            SchoolSettingActivity.this.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back-press behaviour comes from the base listener; this subclass adds a cancel click log
     * under the page name.
     */
    public final class CancelClickListener extends WeakBackPressListener {
        public CancelClickListener(Context context) {
            super(context);
        }

        @Override
        public final void onClick(View view) {
            super.onClick(view);
            FrogLogger2.getInstance().logClick(SchoolSettingActivity.this.getPageName(), "cancel");
        }
    }

    /**
     * Counterpart of the addFooterView calls in onPrepare and loadProvinceList.
     */
    public final void hideLoadingView() {
        this.adapter.removeFooterView(this.loadingView);
        this.adapter.notifyDataSetChanged();
    }

    public final void hideResultViews() {
        this.resultView.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.GONE);
    }

    /**
     * Resets to an empty visible list with the tip and result row hidden; callers fill the adapter
     * afterwards.
     */
    public final void showListView() {
        this.tipView.setVisibility(View.GONE);
        hideResultViews();
        this.adapter.clearItems();
        this.adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for high-accuracy fixes every 5000 ms without address lookup, delivered on the main
     * looper. A SecurityException from missing location permission is logged rather than crashing
     * the screen.
     */
    public final void requestLocation() {
        try {
            LocationFinder.LocateOptions options = new LocationFinder.LocateOptions();
            options.intervalMillis = 5000L;
            options.highAccuracy = true;
            options.needAddress = false;
            this.locator.startLocating(options, getMainLooper());
        } catch (SecurityException e) {
            LogUtils.logException(this, e);
        }
    }

    /**
     * notFound true is the "school not found" mode. The span 4..length+4 colours the typed text, assuming
     * it sits at offset 4 of the formatted string; a 3-character input colours chars 4 to 7.
     */
    public final void showSearchResults(List<? extends BaseSection> list, boolean notFound) {
        if (notFound) {
            String inputText = getInputText();
            showResultText(CommonUtils4.buildColoredText(this, getString(R.string.tip_school_not_found, inputText), R.color.text_002, 4, inputText.length() + 4));
        } else {
            // The result row is shown only when no returned name starts with the typed text. For
            // example, typing Lake with results West Lake School and Lakeview School finds a
            // prefix match, so no row appears. The row is then enabled so its click opens the
            // province list, unlike showResultText, which leaves it disabled.
            boolean prefixMatched = false;
            String inputText2 = getInputText();
            for (BaseSection section : list) {
                if (section.getName().startsWith(inputText2)) {
                    prefixMatched = true;
                    break;
                }
            }
            if (!prefixMatched) {
                // The colour span 0 to 5 covers the whole five-character prompt.
                showResultText(CommonUtils4.buildColoredText(this, "没有找到？", R.color.text_002, 0, 5));
                this.resultView.setEnabled(true);
            }
            if (this.listResultTipView.getVisibility() == View.GONE) {
                this.listResultTipView.setVisibility(View.VISIBLE);
            }
            this.listResultTipView.setText("搜索结果");
        }
        // Both modes end by replacing the adapter's sections with the given list.
        this.adapter.setSections(list);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ListDividerThemePlugin.getInstance2().setBackground(this.searchBar, R.color.bg_013);
        ListDividerThemePlugin.getInstance2().setImageResource(this.searchImageView, R.drawable.search_icon_search);
        ListDividerThemePlugin.getInstance2().setImageResource(this.deleteAllView, R.drawable.search_icon_delete);
        ListDividerThemePlugin.getInstance2().setHintTextColor(this.inputView, R.color.search_text_edit_hint);
        ListDividerThemePlugin.getInstance2().setTextColor(this.inputView, R.color.text_014);
        ListDividerThemePlugin.getInstance2().setTextColor(this.cancelView, R.color.text_014);
        ListDividerThemePlugin.getInstance2().setBackground(this.sectionDivider, R.color.search_input_divider);
        ListDividerThemePlugin.getInstance2().setBackground(this.resultView, R.color.bg_015);
        ListDividerThemePlugin.getInstance2().setTextColor(this.resultView, R.color.search_text_tip);
        ListDividerThemePlugin.getInstance2().setTextColor(this.tipView, R.color.search_text_tip_light);
        ListDividerThemePlugin.getInstance2().setBackground(this.dividerView, R.color.search_list_divider);
        ListDividerThemePlugin.getInstance2().setBackground(this.listResultTipView, R.color.bg_list_section);
        ListDividerThemePlugin.getInstance2().setTextColor(this.listResultTipView, R.color.text_001);
        ListDividerThemePlugin.getInstance2().setSelector(this.listView, R.drawable.ytkui_selector_bg_list_item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String str = "school";
        // Only request 14, the city screen, with RESULT_OK is handled. With needUpdate only
        // RESULT_OK is passed on, without data; otherwise the school extra is copied into a fresh
        // intent. This screen finishes in both cases, while a cancelled city screen leaves it
        // open.
        if (requestCode == 14 && RESULT_OK == resultCode) {
            if (this.needUpdate) {
                setResult(RESULT_OK);
            } else if (intent != null) {
                String stringExtra = intent.getStringExtra(str);
                intent = new Intent();
                intent.putExtra(str, stringExtra);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getResources().getString(com.vallenix.android.teacher.R.string.app_name);
        // Clearing this flag removes the school new-dot that PersonalInfoActivity shows on resume.
        AppSettings.getInstance().setHasSettingTip(false);
        this.needUpdate = getIntent().getBooleanExtra("need_update", false);
        this.phaseId = getIntent().getIntExtra("phase_id", 1);
        // The locator and its callback must exist before init, which may call requestLocation
        // straight away.
        this.locator = new LocationFinder(this);
        this.locator.callback = this.locationListener;
        init();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        CommonUtils4.hideKeyboard(this, this.inputView);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = grantResults.length;
        boolean allGranted = length > 0;
        for (int index = 0; index < length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                continue;
            }
        }
        // 16 is the request code used in init. When all permissions are granted, locating starts;
        // otherwise the nearby list stays empty and shows the tip.
        if (allGranted && requestCode == 16) {
            requestLocation();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_school_setting;
    }

    public final void refreshNearbyList() {
        // With no nearby schools, the list and header are hidden and the tip view is shown. This
        // branch touches no adapter, which is what lets init call it before the adapter exists.
        if (this.nearbySchools == null || this.nearbySchools.size() == 0) {
            this.listResultTipView.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
            this.tipView.setVisibility(View.VISIBLE);
            hideResultViews();
            return;
        }
        // Otherwise the loading footer is dropped, the list is reset, and the nearby schools fill
        // it under the nearby header.
        hideLoadingView();
        showListView();
        this.listResultTipView.setVisibility(View.VISIBLE);
        this.listResultTipView.setText(getResources().getString(R.string.profile_school_nearby));
        this.adapter.setSchools(this.nearbySchools);
        this.adapter.notifyDataSetChanged();
    }

    public final void init() {
        // Runs before the adapter and loading views are created below; nearbySchools is still
        // empty here, so only the tip branch runs.
        refreshNearbyList();
        this.resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils4.hideKeyboard(SchoolSettingActivity.this, SchoolSettingActivity.this.inputView);
                // The result row leads to the province list, with the keyboard hidden first.
                loadProvinceList(SchoolSettingActivity.this);
            }
        });
        this.loadingView = LayoutInflater.from(this).inflate(R.layout.view_list_loading, null);
        this.textLoadingView = LayoutInflater.from(this).inflate(R.layout.view_list_text_loading, null);
        this.loadingTextView = (TextView) this.textLoadingView.findViewById(R.id.text);
        this.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean z) {
                if (z) {
                    ListDividerThemePlugin.getInstance2().setBackground(SchoolSettingActivity.this.sectionDivider, R.color.search_input_divider_focused);
                    // If location has not finished and the screen left nearby mode, focusing the
                    // input returns to the nearby list and drops the text loading footer.
                    if (!SchoolSettingActivity.this.locator.locationDone && !SchoolSettingActivity.this.isNearbyMode) {
                        SchoolSettingActivity.this.isNearbyMode = true;
                        SchoolSettingActivity.this.adapter.removeFooterView(SchoolSettingActivity.this.textLoadingView);
                        SchoolSettingActivity.this.refreshNearbyList();
                    }
                    return;
                }
                ListDividerThemePlugin.getInstance2().setBackground(SchoolSettingActivity.this.sectionDivider, R.color.search_input_divider);
            }
        });
        this.inputView.setOnKeyListener(new EnterKeyListener());
        this.inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text drives the mode. For example, two spaces trim to empty, so
                // searchTask is cancelled and the nearby list returns, while any non-blank text
                // starts a new search on every change.
                String trim = editable.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    startSearch(SchoolSettingActivity.this, trim);
                } else {
                    LogUtils.trace(SchoolSettingActivity.this);
                    if (SchoolSettingActivity.this.searchTask != null) {
                        SchoolSettingActivity.this.searchTask.cancel();
                    }
                    SchoolSettingActivity.this.refreshNearbyList();
                }
                SchoolSettingActivity.this.updateClearButton(trim);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        // Sets the clear button for any text already present when init runs.
        updateClearButton(this.inputView.getText().toString().trim());
        this.deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires the watcher, which cancels any search and refreshes the nearby
                // list; the explicit refresh then repeats that step.
                SchoolSettingActivity.this.inputView.setText("");
                SchoolSettingActivity.this.refreshNearbyList();
            }
        });
        this.cancelView.setOnClickListener(new CancelClickListener(this));
        this.adapter = new SchoolListAdapter(this, 1);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                BaseSection baseSection = (BaseSection) adapterView.getItemAtPosition(i);
                // Null items and section headers are ignored. A copy is edited so the name changes
                // below do not alter the adapter's items.
                if (baseSection != null && !baseSection.isSection()) {
                    BaseSection copy = baseSection.copy();
                    // Negative ids mark city entries. Any city other than currentCity opens
                    // CitySettingActivity with the phase and need_update passed on, and its result
                    // comes back as request 14. The GPS city itself, whose id loadProvinceList
                    // negated, is picked as a school named through the 其他(%s) format instead; for
                    // example, city id 310 is listed as -310 and matches currentCity.
                    if (copy.getId() < 0) {
                        if (SchoolSettingActivity.this.currentCity == null || SchoolSettingActivity.this.currentCity.getId() != copy.getId()) {
                            Intent cityIntent = new Intent(SchoolSettingActivity.this, CitySettingActivity.class);
                            cityIntent.putExtra("idName", copy.getId());
                            cityIntent.putExtra("phase_id", SchoolSettingActivity.this.phaseId);
                            cityIntent.putExtra("need_update", SchoolSettingActivity.this.needUpdate);
                            SchoolSettingActivity.this.startActivityForResult(cityIntent, 14);
                            return;
                        }
                        copy.setName(String.format("其他(%s)", copy.getName()));
                    } else {
                        String name = copy.getName();
                        // A trailing parenthesised suffix is stripped, so No.1 School(East)
                        // becomes No.1 School. The lastIndexOf > 0 test keeps names that begin
                        // with a bracket intact.
                        int lastIndexOf = name.lastIndexOf("(");
                        if (lastIndexOf > 0 && name.endsWith(")")) {
                            copy.setName(name.substring(0, lastIndexOf));
                        }
                    }
                    if (SchoolSettingActivity.this.needUpdate) {
                        ProvinceRepository.getInstance(SchoolSettingActivity.this.phaseId).setSchool(SchoolSettingActivity.this, copy);
                    } else {
                        // Before returning, the stored login outline info is removed from user
                        // prefs and the school is handed back as JSON under the school extra.
                        PrefTableHelper.remove(UniPrefStore.getInstance().getUserPrefs(), "login.user.outline.info");
                        Intent intent = new Intent();
                        intent.putExtra("school", copy.writeJson());
                        SchoolSettingActivity.this.setResult(RESULT_OK, intent);
                        SchoolSettingActivity.this.finish();
                    }
                }
            }
        });
        this.listResultTipView.setVisibility(View.GONE);
        // Locating starts at once when both location permissions are held. Otherwise they are
        // requested with code 16, handled in onRequestPermissionsResult, and if requestPermissions
        // returns false a dialog for the fine permission is shown.
        if (PermissionHelper.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            requestLocation();
        } else if (!PermissionHelper.requestPermissions(this, 16, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")) {
            PermissionUtils.showPermissionDialog(this, "", 16, "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    public final String getInputText() {
        return this.inputView.getText().toString().trim();
    }

    public final void showResultText(CharSequence charSequence) {
        this.resultView.setText(charSequence);
        this.resultView.setVisibility(View.VISIBLE);
        this.resultView.setEnabled(false);
        this.dividerView.setVisibility(View.VISIBLE);
    }

    public final void updateClearButton(String str) {
        if (TextUtils.isEmpty(str)) {
            this.deleteAllView.setVisibility(View.GONE);
        } else {
            this.deleteAllView.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
    }

    public static void onGpsSchoolsLoaded(SchoolSettingActivity schoolSettingActivity, GpsSchools gpsSchools) {
        // Results are ignored when the locator used its fallback or the result is null.
        if (schoolSettingActivity.locator.fallbackUsed || gpsSchools == null) {
            return;
        }
        // The first valid result appends to the still-empty list; later ones clear it first.
        if (!schoolSettingActivity.locator.validLocation) {
            schoolSettingActivity.locator.validLocation = true;
        } else {
            schoolSettingActivity.nearbySchools.clear();
        }
        schoolSettingActivity.currentCity = gpsSchools.getCity();
        schoolSettingActivity.nearbySchools.addAll(Arrays.asList(gpsSchools.getSchools()));
        // In nearby mode, text already typed keeps the search results on screen and stops here,
        // although nearbySchools and currentCity are already updated. Otherwise, and whenever the
        // screen is not in nearby mode, the adapter is switched to the nearby schools.
        if (schoolSettingActivity.isNearbyMode) {
            if (CommonUtils4.isNotBlank(schoolSettingActivity.getInputText())) {
                return;
            }
            schoolSettingActivity.hideLoadingView();
            schoolSettingActivity.inputView.setText("");
            schoolSettingActivity.showListView();
        }
        // The nearby header is shown, focus is taken off the input and the keyboard is hidden.
        schoolSettingActivity.adapter.removeFooterView(schoolSettingActivity.textLoadingView);
        schoolSettingActivity.adapter.setSchools(schoolSettingActivity.nearbySchools);
        schoolSettingActivity.adapter.notifyDataSetChanged();
        schoolSettingActivity.inputView.clearFocus();
        schoolSettingActivity.listResultTipView.setVisibility(View.VISIBLE);
        schoolSettingActivity.listResultTipView.setText(schoolSettingActivity.getResources().getString(R.string.profile_school_nearby));
        CommonUtils4.hideKeyboard(schoolSettingActivity, schoolSettingActivity.inputView);
    }

    public static void focusInput(SchoolSettingActivity schoolSettingActivity) {
        schoolSettingActivity.inputView.requestFocus();
        CommonUtils4.showKeyboard(schoolSettingActivity, schoolSettingActivity.inputView);
    }

    public static void loadProvinceList(SchoolSettingActivity schoolSettingActivity) {
        if (schoolSettingActivity.searchTask != null) {
            schoolSettingActivity.searchTask.cancel();
        }
        schoolSettingActivity.listResultTipView.setVisibility(View.GONE);
        schoolSettingActivity.adapter.addFooterView(schoolSettingActivity.loadingView);
        schoolSettingActivity.showListView();
        LogUtils.trace(schoolSettingActivity);
        // Built only on the first call. The province data is read from a raw resource when the
        // repository holds none: schoolLevel 2 chooses provinces_gaozhong and any other value
        // provinces_chuzhong.
        if (schoolSettingActivity.provinceSections == null) {
            schoolSettingActivity.provinceSections = new ArrayList();
            // The phase's repository instance is obtained first, before the static schoolLevel and
            // currentProvinces reads below.
            Objects.requireNonNull(ProvinceRepository.getInstance(schoolSettingActivity.phaseId));
            if (ProvinceRepository.currentProvinces().size() == 0) {
                ProvinceRepository.loadProvinces((ProvinceRepository.schoolLevel == 2 ? 1 : 0) != 0 ? R.raw.provinces_gaozhong : R.raw.provinces_chuzhong);
            }
            schoolSettingActivity.provinceSections.addAll(ProvinceRepository.currentProvinces());
            ProvinceRepository.getInstance(schoolSettingActivity.phaseId).addLetterHeaders(schoolSettingActivity.provinceSections);
            // With a GPS city, the list starts with a GPS section header (id -1) and then the city
            // with its id negated, for example GPS header, city -310, then the letter sections.
            // The header is a section, so clicks on it are ignored.
            if (schoolSettingActivity.currentCity != null) {
                BaseSection baseSection = schoolSettingActivity.currentCity;
                baseSection.setId(-baseSection.getId());
                schoolSettingActivity.provinceSections.add(0, schoolSettingActivity.currentCity);
                baseSection = new BaseSection();
                baseSection.setId(-1);
                baseSection.setName(schoolSettingActivity.getResources().getString(R.string.positioning_gps));
                baseSection.setSection(true);
                schoolSettingActivity.provinceSections.add(0, baseSection);
            }
        }
        // The loading footer added above is removed, and the list is shown in not-found mode, so
        // the result row names the typed text.
        schoolSettingActivity.hideLoadingView();
        schoolSettingActivity.showSearchResults(schoolSettingActivity.provinceSections, true);
    }

    /**
     * Only one search runs at a time: the previous one is cancelled, the list header is hidden,
     * and the new SchoolListCallback is given the phase and the query twice.
     */
    public static void startSearch(SchoolSettingActivity schoolSettingActivity, String str) {
        if (schoolSettingActivity.searchTask != null) {
            schoolSettingActivity.searchTask.cancel();
        }
        LogUtils.trace(schoolSettingActivity);
        schoolSettingActivity.listResultTipView.setVisibility(View.GONE);
        schoolSettingActivity.searchTask = new SchoolListCallback(schoolSettingActivity, schoolSettingActivity.phaseId, str, str);
        schoolSettingActivity.searchTask.call(schoolSettingActivity);
    }

    /**
     * These static accessors expose private views to code outside this class.
     */
    public static EditText getInputView(SchoolSettingActivity schoolSettingActivity) {
        return schoolSettingActivity.inputView;
    }

    public static void hideTipView(SchoolSettingActivity schoolSettingActivity) {
        schoolSettingActivity.tipView.setVisibility(View.GONE);
    }

    public static ListView getListView(SchoolSettingActivity schoolSettingActivity) {
        return schoolSettingActivity.listView;
    }

    public static View getSectionDivider(SchoolSettingActivity schoolSettingActivity) {
        return schoolSettingActivity.sectionDivider;
    }
}
