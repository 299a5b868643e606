package unnamed;

import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.homework.TeacherQuestionStat;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.Sheet;
import com.vallenix.android.t.datasource.UniPrefStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The homework being put together: the items picked so far, in order, the lists the pick screens
 * show (kept per source: a keypoint, a paper, the favorites), and the saved drafts.
 */
public final class DraftStore {

    public static DraftStore instance;

    /**
     * The items of a homework being reassigned, as the reassign screens edit them.
     */
    public static List<PickItem> currentPickItems = new ArrayList<PickItem>();

    /**
     * The items the question detail screens page through.
     */
    public static List<PickItem> pickedItems = new ArrayList<PickItem>();

    /**
     * The items picked for the homework, in the order they will be sent.
     */
    public List<PickItem> pickItems = new ArrayList<PickItem>();

    private final Map<Integer, List<PickItem>> sourceItems = new HashMap<Integer, List<PickItem>>();

    public static DraftStore getInstance() {
        if (instance == null) {
            synchronized (DraftStore.class) {
                if (instance == null) {
                    instance = new DraftStore();
                }
            }
        }
        return instance;
    }

    public List<PickItem> getPickItems() {
        return pickItems;
    }

    /**
     * The picks the preview and reassign screens show and edit: the same list as getPickItems.
     */
    public List<PickItem> getCurrentPickItems() {
        return pickItems;
    }

    /**
     * The picks the question detail screens page through: the same list as getPickItems.
     */
    public List<PickItem> getPickedItems() {
        return pickItems;
    }

    /**
     * The list a pick screen last showed for this source, or null.
     */
    public List<PickItem> getPickItems(int sourceId) {
        return sourceItems.get(sourceId);
    }

    public void savePickItems(int sourceId, List<PickItem> items) {
        sourceItems.put(sourceId, items);
    }

    /**
     * Number of picked items (a material counts once).
     */
    public int getCount() {
        return pickItems.size();
    }

    /**
     * Number of picked questions, counting each question of a material.
     */
    public int getQuestionCount() {
        return countQuestions(pickItems);
    }

    public int getSelectedCount() {
        return getQuestionCount();
    }

    public boolean isSelected(int id) {
        return indexOf(pickItems, id) >= 0;
    }

    public boolean isAllSelected(List<PickItem> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (PickItem item : items) {
            if (item.getType() != PickItem.TYPE_CHAPTER && !isSelected(item.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the item with this id from the shown list to the picks, or takes it out.
     */
    public void setSelected(int id, boolean selected, List<PickItem> shown) {
        int index = indexOf(pickItems, id);
        if (!selected) {
            if (index >= 0) {
                pickItems.remove(index);
            }
            return;
        }
        int shownIndex = indexOf(shown, id);
        if (index < 0 && shownIndex >= 0) {
            pickItems.add(shown.get(shownIndex));
        }
    }

    /**
     * Empties the picks and the remembered lists, for a new homework.
     */
    public void reset() {
        pickItems = new ArrayList<PickItem>();
        sourceItems.clear();
    }

    public DraftHomework getDraft(long draftId) {
        for (DraftHomework draft : UniPrefStore.getInstance().getDraftHomeworks()) {
            if (draft.getDraftId() == draftId) {
                return draft;
            }
        }
        return null;
    }

    /**
     * Saves the items as a new draft of the current user and returns its id (its creation time).
     */
    public long saveDraft(List<PickItem> items, String title) {
        long now = System.currentTimeMillis();
        DraftHomework draft = new DraftHomework();
        draft.setDraftId(now);
        draft.setCreateTime(now);
        draft.setTitle(title);
        // a pick homework (type 1) of status 0: its row in the homework list opens the draft
        draft.setType(1);
        draft.setPickItemList(new ArrayList<PickItem>(items));
        draft.setQuestionCount(countQuestions(items));
        List<DraftHomework> drafts = new ArrayList<DraftHomework>(UniPrefStore.getInstance().getDraftHomeworks());
        drafts.add(draft);
        UniPrefStore.getInstance().saveDraftHomeworks(drafts);
        return now;
    }

    /**
     * Saves the items as a pick homework (type 1, unpublished) named as the first commit names a
     * new homework (HomeworkPreviewActivity.getDefaultTitle: today's date, "3月7日作业").
     */
    public long saveDraft(List<PickItem> items) {
        return saveDraft(items, new SimpleDateFormat("M月d日作业").format(new Date()));
    }

    public void deleteDraft(long draftId) {
        List<DraftHomework> drafts = new ArrayList<DraftHomework>(UniPrefStore.getInstance().getDraftHomeworks());
        Iterator<DraftHomework> iterator = drafts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDraftId() == draftId) {
                iterator.remove();
            }
        }
        UniPrefStore.getInstance().saveDraftHomeworks(drafts);
    }

    public static int countQuestions(List<PickItem> items) {
        int count = 0;
        if (items != null) {
            for (PickItem item : items) {
                if (item.getType() != PickItem.TYPE_CHAPTER && item.getQuestionIds() != null) {
                    count += item.getQuestionIds().size();
                }
            }
        }
        return count;
    }

    /**
     * The sheet a homework sends: every question id in pick order.
     */
    public static Sheet createSheet(String title, List<PickItem> items) {
        List<Integer> questionIds = new ArrayList<Integer>();
        if (items != null) {
            for (PickItem item : items) {
                if (item.getType() != PickItem.TYPE_CHAPTER && item.getQuestionIds() != null) {
                    questionIds.addAll(item.getQuestionIds());
                }
            }
        }
        return new Sheet(title, null, questionIds);
    }

    /**
     * One item per question; questions of the same material, next to each other, share one
     * material item. Stats are looked up by the item's first question id.
     */
    public static List<PickItem> buildPickItems(QuestionWithSolution[] questions, Map<Integer, TeacherQuestionStat> stats) {
        List<PickItem> items = new ArrayList<PickItem>();
        PickItem materialItem = null;
        for (QuestionWithSolution question : questions) {
            if (question == null) {
                continue;
            }
            Material material = question.getMaterial();
            if (material != null && materialItem != null && materialItem.getMaterialId() == material.getId()) {
                materialItem.getQuestionIds().add(question.getId());
                materialItem.getQuestionWithSolutions().add(question);
                continue;
            }
            PickItem item = new PickItem();
            item.setType(material == null ? PickItem.TYPE_QUESTION : PickItem.TYPE_MATERIAL);
            item.setMaterialId(material == null ? 0 : material.getId());
            List<Integer> questionIds = new ArrayList<Integer>();
            questionIds.add(question.getId());
            item.setQuestionIds(questionIds);
            List<QuestionWithSolution> solutions = new ArrayList<QuestionWithSolution>();
            solutions.add(question);
            item.setQuestionWithSolutions(solutions);
            item.generateId();
            if (stats != null) {
                item.setStat(stats.get(question.getId()));
            }
            items.add(item);
            materialItem = material == null ? null : item;
        }
        return items;
    }

    /**
     * The question type of the item's first loaded question, or 0 before it is loaded.
     */
    public static int getQuestionType(PickItem item) {
        List<QuestionWithSolution> solutions = item.getQuestionWithSolutions();
        return solutions == null || solutions.isEmpty() ? 0 : solutions.get(0).getType();
    }

    private static int indexOf(List<PickItem> items, int id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }
}
