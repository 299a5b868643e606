package unnamed;

/**
 * Gives the frog log the id of the signed-in user, or null when no one is signed in; it never
 * sends anyone to the login screen.
 */
public class UserIdProvider {

    public Long getUserId() {
        Integer userId = UserSession.getInstance().getUserId2();
        return userId == null ? null : Long.valueOf(userId.longValue());
    }
}
