package unnamed;

/**
 * Loads a group's invitation share info ahead of the share dialog, on ShareHelper's executor; the
 * provider stores it on the helper, where copying reads it. A failed load is logged and leaves
 * the info unset.
 */
public final class ShareInfoLoader implements Runnable {
    public final ShareHelper helper;

    public ShareInfoLoader(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            new ShareInfoProvider(helper).getShareInfo("");
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }
    }
}
