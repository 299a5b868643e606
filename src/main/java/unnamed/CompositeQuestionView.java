/*
 * Presents one question as a row of CandidateBlankView children. Answer, scale and question-index
 * changes are passed on to each child, while the selection, bound, visibility, disable and
 * index-display methods do nothing. The answer string is split one character per child, in child
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeQuestionView implements QuestionView {
   public int questionIndex;
   public ArrayList children = new ArrayList<>();

   @Override
   public final void setAnswer(String answer, int state) {
      for(int index = 0; index < this.children.size(); ++index) {
         // Child i shows character i of the answer with the given state; children past the
         // answer's end, or all of them when answer is null, show "?" with state 3. Example:
         // answer "AB" with three children gives "A", "B", "?".
         if(answer != null && answer.length() > index) {
            ((CandidateBlankView)this.children.get(index)).setAnswer(answer.substring(index, index + 1), state);
         } else {
            ((CandidateBlankView)this.children.get(index)).setAnswer("?", 3);
         }
      }

   }

   @Override
   public final boolean isSelected() {
      return false;
   }

   @Override
   public final void setBound(BlankBounds bound) {
   }

   @Override
   public final void setVisibility(int visibility) {
   }

   @Override
   public final void setScale(float scale) {
      Iterator iterator = this.children.iterator();

      while(iterator.hasNext()) {
         CandidateBlankView child = (CandidateBlankView)iterator.next();
         child.setScale(scale);
      }

   }

   @Override
   public final void setDisable(boolean disable) {
   }

   @Override
   public final void setShowIndex(boolean showIndex) {
   }

   @Override
   public final void setQuestionIndex(int questionIndex) {
      this.questionIndex = questionIndex;
      Iterator iterator = this.children.iterator();

      while(iterator.hasNext()) {
         CandidateBlankView child = (CandidateBlankView)iterator.next();
         child.setQuestionIndex(questionIndex);
      }

   }

   @Override
   public final int getQuestionIndex() {
      return this.questionIndex;
   }

   @Override
   public final BlankBounds getBound() {
      return null;
   }
}
