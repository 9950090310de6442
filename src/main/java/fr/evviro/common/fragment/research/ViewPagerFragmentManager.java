/*
 * Maps pager positions to the fragments shown there, using a SparseArray keyed by position.
 */
package fr.evviro.common.fragment.research;

import android.util.SparseArray;

import fr.evviro.common.base.BaseFragment;

public class ViewPagerFragmentManager {

	private SparseArray<BaseFragment> mFragments = new SparseArray<BaseFragment>();
	
	public void put(int position, BaseFragment fragment) {
		// Replaces any fragment already stored at this position.
		mFragments.put(position, fragment);
	}
	
	public BaseFragment get(int position) {
		// Returns null for a position never stored.
		return mFragments.get(position);
	}
	
	public int getPosition(BaseFragment fragment) {
		// Returns the position key the fragment is stored at, or -1 if absent.
		int index = mFragments.indexOfValue(fragment);
		return index < 0 ? -1 : mFragments.keyAt(index);
	}
	
	public boolean isEmpty() {
		return mFragments.size() == 0;
	}
	
}
