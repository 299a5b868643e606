package unnamed;

/**
 * Deletes the user's system messages by id (POST messages/delete); the ids go as one
 * comma-separated value, e.g. {3, 7} as "3,7". The reply decodes to null.
 */
public class DeleteMessagesApi extends TypedRequest {

    public static final class IdsParams extends NameValueList {
        public IdsParams(int[] ids) {
            add("category", "ape");
            add("ids", CommonUtils4.joinInts(ids));
        }
    }

    public DeleteMessagesApi(int[] ids) {
        super(ListMessagesApi.getMessagesUrl() + "/delete", new IdsParams(ids), 1);
    }

    @Override
    protected String getApiName() {
        return "DeleteMessagesApi";
    }
}
