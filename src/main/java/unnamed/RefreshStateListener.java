package unnamed;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Callbacks for each state of a pull-to-refresh frame, including every position change.
 */
public interface RefreshStateListener {

    public void onRefreshReset(final PtrFrameLayout frame);

    public void onRefreshPrepare(final PtrFrameLayout frame);

    public void onRefreshBegin(final PtrFrameLayout frame);

    public void onRefreshComplete(PtrFrameLayout frame);

    /**
     * 位置改变时调用
     * @param frame frame
     * @param isUnderTouch 手指触屏
     * @param status 刷新状态
     * @param ptrIndicator 位置指示
     */
    public void onPositionChanged(final PtrFrameLayout frame, boolean isUnderTouch, final byte status, final TextStyle ptrIndicator);
}
