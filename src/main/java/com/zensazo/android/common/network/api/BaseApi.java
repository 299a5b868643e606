package com.zensazo.android.common.network.api;

/**
 * Marks a holder of retrofit services (NpsApi, FeedbackApi, MessageApi, ...): each builds its
 * services with ApiClient on the hosts of its host sets and hands out ApiCall objects.
 */
public interface BaseApi {
}
