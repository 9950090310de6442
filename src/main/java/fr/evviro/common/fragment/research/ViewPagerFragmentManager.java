package fr.evviro.common.fragment.research;

import android.util.SparseArray;

import fr.evviro.common.base.BaseFragment;

public class ViewPagerFragmentManager {

	private SparseArray<BaseFragment> mFragments = new SparseArray<BaseFragment>();
	
	public void put(int position, BaseFragment fragment) {
		mFragments.put(position, fragment);
	}
	
	public BaseFragment get(int position) {
		// Returns null for a position that was never stored.
		return mFragments.get(position);
	}
	
	public int getPosition(BaseFragment fragment) {
		// Returns the internal index, not the position key, or -1 if absent; keys 0 and 5 give
		// index 1 for position 5.
		return mFragments.indexOfValue(fragment);
	}
	
	public boolean isEmpty() {
		return mFragments.size() == 0;
	}
	
}
