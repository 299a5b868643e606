/*
 * Report for a picked-question homework: overall correct rate and difficulty, a list of
 * per-chapter summaries and a list of per-question QuestionReport entries. getStartIndex connects
 * a chapter to a flat question position by summing the question counts of the chapters listed
 * before it.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * 选题作业报告
 */
public class PickHomeworkReport extends BaseHomeworkReport {

    /**
     * Per-chapter summary with its name, correct rate, total question count and the number of
     * questions that take part in judging.
     */
    public static class PickChapterReport extends BaseData {
        //小节名
        private String name;

        //正确率
        private double correctRate;

        //试题总数
        private int questionCount;
        //参与判题个数
        private int judgeableQuestionCount;

        public double getCorrectRate() {
            return correctRate;
        }

        public int getJudgeableQuestionCount() {
            return judgeableQuestionCount;
        }

        public String getName() {
            return name;
        }

        public int getQuestionCount() {
            return questionCount;
        }
    }

    /**
     * 正确率
     */
    private double correctRate;

    /**
     * 难度
     */
    private double difficulty;

    /**
     * 小节报告
     */
    private List<PickChapterReport> chapterReports;

    public List<PickChapterReport> getChapterReports() {
        return chapterReports;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public double getDifficulty() {
        return difficulty;
    }

    /**
     * Returns 0 when chapterReports is null or does not contain the given chapter. Otherwise it
     * walks the list, adding each non-null entry's questionCount until it reaches an entry whose
     * non-null name equals the chapter's name. For example, counts 5, 3 and 4 with the third
     * chapter give 8. Entries with a null name are counted but never match, and with duplicate
     * names the first match ends the sum.
     */
    public int getStartIndex(PickChapterReport chapterReport) {
        int index = 0;
        if (chapterReports != null) {
            if (chapterReports.contains(chapterReport)) {
                for (int i = 0; i < chapterReports.size(); i++) {
                    PickChapterReport tmp = chapterReports.get(i);
                    if (tmp != null && tmp.getName() != null &&
                            tmp.getName().equals(chapterReport.getName())) {
                        break;
                    } else if (tmp != null) {
                        index += tmp.getQuestionCount();
                    }
                }
            }
        }
        return index;
    }

    /**
     * 试题报告
     */
    private List<QuestionReport> questionReports;

    public List<QuestionReport> getQuestionReports() {
        return questionReports;
    }
}
