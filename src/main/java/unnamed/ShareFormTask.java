/*
 * Form request base for share calls that return CommonShareInfo and report their type name.
 */
package unnamed;

import com.vallenix.android.t.share.data.CommonShareInfo;

public abstract class ShareFormTask<Form extends ItemSource>
        extends FormApi<Form, CommonShareInfo> {
    public ShareFormTask(String url, Form form) {
        super(url, form);
    }

    @Override
    public final String getTypeName() {
        // Uses the runtime class, so each concrete subclass reports its own simple name.
        return getClass().getSimpleName();
    }
}
