/*
 * Holds a list of items that are graded against answer strings and searched by key and value; the
 * list exists only when the group is built with mode 1.
 */
package unnamed;

import com.vallenix.android.t.data.preview.BlankFillingAnswer;

import java.util.LinkedList;
import java.util.List;

public class BlankFillingGroup {
   public List items;

   /**
    * Grades item i against answers[i]: state 1 when BlankFillingAnswer.isBlankCorrect accepts the
    * user's answer, 2 otherwise. If answers and items differ in length, the whole update is
    * skipped, and every element is cast to QuestionView.
    */
   public final void updateAnswers(String[] answers, String[] userAnswers) {
      if (answers.length != this.items.size()) {
         return;
      }

      for(int i = 0; i < this.items.size(); i++) {
         String answer = answers[i];
         String userAnswer = null;
         // When FocusUtils.isEmptyArray reports userAnswers empty, each item is graded with a null
         // user answer.
         if (!FocusUtils.isEmptyArray(userAnswers)) {
            userAnswer = userAnswers[i];
         }

         ((QuestionView)this.items.get(i)).setAnswer(userAnswer, BlankFillingAnswer.isBlankCorrect(answer, userAnswer) ? 1 : 2);
      }

   }

   public BlankFillingGroup(int mode) {
      // Any mode other than 1 leaves items null.
      if (mode != 1) {
         return;
      }

      this.items = new LinkedList<>();
   }

   public final boolean hasMatch(String key, Object value) {
      for (AbstractValueHolder holder : (List<AbstractValueHolder>)this.items) {
         if (holder.matches(key, value)) {
            return true;
         }
      }

      return false;
   }
}
