/*
 * Builds the homework list screen and leaves it in its empty state. createView inflates the
 * layout. initViews then hides the list, the section container, the arrange button and the API
 * error tip, and shows the title bar's right view. It also fills the empty tip with a title
 * resource, a fixed subtitle, an icon and button text, and wires it to the delegate created in the
 * constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeworkListFragment2 extends BaseFragment3 {
    
    public static final int DEFAULT_FLAG = 0;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;
    @ViewId(R.id.arrange)
    private ImageView arrangeBtn;
    @ViewId(R.id.empty_tip)
    private EmptyTipView emptyTipView;
    @ViewId(R.id.homework_list)
    private ListViewWithLoadMore homeworkListView;
    @ViewId(R.id.rotate_header_list_view_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @ViewId(R.id.section_container)
    private View sectionContainer;
    @ViewId(R.id.title_bar)
    private TitleBar titleBar;
    public VisitorEmptyTipDelegate emptyTipDelegate;
    
    public HomeworkListFragment2() {
        // Created here so the delegate already exists when initViews hands it to the empty tip
        // view.
        emptyTipDelegate = new VisitorEmptyTipDelegate(this);
    }
    
    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false: the container only supplies layout parameters, and the caller
        // attaches the returned view.
        return layoutInflater.inflate(R.layout.fragment_homework_list, viewGroup, false);
    }
    
    @Override
    public final void initViews() {
        emptyTipView.setDelegate(emptyTipDelegate);
        apiErrorTip.setVisibility(View.GONE);
        ((CheckedTextView) titleBar.rightView).setVisibility(View.VISIBLE);
        emptyTipView.setVisibility(View.VISIBLE);
        emptyTipView.setTip(getString(R.string.homework_nohomework), "看看题库，给学生们布置一份作业吧", R.drawable.icon_homework_empty, "查看题库，布置作业");
        homeworkListView.setVisibility(View.GONE);
        sectionContainer.setVisibility(View.GONE);
        arrangeBtn.setVisibility(View.GONE);
    }
}
