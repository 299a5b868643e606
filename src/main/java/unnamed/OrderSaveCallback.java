/*
 * On success, casts the result to an Order, saves it in FeedbackStore under its id, then updates a
 * topic from it.
 */
package unnamed;

import com.zensazo.android.common.feedback.data.Order;
import com.zensazo.android.common.feedback.storage.FeedbackStore;

public final class OrderSaveCallback extends ResultCallback2 {
    @Override 
    public final void onSuccess(Object result) {
        Order order = (Order) result;
        FeedbackStore.getInstance().saveOrder(order.getId(), order);
        FeedbackStore.getInstance().updateTopicFromOrder(order);
    }
}
