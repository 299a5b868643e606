package unnamed;

/**
 * What the message screens change about the user's messages outside the list: a message opened
 * through its link is marked read on the server (its detail is fetched, which marks it read, as
 * the detail screen's fetch does), and the unread count behind the new-message dots is updated
 * through MessageStatHelper.
 */
public final class MessageLogic {

    private static final MessageLogic INSTANCE = new MessageLogic();

    private MessageLogic() {
    }

    public static MessageLogic getInstance() {
        return INSTANCE;
    }

    public static void markAsRead(int messageId) {
        new GetMessageDetailApi(messageId).call(null);
    }

    public static void updateUnreadCount(int unreadCount) {
        MessageStatHelper.INSTANCE.updateUnreadCount(unreadCount);
    }
}
