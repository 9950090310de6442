/*
 * Content view for a Google Maps marker's info window. It shows the marker's title and snippet
 * and, when an icon resource was set, that icon. setIconRes stores the resource and bind applies
 * it, so setIconRes has to be called before bind.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import fr.evviro.common.R;

public class SellerInfoWindowView extends RelativeLayout {

  TextView  mSnippetTextView;
  TextView  mTitleTextView;
  ImageView mIconView;

  /**
   * 0 means no icon; bind then leaves whatever image the layout or an earlier bind set.
   */
  private int mIconRes;


  public SellerInfoWindowView(Context context) {
    super(context);

    inflateView(context);
  }

  public SellerInfoWindowView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
  }

  private View inflateView(Context context) {
    View view = inflate(context, R.layout.infowindow, this);

    mSnippetTextView = (TextView) view.findViewById(R.id.infowindow_snippet);
    mIconView = (ImageView) view.findViewById(R.id.infowindow_image);
    mTitleTextView = (TextView) view.findViewById(R.id.infowindow_title);

    return view;
  }

  public void bind(Marker marker) {

    if (mIconRes != 0) {
      mIconView.setImageResource(mIconRes);
    }

    mTitleTextView.setText(marker.getTitle());
    mSnippetTextView.setText(buildSnippet(marker));
  }

  /**
   * Returns the marker's snippet unchanged.
   */
  private String buildSnippet(Marker marker) {
    return marker.getSnippet();
  }

  public void setIconRes(int iconRes) {
    mIconRes = iconRes;
  }
}
