/*
 * Shows a list of quizzes for the teacher to pick from and saves the choice. A loader fetches the
 * quizzes for the teacher's phase, and onRefresh sorts them by the romanized form of their first
 * two characters, adds letter section headers, and puts an "@" section on top for location
 * results. An IP lookup and coordinate lookups (from last-known fixes and live listener updates)
 * then compete to fill that section with quizzes whose names start like the detected city.
 * locationPriority decides which source wins, and a 5-second timer ends the search. Tapping a quiz
 * either opens major selection or sends UpdateQuizApi, and then the screen finishes with
 * RESULT_OK.
 */
package com.vallenix.android.t.activity.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Quiz;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.BaseTipDialog;
import unnamed.CancellableTask;
import unnamed.CityByCoordinateCall;
import unnamed.CommonUtils4;
import unnamed.DataLoaderCallback;
import unnamed.FragmentHost;
import unnamed.IpLocationApi;
import unnamed.FrogLogger2;
import unnamed.ListItem;
import unnamed.LocationHelper;
import unnamed.LocationUpdateListener;
import unnamed.LogUtils;
import unnamed.MainThreadUtils;
import unnamed.QuizListAdapter;
import unnamed.QuizListApi;
import unnamed.LoadingDialog;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.UpdateQuizApi;
import unnamed.ViewId;

