/*
 * Alert dialog fragment whose getPositiveText is overridden as final to always return null.
 */
package unnamed;

// 确认按钮文本为空的弹窗
public class BaseContentFragment extends AlertDialogFragment {

	@Override
	public final String getPositiveText() {
		return null;
	}

}
