/*
 * Wraps an array of question ids as a ListSolutionApi request.
 */
package unnamed;

public final class QuestionIdsRequest extends ListSolutionApi {
    public QuestionIdsRequest(int[] ids) {
        super(ids);
    }
}
