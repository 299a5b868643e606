/*
 * Supplies name-value pairs; ResultRequest passes one to RequestUtil.buildUrl.
 */
package unnamed;

import java.util.List;

public interface ItemSource {

  List<NameValuePair> getItems();
}
