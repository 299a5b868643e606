/*
 * Covers three choices in the settings flow: searching schools by name and picking one, picking a
 * subject from the profile, and listing schools near a simulated position. Each test signs in a
 * different phone number and drives the screens through AppHost. It then checks the stub server's
 * account under its lock, the session, or the activity's own fields. The school activity is
 * started with need_update set and a phase id in its intent, and the phase id sets whose schools
 * are offered.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.setting.School;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;
import stubserver.StubServer;
import unnamed.UserSession;

/**
 * Setting the school: a search by name lists the matching schools of the teacher's phase; picking
 * one saves it (as a path from province to school) on the server and in the session. Setting the
 * subject from the profile saves it on the server and shows it there. The nearby schools are the
 * picker's phase's.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolSettingTest {

    @Test
    public void searchedSchoolIsPickedAndSaved() {
        StubServer server = AppHost.server();
        State.Account account = SettingsLogin.login(server, "13800001006");
        Intent intent = new Intent(AppHost.context(), SchoolSettingActivity.class)
                .putExtra("need_update", true).putExtra("phase_id", TeacherInfo.Phase.CHUZHONG);
        SchoolSettingActivity activity = (SchoolSettingActivity) AppHost.start(intent);

        ((EditText) AppHost.find(activity, "text_input")).setText("杭州第一");
        // Setting the search text alone starts the query; settling lets the server's reply fill
        // the list read below.
        AppHost.settle();
        ListView list = (ListView) AppHost.find(activity, "list_view");
        School school = (School) list.getAdapter().getItem(0);
        // The list item carries the city in parentheses, while the session keeps only the bare
        // school name, as the check after the pick shows.
        assertEquals("杭州第一中学(杭州市)", school.getName());

        // A null view is passed; position and id 0 select the first match.
        list.performItemClick(null, 0, 0);
        AppHost.settle();
        assertEquals("杭州第一中学", UserSession.getInstance().getTeacherInfo().getSchoolName());
        synchronized (server.state) {
            // The saved path has three levels with the province first, so element 0 holds the
            // province's name.
            assertEquals(3, account.teacherInfo.getAsJsonArray("schoolPath").size());
            assertEquals("浙江省", account.teacherInfo.getAsJsonArray("schoolPath").get(0).getAsJsonObject().get("name").getAsString());
        }
        assertTrue(activity.isFinishing());
    }

    /** The profile's subject row: the subject list of the teacher's phase; a pick is saved at once. */
    @Test
    public void subjectChosenFromTheProfileIsSaved() {
        StubServer server = AppHost.server();
        State.Account account = SettingsLogin.login(server, "13800001008");
        TeacherInfo info = new TeacherInfo();
        info.setPhase(new TeacherInfo.Phase(TeacherInfo.Phase.CHUZHONG, "初中"));
        info.setSubject(new TeacherInfo.Subject(2, "数学"));
        UserSession.getInstance().setTeacherInfo(info);
        Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        AppHost.find(profile, "cell_subject").performClick();
        // The request is peeked, not taken, so follow can still start the subject screen from it.
        // It is kept so the result can be routed back to the profile later.
        Intent subjectIntent = Shadows.shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity subjects = AppHost.follow(profile);
        ListView list = (ListView) AppHost.find(subjects, "subject_list");
        // Row 0 is the list's header; row 4 is 物理 (id 4).
        list.performItemClick(list.getChildAt(4), 4, 4);
        AppHost.settle();
        assertTrue(subjects.isFinishing());
        synchronized (server.state) {
            assertEquals("物理", account.teacherInfo.getAsJsonObject("subject").get("name").getAsString());
        }
        ShadowActivity shadow = Shadows.shadowOf(subjects);
        // Robolectric does not pass a finished activity's result back on its own. The subject
        // screen's result code and intent are therefore fed to the profile by hand, and only then
        // can the profile show the new subject.
        Shadows.shadowOf(profile).receiveResult(subjectIntent, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).contains("物理"));
    }

    /** From the position: the nearest schools of the picker's phase (高中), none of 小学 only. */
    @Test
    public void nearbySchoolsAreOfThePickersPhase() {
        SettingsLogin.login(AppHost.server(), "13800001009");
        // Both location permissions are granted and the GPS provider is enabled before the
        // activity starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppHost.context().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SchoolSettingActivity activity = (SchoolSettingActivity) AppHost.start(new Intent(AppHost.context(), SchoolSettingActivity.class)
                .putExtra("need_update", true).putExtra("phase_id", TeacherInfo.Phase.GAOZHONG));
        // The simulated fix is stamped with the current time, as a fresh GPS reading would be.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.274);
        here.setLongitude(120.155);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(here);

        // The nearby list fills asynchronously, so the test settles until it is non-empty. It then
        // expects the nearest school first and no name ending in 小学.
        assertTrue(AppHost.settleUntil(() -> activity.nearbySchools != null && !activity.nearbySchools.isEmpty()));
        assertEquals("杭州第一中学", activity.nearbySchools.get(0).getName());
        for (School school : activity.nearbySchools) {
            assertFalse(school.getName(), school.getName().endsWith("小学"));
        }
    }
}
