/*
 * A process-wide in-memory holder for user data, the question meta and report caches, loaded
 * solution questions, students, and a pending launch made of a Uri and an integer. Most fields are
 * public and set from outside. getUser is the only field filled lazily, from the "login.user" JSON
 * in the user preferences.
 */
package com.vallenix.android.t.datasource;

import android.net.Uri;
import android.util.Pair;

import com.vallenix.android.t.data.GroupRank;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.data.homework.UserSetting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.PrefTableHelper;
import unnamed.ServerTimeHelper;

public final class UniMemStore extends PersistentStore {
    public static UniMemStore instance;

    public User user;
    public UserInfo userInfo;
    public TeacherInfo teacherInfo;
    public UserSetting userSetting;
    public List<GroupRank> groupRanks;

    public final QuestionMetaCache questionMetaCache = new QuestionMetaCache();
    public final QuestionReportCache questionReportCache = new QuestionReportCache();
    /** Questions with solutions loaded for the solution screens, by question id. */
    public final HashMap<Integer, com.vallenix.android.t.data.preview.QuestionWithSolution> questionStore = new HashMap<>();

    public List<Student> students = new LinkedList<>();
    public Pair<Uri, Integer> pendingLaunch;

    /**
     * Double-checked creation of the single instance shared by all callers.
     */
    public static UniMemStore getInstance() {
        if (instance == null) {
            synchronized (UniMemStore.class) {
                if (instance == null) {
                    instance = new UniMemStore();
                }
            }
        }
        return instance;
    }

    public UniMemStore() {
        // A lock and map are built here but never kept
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        lock.writeLock();
        lock.readLock();
        new HashMap<>();
    }

    /**
     * Reads the preferences only while user is null; if the stored JSON yields null, the next call
     * reads again.
     */
    public final User getUser() {
        if (user == null) {
            user = PrefTableHelper.readJson(UniPrefStore.getInstance().getUserPrefs(), "login.user", User.class);
        }
        return user;
    }

    /**
     * Only delegates to ServerTimeHelper.
     */
    @Deprecated
    public final long getServerTime() {
        return ServerTimeHelper.getInstance().getServerTime();
    }
}
