/*
 * Lists the criteria of one vehicle search category under a header that shows the category label
 * and a reset link. A tap posts CriteriaSelectedEvent and sends a tracking tag. The reset link
 * clears the category's VehicleResearch and announces this with ResearchResetEvent. The fragment
 * listens on the bus from onCreate to onDestroy, redrawing rows when answers, brands or models are
 * chosen and toggling the reset link on reset events. mCategory must be set, through setCategory
 * or saved state, before afterActivityCreated reads its label.
 */
package fr.evviro.common.fragment.research;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleSearchActivity;
import fr.evviro.common.adapter.CriteriaListViewAdapter;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.event.BrandSelectedEvent;
import fr.evviro.common.event.CriteriaAddedEvent;
import fr.evviro.common.event.CriteriaAnswerChosenEvent;
import fr.evviro.common.event.CriteriaSelectedEvent;
import fr.evviro.common.event.ModelSelectedEvent;
import fr.evviro.common.event.ResearchResetEvent;

import javax.inject.Inject;

public class CriteriaFragment extends BaseFragment {

	@Inject
	protected VehicleResearchManager mVehicleResearchManager;

	@Inject
	protected Bus mBus;

	/**
	 * Whether the reset link shows; written to saved state so it survives recreation.
	 */
	protected boolean mResetButtonVisible;

	protected CriteriaListViewAdapter mCriteriaListViewAdapter;

	protected ListView mListView;

	private TextView mResetTextView;

	protected Category mCategory;

	/**
	 * Set by CriteriaAddedEvent so that the next onResume scrolls to the end once.
	 */
	private boolean mCriteriaAdded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this);

		mBus.register(this);

		mCriteriaListViewAdapter = new CriteriaListViewAdapter(getActivity(), mVehicleResearchManager);

		if (savedInstanceState == null) {
			VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
			// A fresh fragment shows the link only when a research exists and is not in its reset
			// state; when state was saved, the flag is left for restoreSavedInstanceState to set.
			mResetButtonVisible = vehicleResearch != null ? !(vehicleResearch.isResearchReset()) : false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sectioned_listview, container, false);
		mListView = (ListView) view.findViewById(R.id.sectioned_listview);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has a header view, so positions are shifted by one
				onCriteriaClicked(mCriteriaListViewAdapter.getItem(position - 1));
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		((CVehicleSearchActivity) getActivity()).resetActionBarLogo();

		// Rereads the reset state on every resume, overriding the flag that was set or restored
		// earlier. With no research, the link is hidden, as in onCreate.
		VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
		setResetButtonVisibility(vehicleResearch != null && !vehicleResearch.isResearchReset());
		mCriteriaListViewAdapter.notifyDataSetChanged();

		if (mCriteriaAdded) {
			mCriteriaAdded = false;
			// With the header in front there are count + 1 rows, so index count is the last one:
			// with 5 criteria, the rows are 0 to 5 and the list scrolls to 5.
			mListView.smoothScrollToPosition(mCriteriaListViewAdapter.getCount());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

		bundle.putBoolean("mResetButtonVisible", mResetButtonVisible);
		bundle.putParcelable("mCategory", mCategory);
	}

	@Override
	protected void restoreSavedInstanceState(Bundle savedInstanceState) {
		super.restoreSavedInstanceState(savedInstanceState);

		mResetButtonVisible = savedInstanceState.getBoolean("mResetButtonVisible");

		// A category already set through setCategory takes precedence over the saved one.
		if (mCategory == null) {
			mCategory = savedInstanceState.getParcelable("mCategory");
		}
	}

	@Override
	protected void afterActivityCreated(Bundle savedInstanceState) {

		View header = LayoutInflater.from(getActivity()).inflate(R.layout.criteria_listview_header, null);
		TextView headerTextView = (TextView) header.findViewById(R.id.listview_header_textview);

		// Throws NullPointerException if mCategory is still null here.
		headerTextView.setText(getResources().getString(R.string.criteria_fragment_header, mCategory.getLabel()));

		mResetTextView = (TextView) header.findViewById(R.id.reset_textview);

		mResetTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onResetButtonClicked();
			}
		});

		// Must come after mResetTextView is looked up, since setResetButtonVisibility writes to it.
		setResetButtonVisibility(mResetButtonVisible);

		// Keeps a second header from being added when this runs again on a list that already has
		// one.
		if (mListView.getHeaderViewsCount() == 0) {
			mListView.addHeaderView(header);
			mListView.setHeaderDividersEnabled(true);
		}

		mListView.setAdapter(mCriteriaListViewAdapter);
		// The adapter is attached before its data is set, so the list draws from the category's
		// criteria.
		mCriteriaListViewAdapter.setData(mCategory);
	}

	public void onCriteriaClicked(Criteria criteria) {
		if (criteria != null) {
			mBus.post(new CriteriaSelectedEvent(criteria));

			BaseApplication.AT_TRACK.tagSelectedCriteria(criteria.getValue(), mCategory.getType().getValue());
		}
	}

	public void onResetButtonClicked() {
		VehicleResearch vehicleResearch = mVehicleResearchManager.getVehicleResearch(mCategory);
		// Requires a research for mCategory; a null one throws here.
		vehicleResearch.reset();

		// true tells listeners the research was reset, which onEvent(ResearchResetEvent) turns
		// into a hidden link.
		mBus.post(new ResearchResetEvent(mCategory, true));
		mCriteriaListViewAdapter.notifyDataSetChanged();

		setResetButtonVisibility(false);

		BaseApplication.AT_TRACK.tagResetSearch();
	}

	private void setResetButtonVisibility(boolean visibility) {
		mResetButtonVisible = visibility;

		if (visibility)
			mResetTextView.setVisibility(View.VISIBLE);
		else
			mResetTextView.setVisibility(View.GONE);
	}

	public void onEvent(CriteriaAddedEvent event) {
		mCriteriaAdded = true;
	}

	public void onEvent(ResearchResetEvent event) {
		// Only events for this fragment's category count: true (reset) hides the link and false
		// shows it.
		if (event.getCategory().equals(mCategory)) {
			setResetButtonVisibility(!event.getObject());
		}
	}

	/**
	 * Chosen answers, brands and models change what the rows show, so each of these events redraws
	 * the list.
	 */
	public void onEvent(CriteriaAnswerChosenEvent event) {
		mCriteriaListViewAdapter.notifyDataSetChanged();
	}

	public void onEvent(ModelSelectedEvent event) {
		mCriteriaListViewAdapter.notifyDataSetChanged();
	}

	public void onEvent(BrandSelectedEvent event) {
		mCriteriaListViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Ends the bus subscription begun in onCreate, before super.onDestroy runs.
		mBus.unregister(this);

		super.onDestroy();
	}

	public Category getCategory() {
		return mCategory;
	}

	public void setCategory(Category category) {
		mCategory = category;
	}

}
