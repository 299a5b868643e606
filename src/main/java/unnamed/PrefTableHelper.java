/*
 * Static shortcuts over two preference stores: PrefTable, written through its shared editor after
 * ensureEditor, and PrefTable2, whose values are scoped by user id. Each write commits at once,
 * one key per call. The JSON reads turn a stored string into an IJsonable type and convert parse
 * failures into null.
 */
package unnamed;

import com.zensazo.android.common.json.IJsonable;

public abstract class PrefTableHelper {
   public static void putString(PrefTable record, String key, String value) {
      // ensureEditor must run before record.editor is read, so the editor is ready for this write.
      record.ensureEditor();
      PrefTable.PrefsEditor editor = record.editor;
      editor.putString(key, value);
      editor.commit();
   }

   public static <T extends IJsonable> T readJson(PrefTable record, String key, Class<T> clazz) {
      // A missing key reads as "", and that is still handed to JsonUtils.fromJson.
      String json = record.getString(key, "");

      try {
         return JsonUtils.fromJson(json, clazz);
      } catch (Exception e) {
         LogUtils.logException("PrefTableHelper", e);
         return null;
      }
   }

   public static <T extends IJsonable> T readUserJson(PrefTable2 record, int userId, String key, Class<T> clazz) {
      String value = record.getValue(userId, key);
      // A null value for this user is replaced by "" before parsing, the same as readJson does for
      // a missing key.
      String json = value == null ? "" : value;

      try {
         return JsonUtils.fromJson(json, clazz);
      } catch (Exception e) {
         LogUtils.logException("PrefTableHelper", e);
         return null;
      }
   }

   public static void putInt(PrefTable record, String key, int value) {
      // Same order as putString: ensureEditor first, then the shared editor.
      record.ensureEditor();
      PrefTable.PrefsEditor editor = record.editor;
      editor.putInt(key, value);
      editor.commit();
   }

   public static String getHostSetName(PrefTable record) {
      // An unset host set name reads as the empty string.
      return record.getString("host.set.name", "");
   }

   public static void putUserString(PrefTable2 record, int userId, String key, String value) {
      // PrefTable2 hands out an editor per user id, and the cast expects edit to return a
      // PrefEditor.
      PrefTable2.PrefEditor editor = (PrefTable2.PrefEditor)record.edit(userId);
      editor.putString(key, value);
      editor.commit();
   }

   public static void remove(PrefTable record, String key) {
      // Removal follows the same ensure-then-commit sequence and commits even when the key was
      // absent.
      record.ensureEditor();
      PrefTable.PrefsEditor editor = record.editor;
      editor.remove(key);
      editor.commit();
   }
}
