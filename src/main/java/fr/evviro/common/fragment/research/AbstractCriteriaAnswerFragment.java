/*
 * Base for fragments that let the user answer one search criterion. Callers set the criterion and
 * its category before the fragment is shown. afterActivityCreated reads the criterion to title the
 * action bar and to decide on multi-selection, and both values plus the flag are carried through
 * saved state. While the fragment is started the host's menu is disabled, and the home button goes
 * back through the host activity.
 */
package fr.evviro.common.fragment.research;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleSearchActivity;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.utils.ActionBarHelper;

public abstract class AbstractCriteriaAnswerFragment extends BaseFragment {
	protected Category mCategory;
	protected Criteria mCriteria;
	protected boolean  mMultiSelectionEnabled;

	private CVehicleSearchActivity mActivity;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a CVehicleSearchActivity or this cast throws. The reference is cleared
		// in onDetach.
		mActivity = (CVehicleSearchActivity) activity;
	}

	@Override
	public void onDetach() {
		mActivity = null;
		super.onDetach();
	}

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
    	// mCriteria must already be set by setCriteria or by restored state, or this call throws.
    	mMultiSelectionEnabled = mCriteria.allowMultipleAnswer();
    	final ActionBar actionBar = ActionBarHelper.with(getActivity()).getActionBar();
    	actionBar.setDisplayUseLogoEnabled(false);
    	actionBar.setTitle(mCriteria.getLabel());
		if(mMultiSelectionEnabled){
			// Multi-answer criteria get the multiple_choices subtitle; otherwise any earlier
			// subtitle is cleared.
			actionBar.setSubtitle(R.string.multiple_choices);
		} else {
			actionBar.setSubtitle(null);
		}
		setHasOptionsMenu(true);
    }

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean("mMultiSelectionEnabled", mMultiSelectionEnabled);
		bundle.putParcelable("mCategory", mCategory);
		bundle.putParcelable("mCriteria", mCriteria);
	}

	@Override
	protected void restoreSavedInstanceState(Bundle cache) {
		super.restoreSavedInstanceState(cache);
		mMultiSelectionEnabled = cache.getBoolean("mMultiSelectionEnabled");
		mCategory = cache.getParcelable("mCategory");
		mCriteria = cache.getParcelable("mCriteria");
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
        	// Home is consumed here and handled as a back press on the host.
        	mActivity.onBackPressed();
        	result = true;
            break;
        default:
        	result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The host's menu is disabled while this fragment is started and enabled again in onStop, so
     * the two calls pair up.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MenuActivity)getActivity()).setMenuEnabled(false);
    }

    @Override
    public void onStop() {
        ((MenuActivity)getActivity()).setMenuEnabled(true);
        super.onStop();
    }

	public void setCriteria(Criteria criteria){
		mCriteria = criteria;
	}

	public void setCategory(Category category){
		mCategory = category;
	}

}
