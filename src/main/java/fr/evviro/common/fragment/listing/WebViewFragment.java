/*
 * Shows one web page in a WebView, with a loading view in front until the page reports full
 * progress. The URL comes from newInstance and is held in a field. afterActivityCreated configures
 * the view and loads the URL only while mIsWebViewAvailable is false, then sets the flag;
 * onDestroyView clears it so that a new view hierarchy loads the page again. Saved state carries
 * the flag, the URL and the WebView's own state, and onPause, onResume and onDestroy keep the
 * WebView in step with the fragment.
 */
package fr.evviro.common.fragment.listing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.utils.Compatibility;

public class WebViewFragment extends BaseFragment {
	boolean mIsWebViewAvailable;
	WebView mWebView;
	View emptyView;
	String mUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.webview, container, false);
		mWebView = (WebView) rootView.findViewById(R.id.webview);
		emptyView = rootView.findViewById(R.id.loading);
		// The loading view is shown on every new view and is hidden again only from
		// onProgressChanged.
		emptyView.setVisibility(View.VISIBLE);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean("mIsWebViewAvailable", mIsWebViewAvailable);
		bundle.putString("mUrl", mUrl);
		// The WebView writes its own history into the same bundle, and onViewStateRestored reads
		// it back with restoreState.
		mWebView.saveState(bundle);
	}

	@Override
	protected void restoreSavedInstanceState(Bundle cache) {
		super.restoreSavedInstanceState(cache);
        mIsWebViewAvailable = cache.getBoolean("mIsWebViewAvailable");
        mUrl = cache.getString("mUrl");
        if (mWebView != null) {
        	mWebView.saveState(cache);
        }
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onHomeBackButtonSelected();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	void onHomeBackButtonSelected() {
		getActivity().onBackPressed();
	}

    @SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void afterActivityCreated(Bundle savedInstanceState) {
    	final WebSettings webSettings = mWebView.getSettings();
    	webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11, so older devices keep the on-screen zoom
		// buttons that built-in zoom brings.
		if(Compatibility.isCompatible(Build.VERSION_CODES.HONEYCOMB)){
			webSettings.setDisplayZoomControls(false);
		}
    	// Set some client
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The cast assumes the host is a MenuActivity. A null host, when the fragment is
				// no longer attached, leaves the views untouched.
				MenuActivity host = (MenuActivity)getActivity();
				if(host != null){
					if(newProgress >= 100){
						emptyView.setVisibility(View.GONE);
						mWebView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
    	mWebView.setWebViewClient(new WebViewClient());
		// After a restore the flag comes back true, so the page is not requested again and the
		// WebView's restored state is relied on instead.
		if(!mIsWebViewAvailable){
			mWebView.loadUrl(mUrl);
		}
		// We are now ready to show this webview
		mIsWebViewAvailable = true;
		setHasOptionsMenu(true);
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	public void onPause() {
		// WebView.onPause and onResume are public only from API 11, hence the same version check
		// in both methods.
		if(Compatibility.isCompatible(Build.VERSION_CODES.HONEYCOMB)){
			mWebView.onPause();
		}
		super.onPause();
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume() {
		super.onResume();
		if(Compatibility.isCompatible(Build.VERSION_CODES.HONEYCOMB)){
			mWebView.onResume();
		}
	}

	@Override
	public void onDestroyView() {
    	// Reset our flag, so that on the next "onCreateView"
    	// we start from a fresh state
		mIsWebViewAvailable = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if(mWebView != null) {
			// Releases the WebView's native resources, and nulling the field makes
			// restoreSavedInstanceState skip it afterwards.
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		mWebView.restoreState(savedInstanceState);
	}

	public void setUrl(String url){
		mUrl = url;
	}

	/**
	 * The URL is kept only in a field, not in the fragment arguments, so it survives recreation
	 * solely through the mUrl entry of the saved bundle.
	 */
	public static WebViewFragment newInstance(String url){
		final WebViewFragment res = new WebViewFragment();
		res.setUrl(url);
		return res;
	}
}
