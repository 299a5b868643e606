/*
 * Callback for a Weibo SDK operation: a string on success, a WeiboException on failure.
 */
package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboResultListener {
    void onError(WeiboException weiboException);

    void onSuccess(String str);
}
