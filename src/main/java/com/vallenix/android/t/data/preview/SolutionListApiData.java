package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The solutions bundle (ListSolutionApi): the questions with their solutions, each naming its
 * material (0 for none), and the materials they name.
 */
public class SolutionListApiData extends BaseData {
    private List<QuestionWithSolutionForApi> questions;
    private List<Material> materials;

    public List<QuestionWithSolutionForApi> getQuestionWithSolutions() {
        return questions != null ? questions : new ArrayList<QuestionWithSolutionForApi>();
    }

    /** The question with this id, or null when the bundle lacks it. */
    public QuestionWithSolutionForApi getQuestionWithSolution(int id) {
        for (QuestionWithSolutionForApi question : getQuestionWithSolutions()) {
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }

    /** The materials by id. */
    public Map<Integer, Material> getMaterials() {
        Map<Integer, Material> map = new HashMap<Integer, Material>();
        if (materials != null) {
            for (Material material : materials) {
                map.put(material.getId(), material);
            }
        }
        return map;
    }

    /** A question as the bundle sends it: with the id of its material. */
    public static class QuestionWithSolutionForApi extends QuestionWithSolution {
        private int materialId;

        public int getMaterialId() {
            return materialId;
        }
    }
}