public class QuizSelectActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;
    QuizListAdapter adapter;
    /**
     * Header letters in the order the header loop walks them. '@' (0x40) sorts before 'A', and
     * every romanized value starts with an uppercase letter, so the loop always moves past '@'
     * without adding a header for it.
     */
    String indexLetters = "@ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Maps the first two characters of a quiz name to a romanized key. Both the sort and the
     * header loop call methods on the looked-up value, so every quiz name is expected to start
     * with one of these keys. Because the comparison is case-sensitive, "ShAnDong", "ShAnXi",
     * "ShaanXi" and "ShangHai" sort in that order, since 'A' (0x41) comes before 'a'.
     */
    Map<String, String> provinceNames;
    /**
     * The rows handed to the adapter, mixing section headers (isSection) and quiz rows. After
     * onRefresh, index 0 is the "@" header and the location rows start at index 1, up to the first
     * letter header.
     */
    List<ListItem> teacherItems;
    /**
     * The quiz already in the session when the screen opened. Tapping it again just finishes the
     * screen, with no API call.
     */
    Quiz currentQuiz = null;
    /**
     * Set by the 5-second timer. Once it is true, IP and coordinate results that arrive later are
     * dropped.
     */
    boolean timedOut = false;
    /**
     * False until a lookup first replaces the placeholder row. That first success removes only
     * index 1; later successes clear every location row.
     */
    boolean hasLocation = false;
    /**
     * Priority of the source that last filled the location section, with -1 meaning none yet. A
     * coordinate result is dropped if this value is greater than its own priority, and the IP
     * result is dropped once this value is above 1.
     */
    int locationPriority = -1;
    /**
     * Set only inside onRefresh, so onDestroy must handle null when no refresh has happened.
     */
    LocationManager locationManager;
    List<Quiz> quizzes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentQuiz = UserSession.getInstance().getTeacherInfo().getQuiz();

        // Filled through an anonymous HashMap subclass with an instance initializer. Long names
        // are cut to two characters ("黑龙", "内蒙") because only two characters are ever looked up.
        provinceNames = new HashMap<String, String>() {
            {
                put("安徽", "AnHui");
                put("北京", "BeiJing");
                put("重庆", "ChongQing");
                put("福建", "FuJian");
                put("甘肃", "GanSu");
                put("广东", "GuangDong");
                put("广西", "GuangXi");
                put("贵州", "GuiZhou");
                put("海南", "HaiNan");
                put("河北", "HeBei");
                put("黑龙", "HeiLongjiang");
                put("河南", "HeNan");
                put("湖北", "HuBei");
                put("湖南", "HuNan");
                put("江苏", "JiangSu");
                put("江西", "JiangXi");
                put("吉林", "JiLin");
                put("辽宁", "LiaoNing");
                put("内蒙", "NeiMenggu");
                put("宁夏", "NingXia");
                put("青海", "QingHai");
                put("陕西", "ShaanXi");
                put("山东", "ShAnDong");
                put("上海", "ShangHai");
                put("山西", "ShAnXi");
                put("四川", "SiChuan");
                put("台湾", "TaiWan");
                put("天津", "TianJin");
                put("新疆", "XinJiang");
                put("西藏", "XiZang");
                put("云南", "YunNan");
                put("浙江", "ZheJiang");
            }
        };
        teacherItems = new ArrayList<ListItem>();

        // Loader 0. loadData fetches the list, setResult stores it in quizzes, getFallbackData
        // returns the current list, and onRefresh rebuilds teacherItems and starts locating.
        getSupportLoaderManager().initLoader(0, savedInstanceState, new DataLoaderCallback() {
            @Override
            public FragmentHost getPageController() {
                return contextDelegate;
            }

            @Override
            public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                return LoadingDialog.class;
            }

            @Override
            public void setResult(Object data) {
                QuizSelectActivity.this.quizzes = (List<Quiz>) data;
            }

            @Override
            public Object getFallbackData() {
                return QuizSelectActivity.this.quizzes;
            }

            @Override
            public Object loadData() throws Exception {
                // Runs QuizListApi for the session teacher's phase id through syncCall and returns
                // its result as the quiz list.
                return (List<Quiz>) new QuizListApi(UserSession.getInstance().getTeacherInfo().getPhase().getId())
                        .syncCall(QuizSelectActivity.this);
            }

            @Override
            public void onRefresh() {
                // With no quizzes loaded, the sorted part is skipped, but the location header and
                // placeholder are still added below.
                if (quizzes != null && teacherItems != null) {
                    // Cleared first so that a repeated refresh does not duplicate rows.
                    teacherItems.clear();

                    for (Quiz sch : quizzes) {
                        ListItem<Quiz> item = new ListItem<Quiz>(sch);
                        item.label = sch.getName();
                        teacherItems.add(item);
                    }

                    // Compares the romanized keys of the labels. A one-character label is compared
                    // as it is, so a lone "B" would sort before "BeiJing" because it is a shorter
                    // prefix. For example, "北京…" maps to "BeiJing" and "安徽…" to "AnHui", so the
                    // Anhui row comes first.
                    Comparator quizNameComparable = new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            ListItem<Quiz> o1 = (ListItem<Quiz>) obj1;
                            ListItem<Quiz> o2 = (ListItem<Quiz>) obj2;
                            return (o1.label.length() == 1 ? o1.label : provinceNames.get(o1.label.substring(0, 2)))
                                    .compareTo(o2.label.length() == 1 ? o2.label : provinceNames.get(o2.label.substring(0,
                                            2)));
                        }
                    };

                    Collections.sort(teacherItems, quizNameComparable);

                    // insert a letter header before the first item of each initial
                    for (int i = 0, n = 0; i < teacherItems.size() && n < indexLetters.length(); ) {
                        ListItem<Quiz> item = teacherItems.get(i);
                        char name = provinceNames.get(item.label.substring(0, 2)).charAt(0);
                        // Walks the rows (i) and the letters (n) together. On a match, a header is
                        // inserted at i, and i then steps onto the same item while n moves to the
                        // next letter, so each letter gets at most one header. Trace for AnHui,
                        // BeiJing: '@' < 'A', so n becomes 1; 'A' matches, giving a header at 0
                        // with i=1, n=2; AnHui's 'A' < 'B', so i becomes 2; BeiJing matches 'B',
                        // giving a header at 2.
                        if (name == indexLetters.charAt(n)) {
                            ListItem<String> letter = new ListItem<String>(String.valueOf(indexLetters.charAt(n)),
                                    String.valueOf(indexLetters.charAt(n)), 1, true, false);
                            teacherItems.add(i, letter);
                            i++;
                            n++;
                        } else if (name > indexLetters.charAt(n)) {
                            n++;
                        } else {
                            i++;
                        }
                    }
                }

                // A SecurityException from a step not wrapped on its own skips the rest of the
                // location setup, but the rows built so far are still pushed to the adapter at the
                // end.
                try {
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Header row for the location section at index 0, built like the letter
                    // headers. Its disabled placeholder row at index 1 reads "locating".
                    ListItem<Quiz> letter = new ListItem<Quiz>("", "@", 1, true, false);
                    teacherItems.add(0, letter);
                    Quiz locatingQuiz = new Quiz();
                    locatingQuiz.setName("定位中");
                    ListItem<Quiz> locating = new ListItem<Quiz>(locatingQuiz);
                    locating.enabled = false;
                    teacherItems.add(1, locating);

                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

                    // IP-based city lookup. A success fills the location rows and records priority
                    // 1, which overrides last-known-fix results at priority 0.
                    new IpLocationApi(LocationHelper.buildDefaultQuery()) {
                        @Override
                        protected void onSuccess(Object result) {
                            String cityName = (String) result;
                            super.onSuccess(cityName);
                            if (getLocationPriority(QuizSelectActivity.this) > 1) {
                                return;
                            }

                            if (StringUtils.isBlank(cityName) || timedOut || locationPriority > 1) {
                                return;
                            }
                            // Only the first two characters of the city name are matched against
                            // the first two characters of each quiz name.
                            String placeMsg = cityName.substring(0, 2);
                            if (!hasLocation) {
                                hasLocation = true;
                                teacherItems.remove(1);
                            } else {
                                // Removes the previous location rows, stopping at the first
                                // section header or at the end of the list.
                                while (1 < teacherItems.size() && !teacherItems.get(1).isSection) {
                                    teacherItems.remove(1);
                                }
                            }

                            boolean found = false;
                            // Loops backwards while always inserting at index 1, so the matches
                            // keep their list order. For example, matches [X1, X2] insert X2
                            // first, then X1 before it, giving X1, X2.
                            for (int i = quizzes.size() - 1; i >= 0; i--) {
                                if (placeMsg.equals(quizzes.get(i).getName().substring(0, 2))) {
                                    teacherItems.add(1, new ListItem(quizzes.get(i)));
                                    found = true;
                                }
                            }
                            // When no quiz matches the city, a disabled row reading "GPS
                            // positioning failed, please check settings" takes their place.
                            if (!found) {
                                Quiz quiz = new Quiz();
                                quiz.setName("GPS定位失败，请检查相关设置");
                                ListItem<Quiz> item = new ListItem<Quiz>(quiz);
                                item.enabled = false;
                                teacherItems.add(1, item);
                            }

                            locationPriority = 1;

                            adapter.setItems(teacherItems);
                            adapter.notifyDataSetChanged();
                        }
                    }.call(QuizSelectActivity.this);

                    try {
                        // Each provider's last-known fix, when not null, starts a coordinate
                        // lookup at priority 0. Results of equal priority overwrite each other in
                        // arrival order, because the check uses a strict greater-than.
                        loadCityByLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER), 0);

                        loadCityByLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER), 0);

                        loadCityByLocation(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER), 0);
                    } catch (Exception ex) {
                        LogUtils.error(QuizSelectActivity.this, "", ex);
                    }

                    try {
                        // Asks for updates every 2000 ms or 10 m on the main looper, so the
                        // listeners' callbacks change teacherItems on the main thread. Each
                        // provider sits in its own try block, so one failing provider does not
                        // stop the others.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, gpsListener,
                                getMainLooper());
                    } catch (Exception ex) {
                        LogUtils.error(QuizSelectActivity.this, "", ex);
                    }

                    try {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10,
                                networkListener,
                                getMainLooper());
                    } catch (Exception ex) {
                        LogUtils.error(QuizSelectActivity.this, "", ex);
                    }

                    try {
                        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 2000, 10,
                                passiveListener,
                                getMainLooper());
                    } catch (Exception ex) {
                        LogUtils.error(QuizSelectActivity.this, "", ex);
                    }

                    // stop locating after 5 seconds
                    MainThreadUtils.runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Ends the search: later results are ignored and all three listeners
                            // are removed.
                            timedOut = true;
                            locationManager.removeUpdates(gpsListener);
                            locationManager.removeUpdates(networkListener);
                            locationManager.removeUpdates(passiveListener);

                            // If no result ever arrived, the placeholder at index 1 is renamed to
                            // the failure text and disabled in place, then reinserted at the same
                            // index.
                            if (!hasLocation) {
                                int index = 1;
                                ListItem<Quiz> item = teacherItems.get(index);
                                item.data.setName("GPS定位失败，请检查相关设置");
                                item.enabled = false;
                                teacherItems.remove(index);
                                teacherItems.add(index, item);

                                adapter.setItems(teacherItems);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, 5000);
                } catch (SecurityException ex) {
                    // ignore location info
                }

                adapter.setItems(teacherItems);
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItem item = (ListItem) adapter.getItem(position);

                // Header rows ignore clicks. Quiz rows take one of three paths: major selection,
                // finishing without a change, or saving the new quiz.
                if (!item.isSection) {
                    Quiz quiz = (Quiz) item.data;
                    // A quiz with major type 0, chosen by a teacher whose subject id is 2, first
                    // goes through MajorSelectActivity. Its result comes back in onActivityResult
                    // with request code 19.
                    boolean needSubjectSelect = (quiz.getMajorType() == 0
                            && getTeacherInfo().getSubject().getId() == 2);
                    if (needSubjectSelect) {
                        Activity activity = getHostActivity(QuizSelectActivity.this);
                        int frogType = getFrogType();
                        Intent intent = new Intent(activity, MajorSelectActivity.class);
                        intent.putExtra("quiz", quiz.writeJson());
                        intent.putExtra("frog_type", frogType);
                        activity.startActivityForResult(intent, 19);
                    } else {
                        // Picking the quiz that is already current finishes without setting a
                        // result.
                        if (currentQuiz != null && currentQuiz.getId() == quiz.getId()) {
                            finish();
                        } else {
                            // Sends a fresh TeacherInfo that carries only the chosen quiz, plus
                            // major 0 when the quiz's major type is 1. On success, the info
                            // returned by the server replaces the session's copy and the screen
                            // finishes with RESULT_OK. On failure, a toast is shown and the screen
                            // stays open.
                            TeacherInfo teacherInfo = new TeacherInfo();
                            teacherInfo.setQuiz(quiz);
                            if (quiz.getMajorType() == 1) {
                                teacherInfo.setMajor(0);
                            }
                            new ApiCallback(teacherInfo) {
                                @Override
                                protected Class<? extends CancellableTask> getApiClass() {
                                    return UpdateQuizApi.class;
                                }

                                @Override
                                protected void onSuccess(Object result) {
                                    TeacherInfo info = (TeacherInfo) result;
                                    UserSession.getInstance().setTeacherInfo(info);
                                    finishWithResult();
                                }

                                @Override
                                protected void onFailed(ApiException ex) {
                                    LogUtils.error(this, "", ex);
                                    CommonUtils4.showToastRes(R.string.update_quiz_failed);
                                }
                            }.call(QuizSelectActivity.this);
                        }
                    }
                    // The click is logged only when the screen was opened with a non-zero
                    // frog_type, whichever branch ran above.
                    if (isFrogEntry()) {
                        FrogLogger2.getInstance().logClickEvent(getTeacherInfo().getSubject().getId(),
                                getFrogPage(), "click");
                    }
                }
            }
        });

        adapter = new QuizListAdapter(this, this);
        listView.setAdapter(adapter);
    }

    public static TeacherInfo getTeacherInfo() {
        return UserSession.getInstance().getTeacherInfo();
    }

    /**
     * Static accessor that the IP lookup callback uses to read the current priority.
     */
    public static int getLocationPriority(QuizSelectActivity quizSelectActivity) {
        return quizSelectActivity.locationPriority;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three listeners so that updates stop once the activity is gone.
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            locationManager.removeUpdates(passiveListener);
        }
    }

    /**
     * Resolves a location to a city name through CityByCoordinateCall, then rebuilds the location
     * rows the same way the IP path does, recording the given priority. A null location, for
     * example a provider with no last-known fix, is ignored.
     */
    private void loadCityByLocation(final Location location, final int priority) {
        if (location == null)
            return;

        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        // The value passed as the call's third argument is built from the coordinates by
        // LocationHelper.
        final String cityName = LocationHelper.buildCoordinateQuery(latitude,
                longitude);

        new CityByCoordinateCall(latitude, longitude, cityName) {
            @Override
            protected void onSuccess(Object result) {
                String cityName = (String) result;
                super.onSuccess(cityName);

                if (StringUtils.isBlank(cityName) || timedOut || locationPriority > priority)
                    return;

                String placeMsg = cityName.substring(0, 2);

                if (!hasLocation) {
                    hasLocation = true;
                    teacherItems.remove(1);
                } else {
                    int index = 1;
                    while (index < teacherItems.size() && !teacherItems.get(index).isSection) {
                        teacherItems.remove(index);
                    }
                }

                boolean found = false;
                for (int i = quizzes.size() - 1; i >= 0; i--) {
                    if (placeMsg.equals(quizzes.get(i).getName().substring(0, 2))) {
                        found = true;
                        teacherItems.add(1, new ListItem(quizzes.get(i)));
                    }
                }
                if (!found) {
                    Quiz quiz = new Quiz();
                    quiz.setName("GPS定位失败，请检查相关设置");
                    ListItem<Quiz> item = new ListItem<Quiz>(quiz);
                    item.enabled = false;
                    teacherItems.add(1, item);
                }

                // Later results must now have at least this priority to replace these rows.
                locationPriority = priority;

                adapter.setItems(teacherItems);
                adapter.notifyDataSetChanged();
            }
        }.call(QuizSelectActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 19 is the major-selection screen, and -1 equals RESULT_OK. In that case this
        // screen also finishes with RESULT_OK; any other result leaves it open.
        if (requestCode == 19 && resultCode == -1) {
            finishWithResult();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_quiz_select;
    }

    /**
     * Sets RESULT_OK before finishing, so the calling screen receives a success result.
     */
    final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One listener per provider, each given this activity and a distinct number (4 GPS, 3 network,
     * 2 passive). The same fields are passed to removeUpdates by the timer and onDestroy.
     */
    final LocationListener gpsListener = new LocationUpdateListener(this, 4, (byte) 0);

    final LocationListener networkListener = new LocationUpdateListener(this, 3, (byte) 0);

    final LocationListener passiveListener = new LocationUpdateListener(this, 2, (byte) 0);

    /**
     * Static entry point that forwards a location and its priority into loadCityByLocation.
     */
    public static void dispatchLocation(QuizSelectActivity baseActivity, Location location, int priority) {
        baseActivity.loadCityByLocation(location, priority);

    }

    public static BaseActivity getHostActivity(QuizSelectActivity quizSelectActivity) {
        return quizSelectActivity;
    }

    public static BaseActivity getBaseActivity(QuizSelectActivity activity) {
        return activity;
    }

    @Override
    public final void logPageEnter() {
        if (isFrogEntry()) {
            FrogLogger2.getInstance().logPageEvent(UserSession.getInstance().getTeacherInfo().
                    getSubject().getId(), getFrogPage(), "enter");
        } else {
            super.logPageEnter();
        }
    }

    final boolean isFrogEntry() {
        return getFrogType() != 0;
    }

    @Override
    protected final String getFrogPage() {
        // Frog type 2 reports "UniSetQuiz"; any other type reports "1v1SetQuiz".
        return getFrogType() == 2 ? "UniSetQuiz" : "1v1SetQuiz";
    }

    final int getFrogType() {
        // Reads frog_type from the launching intent, defaulting to 0 when it is missing, which
        // also makes isFrogEntry false.
        return getIntent().getIntExtra("frog_type", 0);
    }
}
