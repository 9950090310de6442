/*
 * Lists brands or models for a vehicle search criterion in an indexed list, lets the user pick one
 * and posts the choice on the bus. A caller supplies the criterion, current brand and rows through
 * newInstance, or later through addData, which first puts a default row on top where needed.
 * preCheck then checks the row that matches the manager's selected brand or model. A search action
 * view filters the rows through a filter that reports back over the bus, and clearing or
 * collapsing the search restores the full list. Bus events, including network errors that swap in
 * a retry panel, arrive only between onResume and onPause.
 */
package fr.evviro.common.fragment.research;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleSearchActivity;
import fr.evviro.common.adapter.BrandModelListViewAdapter;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.BrandModelBusinessObject;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.BrandModelFilteredEvent;
import fr.evviro.common.event.BrandSelectedEvent;
import fr.evviro.common.event.ModelSelectedEvent;
import fr.evviro.common.event.NetworkErrorEvent;
import fr.evviro.common.filter.BrandModelSearchFilter;
import fr.evviro.common.filter.manager.BrandModelManager;
import fr.evviro.common.ui.listview.stickyheaders.IndexableStickyHeaderListView;

import java.util.ArrayList;

import javax.inject.Inject;

@SuppressLint("NewApi")
public class BrandModelFragment extends AbstractCriteriaAnswerFragment implements
        SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener {
    protected Brand mCurrentBrand;
    protected Model mCurrentModel;
    /**
     * These placeholder rows with a null value are built by initData and stand for no brand or no
     * model chosen. They stay null until addData first runs.
     */
    private Brand mDefaultBrand;
    private Model mDefaultModel;
    protected BrandModelListViewAdapter mBrandModelListViewAdapter;
    protected LinearLayout mContainer;
    protected IndexableStickyHeaderListView mListView;
    /**
     * This is the full, unfiltered row list, and the adapter is reset to it whenever a search is
     * cleared or collapsed.
     */
    protected ArrayList<BrandModelBusinessObject> mBrandModelArrayList;
    /**
     * The list shows this holder when the adapter is empty, and switchEmptyView swaps its single
     * child between the loading and error views.
     */
    protected FrameLayout mEmptyView;
    private View mErrorView;
    @Inject
    protected Bus mBus;
    @Inject
    protected InputMethodManager mInputMethodManager;
    @Inject
    protected BrandModelManager mBrandModelManager;
    private View mLoadingView;
    private SearchView mSearchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the filter and the adapter below take the injected
        // manager and bus.
        Injector.inject(this);
        BrandModelSearchFilter filter = new BrandModelSearchFilter(mBrandModelManager, mBus);
        mBrandModelListViewAdapter = new BrandModelListViewAdapter(getActivity(), filter, mBus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.brandmodel, container, false);
        mListView = (IndexableStickyHeaderListView) rootView.findViewById(R.id.listView);
        mEmptyView = (FrameLayout) rootView.findViewById(R.id.empty_layout);
        mContainer = (LinearLayout) rootView.findViewById(R.id.container);
        return rootView;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        super.afterActivityCreated(savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, because switchEmptyView adds them to and removes them from
        // mEmptyView.
        mLoadingView = inflater.inflate(R.layout.loading, null);
        mErrorView = inflater.inflate(R.layout.error_default, null);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry shows the loading view again and asks the host activity to fetch the
                // brands anew for this fragment.
                switchEmptyView(mLoadingView);
                ((CVehicleSearchActivity) getActivity()).retrieveBrands(mCriteria,
                        BrandModelFragment.this);
            }
        });
        // The loading view fills the empty state until rows arrive through addData or an error
        // event replaces it.
        switchEmptyView(mLoadingView);
        mListView.setEmptyView(mEmptyView);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setFastScrollEnabled(true);
        mListView.setAdapter(mBrandModelListViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBrandModelClicked(mBrandModelListViewAdapter.getItem(position));
            }
        });
        // Rows passed to newInstance or restored from state are shown at once; preCheck does
        // nothing when they are null or empty.
        mBrandModelListViewAdapter.setData(mBrandModelArrayList);
        preCheck(mBrandModelArrayList);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The rows and the current brand and model go into the bundle so that a recreated fragment
        // shows the same list. The superclass saves the criterion.
        bundle.putParcelableArrayList("mBrandModelArrayList", mBrandModelArrayList);
        bundle.putParcelable("mCurrentModel", mCurrentModel);
        bundle.putParcelable("mCurrentBrand", mCurrentBrand);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle cache) {
        super.restoreSavedInstanceState(cache);
        mBrandModelArrayList = cache.getParcelableArrayList("mBrandModelArrayList");
        mCurrentModel = cache.getParcelable("mCurrentModel");
        mCurrentBrand = cache.getParcelable("mCurrentBrand");
    }

    public void showErrorView(int detailLabelId, int actionLabelId) {
        // Both ids are string resources. The error panel becomes the empty view, and a tap on it
        // retries.
        final TextView detailTxtView = (TextView) mErrorView.findViewById(R.id.error_message);
        final TextView actionTxtView = (TextView) mErrorView.findViewById(R.id.error_action);
        detailTxtView.setText(detailLabelId);
        actionTxtView.setText(actionLabelId);
        switchEmptyView(mErrorView);
    }

    public void onEvent(NetworkErrorEvent event) {
        showErrorView(event.getDetailMessage(), event.getActionMessage());
    }

    private void switchEmptyView(View view) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(view);
    }

    private void preCheck(ArrayList<BrandModelBusinessObject> data) {
        // Select the current checked element
        if (data != null && !data.isEmpty()) {
            final Brand brand = mBrandModelManager.getSelectedBrand();
            final Model model = mBrandModelManager.getSelectedModel();
            // A brand match takes precedence over a model match. A row that matches neither leaves
            // the list unchecked.
            int index = data.indexOf(brand);
            // For example, with rows [default brand, A, B] and a selected brand equal to B,
            // indexOf returns 2 and row 2 is checked. indexOf compares with equals.
            if (index == -1) {
                index = data.indexOf(model);
            }
            if (index >= 0) {
                mListView.setItemChecked(index, true);
            }
        }
    }

    public void addData(ArrayList<BrandModelBusinessObject> data) {
        // initData runs first so the defaults exist and a default row can go on top while the list
        // is still empty. The new rows are then appended, and any rows already held stay.
        initData();
        mBrandModelArrayList.addAll(data);
        mBrandModelListViewAdapter.setData(mBrandModelArrayList);
        preCheck(mBrandModelArrayList);
    }

    /* Called when a brand or a model is clicked */
    protected void onBrandModelClicked(BrandModelBusinessObject businessObjectBrandModel) {
        // case of selecting a brand
        if (businessObjectBrandModel instanceof Brand) {
            mCurrentBrand = (Brand) businessObjectBrandModel;
            mBus.post(new BrandSelectedEvent(mCurrentBrand, mCriteria));
        }
        // case of selecting a model
        else if (businessObjectBrandModel instanceof Model) {
            mCurrentModel = (Model) businessObjectBrandModel;
            mBus.post(new ModelSelectedEvent(mCurrentModel, mCurrentBrand, mCriteria));
        } else {
            // case of selecting all models of a brand
            if (businessObjectBrandModel.getValue() == null) {
                mCurrentBrand = mDefaultBrand;
                mCurrentModel = mDefaultModel;
            } else {
                // The value holds a brand and an optional model joined by this separator, which
                // split treats as a regular expression. One part sets only the brand and resets
                // the model, and two parts set both. Zero parts, which split yields only for a
                // value made of separators alone, reset both. More than two parts leave the
                // current brand and model as they were.
                final String multiple_separator = this.getResources().getString(
                        R.string.multiresponse_separator);
                String[] tab = businessObjectBrandModel.getValue()
                        .split(multiple_separator);
                switch (tab.length) {
                    case 0:
                        mCurrentBrand = mDefaultBrand;
                        mCurrentModel = mDefaultModel;
                        break;
                    case 1:
                        mCurrentBrand = new Brand(tab[0]);
                        mCurrentModel = mDefaultModel;
                        break;
                    case 2:
                        mCurrentBrand = new Brand(tab[0]);
                        mCurrentModel = new Model(tab[1]);
                        break;
                }
            }
            // Every such row ends in a model selection event, even when both values fell back to
            // the defaults.
            mBus.post(new ModelSelectedEvent(mCurrentModel, mCurrentBrand, mCriteria));
        }
        // The keyboard is hidden after any choice, since a row may be picked while a search is
        // open.
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The search item is consumed here. Any other item goes to the base class, where home acts
        // as back.
        if (item.getItemId() == R.id.brandmodel_menu_search) {
            return true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // inflate the menu with the SearchView
        inflater.inflate(R.menu.brandmodel_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.brandmodel_menu_search);
        // Expand and collapse of the search item are reported to this fragment, which reapplies or
        // clears the query.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // set hint text
        mSearchView.setQueryHint(getResources().getString(R.string.brandmodel_menu_search_hint));
        // set the query listener -> interface defined
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mSearchView, 0);
                }
            }
        });
        mSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the search view clears its focus and hides the keyboard. Returning
                // true consumes the touch, so the view does not handle it further.
                clearEditTextFocus(mSearchView);
                return true;
            }
        });
    }

    private void initData() {
        mDefaultBrand = new Brand();
        mDefaultBrand.setLabel(getActivity().getString(R.string.brand_default_label));
        mDefaultBrand.setValue(null);

        // define a default model ojbect, when none exist for the current brand
        mDefaultModel = new Model();
        mDefaultModel.setLabel(getActivity().getResources().getString(
                R.string.model_default_label));
        mDefaultModel.setValue(null);

        // if there is no current brand
        // which occurs when no brand have aleady been selected
        if (mCurrentBrand == null) {
            mCurrentBrand = mDefaultBrand;

        }
        // if there is no current model,
        // which occurs when no model have aleady been selected
        if (mCurrentModel == null) {
            mCurrentModel = mDefaultModel;
        }
        // The list is null when newInstance got no rows.
        if (this.mBrandModelArrayList == null) {
            mBrandModelArrayList = new ArrayList<>();
        }
        // If there is no brand models/models for the current brand
        // And no brand has been selected
        // Then Add the element "Toutes Marques" on top
        if (mBrandModelArrayList.isEmpty() && mCurrentBrand.equals(mDefaultBrand)) {
            mBrandModelArrayList.add(0, mDefaultBrand);
        }
        // else if the brand has model
        // And a brand has been selected
        // And no model has been selected
        // Then add the element "Tous Modeles" on top
        // if the element"Tous Modeles" or "Toutes Marques"
        // are not already at the top of the list
        else if (!mBrandModelArrayList.isEmpty() && !mCurrentBrand.equals(mDefaultBrand)
                && mCurrentModel.equals(mDefaultModel)
                && !mBrandModelArrayList.get(0).equals(this.mDefaultModel)
                && !mBrandModelArrayList.get(0).equals(mDefaultBrand)) {
            // mCurrentModel equals the default model here, so this puts that placeholder on top.
            mBrandModelArrayList.add(0, mCurrentModel);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard, since filtering already follows each change of text.
        hideKeyboard();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query does not filter: it shows the whole list again, as collapse does.
        if (newText != null && !newText.isEmpty()) {
            // The filter was built in onCreate with the bus, and its matches come back through
            // onEvent(BrandModelFilteredEvent).
            mBrandModelListViewAdapter.getFilter().filter(newText);
        } else {
            mBrandModelListViewAdapter.setData(mBrandModelArrayList);
        }
        return true;
    }

    public void onEvent(BrandModelFilteredEvent event) {
        // Filter results arrive through the bus.
        mBrandModelListViewAdapter.setData(event.getObject());
    }

    public boolean onMenuItemActionExpand(MenuItem item) {
        // Reapplies any query left in the search view, so an empty query shows the full list.
        onQueryTextChange(mSearchView.getQuery().toString());
        return true;
    }

    public boolean onMenuItemActionCollapse(MenuItem item) {
        mBrandModelListViewAdapter.setData(mBrandModelArrayList); // reset the data
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only while resumed, so both onEvent handlers miss events
        // posted while it is paused.
        mBus.register(this);
    }

    @Override
    public void onPause() {
        mBus.unregister(this);
        super.onPause();
    }

    private void hideKeyboard() {
        // Uses the system service directly rather than the injected manager, and the container's
        // window token picks the window whose keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContainer.getWindowToken(), 0);

    }

    private void clearEditTextFocus(View v) {
        v.clearFocus();
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void setBrandModelArrayList(ArrayList<BrandModelBusinessObject> data) {
        mBrandModelArrayList = data;
    }

    public void setCurrentBrand(Brand brand){
        mCurrentBrand = brand;
    }

    public static BrandModelFragment newInstance(final Criteria criteria,
                                                 final Brand brand,
                                                 ArrayList<BrandModelBusinessObject> data) {
        // All values go into fields, not fragment arguments, so they outlive recreation only
        // through onSaveInstanceState. data may be null, and initData then starts an empty list.
        final BrandModelFragment frag = new BrandModelFragment();
        // Put the criteria
        frag.setCategory(criteria.getCategory());
        frag.setCriteria(criteria);
        frag.setCurrentBrand(brand);
        frag.setBrandModelArrayList(data);
        return frag;
    }

}
