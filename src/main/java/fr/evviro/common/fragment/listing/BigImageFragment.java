/*
 * Shows one picture full-screen with pinch zoom. The picture URL comes from newInstance or
 * setImageUrl, and is saved and restored under the "mImageUrl" key. afterActivityCreated hides the
 * image behind a spinner, attaches a PhotoViewAttacher and asks Picasso to load the URL with
 * "-vign" removed. The load callback then swaps the spinner for the image. onDestroy releases the
 * attacher only if afterActivityCreated got far enough to create it.
 */
package fr.evviro.common.fragment.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseFragment;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Zoomable display of a single picture
 */
public class BigImageFragment extends BaseFragment {
    RelativeLayout mLayout;
    ProgressBar mProgressBar;
    ImageView mImageView;
    String mImageUrl;
    private PhotoViewAttacher mAttacher;

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_photoview, container, false);
        mImageView = (ImageView) view.findViewById(R.id.zoomable_imageview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.loading_icon);
        mLayout = (RelativeLayout) view.findViewById(R.id.image_layout);
        return view;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // With no live activity there is nothing to load into, so the views keep their inflated
        // visibility and no attacher is created.
        if (getActivity() == null || getActivity().isFinishing()) {
            Timber.w("Activity is finishing -> do nothing");
            return;
        }
        // The image stays hidden behind the spinner until the load succeeds. A failed load hides
        // the spinner.
        mImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Make it zoomable
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setZoomable(true);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // mImageUrl must be non-null here or replace throws a NullPointerException. Every "-vign"
        // is removed, so "img/car-vign.jpg" loads as "img/car.jpg".
        String path = mImageUrl.replace("-vign", "");
        Picasso.with(getActivity())
               .load(path)
               .into(mImageView, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        mProgressBar.setVisibility(View.GONE);
                        mImageView.setVisibility(View.VISIBLE);
                        // The attacher is updated after the drawable is set so its zoom matrix is
                        // recomputed for the real image size.
                        mAttacher.update();
                    }

                    @Override
                    public void onError() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAttacher stays null when afterActivityCreated returned early, hence the check.
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("mImageUrl", mImageUrl);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);

        // Reads the same key written in onSaveInstanceState, so the URL survives recreation
        // without newInstance being called again.
        mImageUrl = savedInstanceState.getString("mImageUrl");
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * The URL is only stored here, and nothing is loaded until the fragment's views and activity
     * exist.
     */
    public static BigImageFragment newInstance(String imageUrl) {
        BigImageFragment fragment = new BigImageFragment();
        fragment.setImageUrl(imageUrl);

        return fragment;
    }
}
