package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.t.ui.treeview.TreeStateManager;

import java.util.Objects;

/**
 * List adapter whose rows are the visible nodes of a TreeStateManager. Subclasses create and bind
 * the row views.
 */
public abstract class TreeAdapter<T>
  extends BaseAdapter
{
  public Context context;
  public TreeAdapterListener listener;
  public final TreeStateManager<T> stateManager;
  public final int viewTypeCount;
  
  public TreeAdapter(Context paramContext, TreeStateManager<T> paramTreeStateManager, int paramInt)
  {
    stateManager = paramTreeStateManager;
    context = paramContext;
    viewTypeCount = paramInt;
  }
  
  public abstract View bindView(View paramView, T paramT, int paramInt, boolean paramBoolean1, boolean paramBoolean2);
  
  public abstract View createView(Context paramContext);
  
  @Override
  public final boolean areAllItemsEnabled()
  {
    return true;
  }
  
  @Override
  public final int getCount()
  {
    return stateManager.getVisibleCount();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // Returns the boxed value of getItemId for the position, not the node.
    return getItemId(paramInt);
  }
  
  public final NodeInfo<T> getNodeInfo(int paramInt)
  {
    Object localObject = stateManager;
    // The position indexes the visible list, so it must be below getCount().
    return ((TreeStateManager)localObject).getNodeInfo(((TreeStateManager)localObject).getVisibleList().get(paramInt));
  }
  
  public abstract int getItemViewId();
  
  @Override
  public final int getItemViewType(int paramInt)
  {
    // The view type is the node level, so getViewTypeCount must be greater than the deepest level.
    // Android requires types in [0, count).
    return getNodeInfo(paramInt).level;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Objects.toString(paramView);
    LogUtils.buildLogTag(this);
    NodeInfo<T> localNodeInfo = getNodeInfo(paramInt);
    View localView = paramView;
    if (paramView != null)
    {
      localView = paramView;
      // A recycled view whose id differs from getItemViewId is dropped and a new one is created.
      if (paramView.getId() != getItemViewId()) {
        localView = null;
      }
    }
    paramView = localView;
    // Recreate the row when there is none to reuse or it is of another kind
    if (localView == null)
    {
      Context localContext = context;
      paramInt = localNodeInfo.level;
      paramView = createView(localContext);
      // Stamping the id marks the view so it is accepted for reuse later.
      paramView.setId(getItemViewId());
    }
    bindView(paramView, localNodeInfo.node, localNodeInfo.level, localNodeInfo.withChildren, localNodeInfo.expanded);
    return paramView;
  }
  
  @Override
  public final int getViewTypeCount()
  {
    return viewTypeCount;
  }
  
  @Override
  public final boolean hasStableIds()
  {
    // Declaring stable ids means getItemId must keep naming the same node across data changes.
    return true;
  }
  
  @Override
  public final boolean isEmpty()
  {
    return getCount() == 0;
  }
  
  @Override
  public final boolean isEnabled(int paramInt)
  {
    return true;
  }
  
  @Override
  public final void registerDataSetObserver(DataSetObserver paramDataSetObserver)
  {
    super.registerDataSetObserver(paramDataSetObserver);
    // Observers are also registered with the state manager, so its changes refresh the list.
    // Unregistering mirrors this on both.
    stateManager.registerDataSetObserver(paramDataSetObserver);
  }
  
  public abstract void updateNode(T paramT, boolean paramBoolean);
  
  @Override
  public final void unregisterDataSetObserver(DataSetObserver paramDataSetObserver)
  {
    super.unregisterDataSetObserver(paramDataSetObserver);
    stateManager.unregisterDataSetObserver(paramDataSetObserver);
  }
  
  public abstract static class TreeAdapterListener
  {
    public TreeAdapterListener() {}
    
    public abstract void onDataChanged();
    
    public abstract void onDataInvalidated();
  }
}
