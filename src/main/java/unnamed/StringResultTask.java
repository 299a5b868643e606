package unnamed;

/**
 * Casts the success result to String before passing it to IpLocationApi's handler. Any other
 * result type throws ClassCastException. It also keeps the given LocationFinder.
 */
public final class StringResultTask extends IpLocationApi {
    public final LocationFinder owner;

    @Override
    protected final void onSuccess(Object result) {
        super.onSuccess((String) result);
    }

    public StringResultTask(LocationFinder locationFinder, String text) {
        super(text);
        this.owner = locationFinder;
    }
}
