package unnamed;

public final class ChannelIds {
    /**
     * Re-exposes BaseChannelIds.system_default_channel, so both names give the same value.
     */
    public static final int system_default_channel = BaseChannelIds.system_default_channel;
}
