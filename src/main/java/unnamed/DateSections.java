/*
 * Sorts timed items into titled sections for a list: upcoming, this week, last week, then one
 * section per month. addItems puts each item in the last section when the type matches, and for
 * types 4 and 5 the month too; otherwise it opens a new section. So a type or month that reappears
 * after another section was opened gets a second section. getToday caches the start of today,
 * addItems rebuilds everything once that day has passed, and flatten turns the sections into one
 * list with a header before each section's items.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DateSections<T extends DateSections.TimedItem> {
    /**
     * Start of the current day, built lazily by getToday and reset by addItems when the day
     * changes.
     */
    public Calendar today;

    public ArrayList sections = new ArrayList();

    public static class Pair2<KEY, VALUE> {
        public KEY key;
        public VALUE value;
    }

    /**
     * key is the Calendar of the item that opened the section; value holds its items, each wrapped
     * with this section's title.
     */
    public final class Section extends Pair2<Calendar, List<NamedValue<T>>> {
        // 0: upcoming, 1: this week, 2: last week, 3 to 5: grouped by month
        public int type;

        public Section() {
            this.value = new ArrayList();
        }

        @Override
        public final String toString() {
            int i = this.type;
            if (i == 0) {
                return "即将发布";
            } else if (i == 1) {
                return "本周";
            } else {
                if (i == 2) {
                    return "上周";
                }
                // Types 3 and 4 show only the month of the key, such as 03月; any other type, which
                // addItems sets only as 5, adds the year in front.
                String str = "yyyy年MM月";
                if (!(i == 3 || i == 4)) {
                    return new SimpleDateFormat(str).format(new Date(((Calendar) this.key).getTimeInMillis()));
                }
                str = "MM月";
                return new SimpleDateFormat(str).format(new Date(((Calendar) this.key).getTimeInMillis()));
            }
        }
    }

    public interface TimedItem {
        long getItemId();

        long getTime();

        boolean isFuture();
    }

    public final void addItems(List<T> list) {
        Section section;
        boolean sameSection;
        if (!CommonUtils3.isCollectionEmpty(list)) {
            // When the cached day has passed, existing items are gathered, the sections cleared
            // and addItems run on them again, so their types are recomputed against the new day
            // before the new list is added.
            if (!DateFormatter.isToday(getToday().getTimeInMillis())) {
                this.today = null;
                if (!CommonUtils3.isCollectionEmpty(this.sections)) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = this.sections.iterator();
                    while (it.hasNext()) {
                        Iterator valueIterator = ((Section) it.next()).value.iterator();
                        while (valueIterator.hasNext()) {
                            arrayList.add((TimedItem) ((NamedValue) valueIterator.next()).value);
                        }
                    }
                    clear();
                    addItems(arrayList);
                }
            }
            for (T t : list) {
                // Always compare against the last section, so a section opened for one item can
                // take the next.
                int size = this.sections.size() - 1;
                if (size < 0 || size >= this.sections.size()) {
                    section = null;
                } else {
                    section = (Section) this.sections.get(size);
                }
                if (t != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(t.getTime());
                    Calendar todayStart = getToday();
                    int i;
                    if (t.isFuture()) {
                        i = 0;
                    } else if (System.currentTimeMillis() - instance.getTimeInMillis() < 0L) {
                        // a time still ahead of now counts as this week
                        i = 1;
                    } else {
                        // 604800000 ms is seven days: one day after the week start gives 86400000
                        // here and type 1, while one day before gives 86400000 in beforeWeekStart
                        // and type 2.
                        long sinceWeekStart = instance.getTimeInMillis() - DateFormatter.getWeekStartMillis();
                        if (sinceWeekStart >= 0L && sinceWeekStart < 604800000L) {
                            i = 1;
                        } else {
                            long beforeWeekStart = DateFormatter.getWeekStartMillis() - instance.getTimeInMillis();
                            if (beforeWeekStart > 0L && beforeWeekStart <= 604800000L) {
                                i = 2;
                            } else if (DateFormatter.isSameMonth(todayStart, instance)) {
                                i = 3;
                            } else if (todayStart != null && todayStart.get(1) == instance.get(1)) {
                                i = 4;
                            } else {
                                i = 5;
                            }
                        }
                    }
                    // Types 0–3 merge on type alone. Types 4 and 5 also need the month of the
                    // last section's key, giving one section per month.
                    if (section == null) {
                        sameSection = false;
                    } else if (i < 4) {
                        sameSection = section.type == i;
                    } else if (i == 4) {
                        sameSection = section.type == i && DateFormatter.isSameMonth((Calendar) section.key, instance);
                    } else {
                        sameSection = i == 5 && section.type == i && DateFormatter.isSameMonth((Calendar) section.key, instance);
                    }
                    if (sameSection) {
                        section.value.add(new NamedValue<>(t, section.toString(), false));
                    } else {
                        section = new Section();
                        section.type = i;
                        section.key = instance;
                        section.value.add(new NamedValue<>(t, section.toString(), false));
                        this.sections.add(section);
                    }
                }
            }
        }
    }

    public final Calendar getToday() {
        if (this.today == null) {
            this.today = Calendar.getInstance();
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this is local
            // midnight at the start of today.
            this.today.set(11, 0);
            this.today.set(12, 0);
            this.today.set(13, 0);
            this.today.set(14, 0);
        }
        return this.today;
    }

    /**
     * Matches by getItemId and removes at most one entry per section; after a removal, the first
     * section left empty is dropped and the method returns, otherwise the scan goes on to later
     * sections.
     */
    public final void removeItem(T t) {
        if (t != null) {
            boolean removed = false;
            Iterator it = this.sections.iterator();
            while (it.hasNext()) {
                Section section = (Section) it.next();
                Iterator valueIterator = section.value.iterator();
                while (valueIterator.hasNext()) {
                    NamedValue entry = (NamedValue) valueIterator.next();
                    if (((TimedItem) entry.value).getItemId() == t.getItemId()) {
                        section.value.remove(entry);
                        removed = true;
                        break;
                    }
                }
                if (removed && section.value.isEmpty()) {
                    this.sections.remove(section);
                    return;
                }
            }
        }
    }

    /**
     * Header entries hold null, the title and true, while item entries, added as stored, hold the
     * item, the title and false; with no sections the result is an empty list.
     */
    public final List<NamedValue<T>> flatten() {
        ArrayList arrayList = new ArrayList();
        if (!CommonUtils3.isCollectionEmpty(this.sections)) {
            Iterator it = this.sections.iterator();
            while (it.hasNext()) {
                Section section = (Section) it.next();
                arrayList.add(new NamedValue(null, section.toString(), true));
                arrayList.addAll(section.value);
            }
        }
        return arrayList;
    }

    public final void clear() {
        this.sections.clear();
    }
}
