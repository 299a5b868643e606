/*
 * Loads the owner fragment's favorite set in the background and turns each stored favorite into a
 * PickItem. onPreExecute shows a loading dialog on the owner's activity. doInBackground fills
 * owner.pickItems and owner.questionAdapter and returns true, even for an empty set, or false
 * after any exception. onPostExecute dismisses the dialog, then shows either the items or an error
 * state.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.favorate.data.Favorite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoritesToPickTask extends AsyncTask {
	public FavoritesToPickTask(FavoriteListFragmentBase favoriteListFragmentBase) {
		owner = favoriteListFragmentBase;
	}

	public final FavoriteListFragmentBase owner;

	@Override
	public final Object doInBackground(Object[] params) {
		try {
			GroupCache.ensureLoaded();
			owner.favoriteSet = owner.getFavoriteSet();
			// Favorites are refreshed only on the first run, and loaded is set before the call so
			// later runs skip it.
			if (!owner.loaded) {
				owner.loaded = true;
				owner.refreshFavorites();
			}

			int id = owner.favoriteSet.getId();
			FavoriteTable favoriteTable = PreferenceTables.favoriteTable;
			// Reads the json column of rows whose setId matches this set's id, newest
			// _updated_time first, and the table's mapper turns each row into a Favorite.
			List list = favoriteTable.queryList(favoriteTable.buildQuery("json", BaseTable.whereEquals("setId"), "_updated_time DESC", 0), favoriteTable.mapper, id);
			// An empty set clears any earlier pick items but still counts as success.
			if (CommonUtils3.isCollectionEmpty(list)) {
				ArrayList pickItems = owner.pickItems;
				if (pickItems != null) {
					pickItems.clear();
				}
				return true;
			}else{
				List arrayList = new ArrayList();
				owner.pickItems = new ArrayList<>();
				Iterator it = list.iterator();
				while(it.hasNext()){
					Favorite favorite = (Favorite) it.next();
					PickItem pickItem = new PickItem();
					// A question favorite becomes a one-question item with material id 0, while a
					// material favorite copies all its question ids into a new list.
					if(favorite.getType() == Favorite.TYPE_QUESTION){
						pickItem.setType(PickItem.TYPE_QUESTION);
						pickItem.setMaterialId(0);
						List questionIds = new ArrayList();
						questionIds.add(favorite.getId());
						pickItem.setQuestionIds(questionIds);
					}else if(favorite.getType() == Favorite.TYPE_MATERIAL){
						pickItem.setType(PickItem.TYPE_MATERIAL);
						pickItem.setMaterialId(favorite.getId());
						List questionIds = new ArrayList();
						questionIds.addAll(favorite.getQuestionIds());
						pickItem.setQuestionIds(questionIds);
					}

					pickItem.generateId();
					// Ids are collected in the same loop order as owner.pickItems, so the int
					// array passed to QuestionPickLoader lines up with the item list index by
					// index.
					arrayList.add(pickItem.getId());
					owner.pickItems.add(pickItem);
				}

				owner.questionAdapter = new QuestionPickLoader(owner.requireYtkActivity(), CommonUtils3.toIntArray(arrayList), owner.pickItems);
				// This is only reached when the list holds at least one favorite, so position 0
				// exists.
				owner.questionAdapter.getItem(0);
				return true;
			}
		} catch (Exception e) {
			LogUtils.logException(owner, e);
			return false;
		}
	}

	@Override
	public final void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;
		super.onPostExecute(result);
		owner.requireYtkActivity().pageDelegate.dismiss(LoadingDialog.class);
		if (result) {
			owner.showPickItems();
		} else {
			ArrayList pickItems = owner.pickItems;
			if (pickItems != null) {
				pickItems.clear();
			}
			owner.showErrorState();
		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		owner.requireYtkActivity().pageDelegate.show(LoadingDialog.class);
	}
}
