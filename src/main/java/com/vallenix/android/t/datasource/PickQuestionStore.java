/*
 * Saves the pick-question screen's state in the pickKeypointTable preferences: list positions per
 * id, the preview position, per-id question type lists and a favorite-changed flag. Position
 * arrays and type lists are stored as JSON strings and parsed back on read. Per-id keys are built
 * by keyWith as prefix, dot, id. Every write follows the same steps: ensureEditor, take the
 * table's editor, change one key, commit.
 */
package com.vallenix.android.t.datasource;

import com.vallenix.android.t.data.homework.QuestionTypeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.JsonUtils;
import unnamed.PreferenceTables;
import unnamed.PrefTable;
import unnamed.UserPrefs;

public final class PickQuestionStore extends UserPrefs {
    public static PickQuestionStore instance;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static PickQuestionStore getInstance() {
        if (instance == null) {
            synchronized (PickQuestionStore.class) {
                if (instance == null) {
                    instance = new PickQuestionStore();
                }
            }
        }
        return instance;
    }

    /**
     * After removal, getListPosition returns null for this id.
     */
    public final void clearListPosition(int id) {
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.remove(listPositionKey(id));
        editor.commit();
    }

    public final void clearPreviewPosition() {
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.remove("preview.position");
        editor.commit();
    }

    /**
     * Returns null when nothing is stored for this id, without calling the JSON parser.
     */
    public final Integer[] getListPosition(int id) {
        String value = PreferenceTables.pickKeypointTable.getString(listPositionKey(id), null);
        return value == null ? null : (Integer[]) JsonUtils.fromJson(value, Integer[].class);
    }

    public final Integer[] getPreviewPosition() {
        String value = PreferenceTables.pickKeypointTable.getString("preview.position", null);
        return value == null ? null : (Integer[]) JsonUtils.fromJson(value, Integer[].class);
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type, so the JSON is read back as
     * QuestionTypeInfo objects.
     */
    public final List<QuestionTypeInfo> getQuestionTypeList(int id) {
        return (List) JsonUtils.fromJson(PreferenceTables.pickKeypointTable.getString(keyWith(
                "question.type.list", id), null), new TypeToken<List<QuestionTypeInfo>>() {
        });
    }

    public final void setFavoriteChanged(boolean value) {
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putBoolean("favorite.changed", value);
        editor.commit();
    }

    /**
     * Pairs with getListPosition and clearListPosition through the same listPositionKey.
     */
    public final void setListPosition(int id, Integer[] position) {
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putString(listPositionKey(id), JsonUtils.toJson(position));
        editor.commit();
    }

    public final void setPreviewPosition(Integer[] position) {
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putString("preview.position", JsonUtils.toJson(position));
        editor.commit();
    }

    public final void setQuestionTypeList(int id, List<QuestionTypeInfo> questionTypeInfoList) {
        String value = JsonUtils.toJson(questionTypeInfoList, new TypeToken<List<QuestionTypeInfo>>() {
        });
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putString(keyWith("question.type.list", id), value);
        editor.commit();
    }

    public final String listPositionKey(int quizId) {
        return keyWith("list.position", quizId);
    }

    /**
     * Example: keyWith("list.position", 12) gives "list.position.12".
     */
    public final String keyWith(String prefix, int id) {
        return prefix + "." + id;
    }
}
