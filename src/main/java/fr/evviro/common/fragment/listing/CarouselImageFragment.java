/*
 * Shows one image of a carousel at a given size and reports clicks on it. The fragment holds the
 * full URL list and its own position in it, loads that URL with Picasso while a progress bar is
 * shown, and swaps the bar for the image on success. A click posts CarouselImageSelectedEvent with
 * the whole list and the position. newInstance sets the state, which survives recreation through
 * the saved-state keys.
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
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.CarouselImageSelectedEvent;

import java.util.ArrayList;

import javax.inject.Inject;

public class CarouselImageFragment extends BaseFragment {

    @Inject
    Bus mBus;

    ImageView mImageView;
    ProgressBar mProgressBar;
    RelativeLayout mLayout;
    ArrayList<String> mImagesUrl;
    int mPosition;
    int mWidth;
    int mHeight;

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.simple_imageview, container, false);
        mImageView = (ImageView) v.findViewById(R.id.simple_imageview);
        mProgressBar = (ProgressBar) v.findViewById(R.id.loading_icon);
        mLayout = (RelativeLayout) v.findViewById(R.id.image_layout);
        return v;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
       // Overrides the layout's size with the given width and height; both stay 0 if the setters
       // were never called.
       mImageView.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mHeight));

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClicked();
            }
        });

        //load image
        mImageView.setVisibility(View.GONE);
        // The progress bar stays visible until Picasso reports success.
        mProgressBar.setVisibility(View.VISIBLE);

        // mImagesUrl must be set and mPosition must be a valid index before this point, otherwise
        // get throws.
        String imageUrl = mImagesUrl.get(mPosition);

        // strip the "-vign" part of the url
        String parsedUrl = imageUrl.replace("-vign", "");

        // Loads the URL with every "-vign" removed, for example "a-vign.jpg" becomes "a.jpg".
        Picasso
                .with(getActivity())
                .load(parsedUrl)
                .into(mImageView, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // The qualified this reaches the fragment's private method from inside the
                        // anonymous callback.
                        CarouselImageFragment.this.onImageViewLoaded();
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in restoreSavedInstanceState.
        outState.putInt("mHeight", mHeight);
        outState.putStringArrayList("mImagesUrl", mImagesUrl);
        outState.putInt("mWidth", mWidth);
        outState.putInt("mPosition", mPosition);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        mHeight = savedInstanceState.getInt("mHeight");
        mImagesUrl = savedInstanceState.getStringArrayList("mImagesUrl");
        mWidth = savedInstanceState.getInt("mWidth");
        mPosition = savedInstanceState.getInt("mPosition");
    }

    private void onImageViewLoaded() {
        mProgressBar.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
    }

    void onImageClicked() {
        // With an empty list, a click posts nothing.
        if(!mImagesUrl.isEmpty()) {
            mBus.post(new CarouselImageSelectedEvent(mImagesUrl, mPosition));
        }
    }

    public void setImagesUrl(ArrayList<String> imagesUrl) {
        this.mImagesUrl = imagesUrl;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public static CarouselImageFragment newInstance(ArrayList<String> imagesUrl, int position, int width, int height) {
        // The values are stored in fields, not fragment arguments, so they survive recreation only
        // through the saved-state keys.
        CarouselImageFragment fragment = new CarouselImageFragment();
        fragment.setImagesUrl(imagesUrl);
        fragment.setPosition(position);
        fragment.setWidth(width);
        fragment.setHeight(height);
        return fragment;
    }
}
