package unnamed;

public final class ChannelIds {
    /**
     * Re-exposes StringRes3.system_default_channel, so both names give the same value.
     */
    public static final int system_default_channel = StringRes3.system_default_channel;
}
