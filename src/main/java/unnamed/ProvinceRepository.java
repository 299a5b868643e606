/*
 * Keeps province and city lists read from a raw JSON resource, with one static list per school
 * level. Level 2 selects the high-school list and resource, and any other value selects the
 * middle-school ones. currentProvinces chooses between them from the static schoolLevel.
 * getInstance(level) is the only shown path that switches level, and a switch reloads that list by
 * clearing it, parsing the resource and negating the ids. The instance also sorts sections under
 * letter headers and saves a chosen school through SaveSchoolTask.
 */
package unnamed;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.data.City;
import com.vallenix.android.t.data.Province;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.setting.School;
import com.vallenix.android.teacher.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.section.BaseSection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ProvinceRepository {

    /**
     * Maps pinyin spellings that begin with "zh" to their "ch" forms, so that for example
     * "zhongqingshi" becomes "chongqingshi" and sorts under C rather than Z.
     */
    public static final HashMap<String, String> cityNameAliases = new HashMap<String, String>();
    static {
        cityNameAliases.put("zhongqingshi", "chongqingshi");
        cityNameAliases.put("zhangshouqu", "changshouqu");
        cityNameAliases.put("zhangshashi", "changshashi");
        cityNameAliases.put("zhangchunshi", "changchunshi");
        cityNameAliases.put("zhangningqu", "changningqu");
        cityNameAliases.put("zhangzhishi", "changzhishi");
        cityNameAliases.put("zhongqing", "chongqing");
    }

    public final static ArrayList<Province> highSchoolProvinces = new ArrayList<>();
    public final static ArrayList<Province> middleSchoolProvinces = new ArrayList<>();
    public static int schoolLevel;
    public static ProvinceRepository instance;

    /**
     * Appends to currentProvinces, so callers clear it first. If the whole string fails to parse,
     * the error is logged and the list is left as it was. If one element fails, only that element
     * is skipped.
     */
    public static void parseProvinces(String str) {
        JsonArray asJsonArray;
        try {
            asJsonArray = JsonUtils.parser.parse(str).getAsJsonArray();
        } catch (Exception e) {
            LogUtils.logException(UniApplication.getInstance(), e);
            asJsonArray = null;
        }
        if (asJsonArray != null) {
            for (int i = 0; i < asJsonArray.size(); i++) {
                try {
                    JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                    currentProvinces().add(JsonUtils.fromJson(asJsonObject, Province.class));
                } catch (Exception e) {
                    LogUtils.logException(UniApplication.getInstance(), e);
                }
            }
        }
    }

    public static List<Province> currentProvinces() {
        return schoolLevel == 2 ? highSchoolProvinces : middleSchoolProvinces;
    }

    public static ProvinceRepository getInstance(int schoolLevel) {
        synchronized (ProvinceRepository.class) {
            if (instance == null) {
                instance = new ProvinceRepository();
            }
            // A reload happens only when the level changes, and schoolLevel starts at 0, so a
            // first call with 0 loads nothing.
            if (schoolLevel != ProvinceRepository.schoolLevel) {
                ProvinceRepository.schoolLevel = schoolLevel;
                loadProvinces(schoolLevel == 2 ? R.raw.provinces_gaozhong : R.raw.provinces_chuzhong);
            }
        }
        return instance;
    }

    /**
     * Negates the id of every province and of each of its cities, so 11 becomes -11. A second call
     * would restore the ids, and loadProvinces calls it once after each parse.
     */
    public static void fixProvinceIds() {
        if (currentProvinces().size() <= 0) {
            return;
        }
        for (Province province : currentProvinces()) {
            province.setId(-province.getId());
            if (province.getCities() != null) {
                City[] cities = province.getCities();
                int length = cities.length;
                int i = 0;
                while (i < length) {
                    BaseSection item = cities[i];
                    item.setId(-item.getId());
                    i++;
                }
            }
        }
    }

    public static void loadProvinces(int resId) {
        // Clearing first makes a reload replace the list instead of adding to it. The stream is
        // closed in finally whether reading succeeds or throws an IOException.
        currentProvinces().clear();
        InputStream openRawResource = UniApplication.getInstance().getResources().openRawResource(resId);
        try {
            parseProvinces(IoUtils.readString(openRawResource));
            fixProvinceIds();
        } catch (IOException e) {
            LogUtils.logError(ProvinceRepository.class, "load provinces failed");
        } finally {
            IoUtils.closeQuietly(openRawResource);
        }
    }

    // Sorts the sections and inserts a letter header before each group of names sharing an initial
    public final void addLetterHeaders(List<BaseSection> list) {
        if (list != null) {
            if (list.size() != 0) {
                Collections.sort(list, new SectionNameComparator());
                // Two cursors are used: i walks the sorted list and letterIndex walks A to Z. Take
                // the sorted names [beijing, baoding, chongqing]. B is greater than A, so the
                // letter advances. B equals B, so a "B" header goes in at 0 and both cursors
                // advance. Each B name is then less than C, so i advances past it. Chongqing
                // matches C and gets a header. The result is [B, beijing, baoding, C, chongqing].
                // Each name must map to a non-empty string, because charAt(0) is read.
                int i = 0;
                int letterIndex = 0;
                while (i < list.size() && letterIndex < 26) {
                    BaseSection classInfo = list.get(i);
                    char upperCase = Character.toUpperCase(getInstance(schoolLevel).mapCityName(classInfo.getName()).charAt(0));
                    if (upperCase == "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex)) {
                        BaseSection header = new BaseSection();
                        // Headers get id -1, are marked as sections and cannot be clicked, which
                        // sets them apart from the real entries.
                        header.setId(-1);
                        header.setName(String.valueOf(upperCase));
                        header.setSection(true);
                        header.setClickable(false);
                        list.add(i, header);
                        i++;
                        letterIndex++;
                    } else if (upperCase > "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex)) {
                        letterIndex++;
                    } else {
                        i++;
                    }
                }
            }
        }
    }


    /**
     * A null from CityNameConverter becomes "". Otherwise any alias replaces the converted name,
     * so "zhongqing" returns "chongqing".
     */
    public final String mapCityName(String cityName) {
        String convertedName = CityNameConverter.instance.convert(cityName);
        if (convertedName == null) {
            return "";
        }
        return cityNameAliases.containsKey(convertedName) ? cityNameAliases.get(convertedName) : convertedName;
    }

    /**
     * Sends a TeacherInfo whose school path holds one School that carries only the section's id.
     * SaveSchoolTask finishes the activity when the save succeeds.
     */
    public final void setSchool(YtkActivity ytkActivity, BaseSection classInfo) {
        TeacherInfo teacher = new TeacherInfo();
        School[] schoolArr = new School[1];
        School info = new School();
        info.setId(classInfo.getId());
        schoolArr[0] = info;
        teacher.setSchoolPath(schoolArr);
        new SaveSchoolTask(teacher, ytkActivity).execute(ytkActivity);
    }
}
