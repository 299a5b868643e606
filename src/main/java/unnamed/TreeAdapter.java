package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.t.data.BaseKeypoint;
import com.vallenix.android.t.ui.treeview.InMemoryTreeStateManager;
import com.vallenix.android.t.ui.treeview.TreeStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * List adapter whose rows are the visible nodes of a TreeStateManager. Subclasses create and bind
 * the row views.
 */
public abstract class TreeAdapter
  extends BaseAdapter
{
  public Context context;
  public TreeAdapterListener listener;
  public final TreeStateManager<Integer> stateManager;
  public final int viewTypeCount;
  /** The items of setItems by their node id. */
  public final Map<Integer, BaseKeypoint> keypointMap = new HashMap<Integer, BaseKeypoint>();
  /** Told when a node is expanded or collapsed by a tap; may stay null. */
  public StateListener stateListener;
  
  public TreeAdapter(Context paramContext, TreeStateManager<Integer> paramTreeStateManager, int paramInt)
  {
    stateManager = paramTreeStateManager;
    context = paramContext;
    viewTypeCount = paramInt;
    // Changes of shape or expansion reach the listener, as changes of the adapter's data.
    stateManager.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        if (listener != null) {
          listener.onDataChanged();
        }
      }

      @Override
      public void onInvalidated() {
        if (listener != null) {
          listener.onDataInvalidated();
        }
      }
    });
  }

  /** A tree adapter over its own in-memory tree state. */
  public TreeAdapter(Context paramContext, int paramInt)
  {
    this(paramContext, new InMemoryTreeStateManager<Integer>(), paramInt);
  }

  /**
   * Replaces the tree with these keypoints and their children: each node gets an id in
   * depth-first order (0, 1, 2...), its item is kept in keypointMap, and every node starts
   * collapsed.
   */
  public void setItems(List<?> items)
  {
    stateManager.clear();
    keypointMap.clear();
    if (items != null) {
      addItems(null, items);
    }
    notifyDataSetChanged();
  }

  private void addItems(Integer parent, List<?> items)
  {
    for (Object item : items) {
      BaseKeypoint keypoint = (BaseKeypoint) item;
      Integer id = keypointMap.size();
      keypointMap.put(id, keypoint);
      keypoint.setLevel(parent == null ? 0 : stateManager.getLevel(parent) + 1);
      stateManager.addChild(parent, id);
      List<?> children = keypoint.getChildren();
      if (children != null && !children.isEmpty()) {
        addItems(id, children);
      }
    }
  }

  /** The ids of the expanded nodes, in depth-first order. */
  public List<Integer> collectExpandedIds()
  {
    List<Integer> ids = new ArrayList<Integer>();
    collectExpanded(stateManager.getChildren(null), ids);
    return ids;
  }

  private void collectExpanded(List<Integer> nodes, List<Integer> ids)
  {
    for (Integer node : nodes) {
      if (stateManager.getNodeInfo(node).expanded) {
        ids.add(node);
        collectExpanded(stateManager.getChildren(node), ids);
      }
    }
  }

  /** Expands the nodes among these (and below them) whose ids are in expandedIds. */
  public void restoreExpandedState(List<Integer> nodes, Set<Integer> expandedIds)
  {
    for (Integer node : nodes) {
      if (expandedIds.contains(node)) {
        stateManager.expandDirectChildren(node);
        restoreExpandedState(stateManager.getChildren(node), expandedIds);
      }
    }
  }
  
  public abstract View bindView(View paramView, Object paramT, int paramInt, boolean paramBoolean1, boolean paramBoolean2);
  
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
  
  public final TreeNodeInfo<Integer> getNodeInfo(int paramInt)
  {
    TreeStateManager<Integer> localObject = stateManager;
    // The position indexes the visible list, so it must be below getCount().
    return localObject.getNodeInfo(localObject.getVisibleList().get(paramInt));
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The node id of the row, which stays with its node across expand and collapse.
    return stateManager.getVisibleList().get(paramInt);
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
    TreeNodeInfo<Integer> localNodeInfo = getNodeInfo(paramInt);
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
    bindView(paramView, localNodeInfo.id, localNodeInfo.level, localNodeInfo.withChildren, localNodeInfo.expanded);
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
  
  /** A tap on the node's row; isLeaf when it has no children. Subclasses that act on it override. */
  public void updateNode(Object paramT, boolean paramBoolean)
  {
  }
  
  @Override
  public final void unregisterDataSetObserver(DataSetObserver paramDataSetObserver)
  {
    super.unregisterDataSetObserver(paramDataSetObserver);
    stateManager.unregisterDataSetObserver(paramDataSetObserver);
  }
  
  /** Told after a tap expanded or collapsed a node. */
  public interface StateListener
  {
    void onExpanded();

    void onCollapsed();
  }

  public abstract static class TreeAdapterListener
  {
    public TreeAdapterListener() {}
    
    public abstract void onDataChanged();
    
    public abstract void onDataInvalidated();
  }
}
