/*
 * Builds the header of a vehicle announce detail screen: headline, subheadline, price, department,
 * warranty, a photo carousel or a no-photo placeholder, and two tabs, vehicle (position 1) and
 * seller (position 2). Views are inflated from the constructors. The carousel and the placeholder
 * are sized once, on their first pre-draw, from the header's measured width, and only then is the
 * adapter attached to the pager. A carousel adapter must therefore be given through
 * setCarouselAdapter before the first draw and before bind is called with images. Subclasses
 * supply the vehicle tab title.
 */
package fr.evviro.common.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import fr.evviro.common.R;
import fr.evviro.common.adapter.CarouselAdapter;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.ui.textview.UnderlinedTextView;

import java.util.ArrayList;

public abstract class CVehicleDetailHeaderView extends LinearLayout {

   /**
    * setSelectedTab calls this with the tab view it chose and the position it was passed.
    */
   public interface OnTabSelectedListener {
      public abstract void onTabSelected(View tabView, int position);
   }

   /**
    * Read once from a boolean resource during inflation; it switches the image sizing and the
    * carousel page margin.
    */
   private boolean                  mIsTablet;
   protected OnTabSelectedListener  mOnTabSelectedListener;
   protected TextView               mBrandModelTextView;
   protected TextView               mVersionTextView;
   protected TextView               mPriceTextView;
   protected UnderlinedTextView     mVehicleTabTextView;
   protected UnderlinedTextView     mSellerTabTextView;
   protected ImageView              mNoPhotoImageView;
   protected TextView               mWarrantyTextView;
   protected View                   mWarrantyLayout;
   protected TextView               mDepartmentTextView;
   protected View                   mDepartmentLayout;
   protected ViewPager              mCarousel;
   protected CirclePageIndicator    mCarouselIndicator;
   protected CarouselAdapter        mCarouselAdapter;

   public CVehicleDetailHeaderView(final Context context) {
      super(context);
      inflateView(context);
   }

   public CVehicleDetailHeaderView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      inflateView(context);
   }

   /**
    * This runs from the constructors, so afterViewCreated, including any subclass override,
    * executes before the subclass's own field initializers have run.
    */
   public void inflateView(final Context context) {
      mIsTablet = getResources().getBoolean(R.bool.is_tablet);

      final View root = inflate(context, R.layout.announce_detail_header, this);
      mBrandModelTextView = (TextView) root.findViewById(R.id.detail_brandmodel_textview);
      mVersionTextView = (TextView) root.findViewById(R.id.detail_version_textview);
      mPriceTextView = (TextView) root.findViewById(R.id.detail_price_textview);
      mDepartmentLayout = root.findViewById(R.id.detail_dept_layout);
      mDepartmentTextView = (TextView) root.findViewById(R.id.detail_dept_textview);
      mWarrantyTextView = (TextView) root.findViewById(R.id.detail_warranty_textview);
      mWarrantyLayout = root.findViewById(R.id.detail_warranty_layout);
      mCarousel = (ViewPager) root.findViewById(R.id.detail_carousel_images);
      mCarouselIndicator = (CirclePageIndicator) root.findViewById(R.id.carousel_indicator);
      mNoPhotoImageView = (ImageView) root.findViewById(R.id.no_photo_imageview);

      mVehicleTabTextView = (UnderlinedTextView) root.findViewById(R.id.vehicle_tab_textview);
      mSellerTabTextView = (UnderlinedTextView) root.findViewById(R.id.seller_tab_textview);
      // This is the same view as mSellerTabTextView. Clicks go through overridable hooks that
      // update the tab state and send a tracking tag.
      root.findViewById(R.id.seller_tab_textview).setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(final View v) {
            CVehicleDetailHeaderView.this.onSellerTabSelected();
         }
      });
      root.findViewById(R.id.vehicle_tab_textview).setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(final View v) {
            CVehicleDetailHeaderView.this.onVehicleTabSelected();
         }
      });

      afterViewCreated();
   }

   protected void afterViewCreated() {
      // Sizing waits for pre-draw because getWidth returns zero until the header has been laid
      // out.
      mCarousel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

         @Override
         public boolean onPreDraw() {
            int screenWidth = getWidth();
            final Point imageDim = calculateImageDimension(screenWidth);
            // The pager spans the full header width; only its height comes from
            // calculateImageDimension.
            mCarousel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, imageDim.y));

            if (mIsTablet) {
               mCarousel.setPageMargin(20);
            }
            // Keeps two pages on each side of the current one alive.
            mCarousel.setOffscreenPageLimit(2);
            // Removing the listener makes the sizing and adapter setup run only on the first
            // pre-draw.
            mCarousel.getViewTreeObserver().removeOnPreDrawListener(this);
            // mCarouselAdapter is dereferenced here, so it must be set before the first draw.
            mCarouselAdapter.setSize(screenWidth, imageDim.y);
            mCarouselAdapter.setPager(mCarousel);
            mCarousel.setAdapter(mCarouselAdapter);
            mCarouselIndicator.setViewPager(mCarousel);

            return true;
         }
      });

      mNoPhotoImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

         @Override
         public boolean onPreDraw() {
            int screenWidth = getWidth();
            final Point imageDim = calculateImageDimension(screenWidth);
            // Centers the placeholder. On a 1000px tablet header the image is 750px wide, leaving
            // 125px on each side. On a phone the image is as wide as the header, so both margins
            // are 0.
            int margin = (screenWidth - imageDim.x) / 2;
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageDim.x,
                  imageDim.y);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            mNoPhotoImageView.setLayoutParams(layoutParams);
            mNoPhotoImageView.getViewTreeObserver().removeOnPreDrawListener(this);

            return true;
         }
      });
   }

   protected void onSellerTabSelected() {
      setSelectedTab(2);
      BaseApplication.AT_TRACK.tagSellerTabClicked();
   }

   protected void onVehicleTabSelected() {
      setSelectedTab(1);
      BaseApplication.AT_TRACK.tagAnnounceTabClicked();
   }

   // 1 selects the vehicle tab, 2 the seller tab
   public void setSelectedTab(final int position) {
      mSellerTabTextView.setSelected(position == 2);
      mVehicleTabTextView.setSelected(position == 1);
      // For any position other than 1 or 2, both tabs end up deselected, yet the listener still
      // receives the vehicle tab view, because only the seller tab's state is tested.
      if (mOnTabSelectedListener != null) {
         mOnTabSelectedListener.onTabSelected((mSellerTabTextView.isSelected() ? mSellerTabTextView : mVehicleTabTextView), position);
      }
   }

   public void setCarouselAdapter(final CarouselAdapter adapter) {
      mCarouselAdapter = adapter;
   }

   public void setOnTabSelectedListener(final OnTabSelectedListener onTabSelectedListener) {
      mOnTabSelectedListener = onTabSelectedListener;
   }

   public void bind(final CVehicleAnnounceDetail vehicleAnnounceDetail) {
      mBrandModelTextView.setText(vehicleAnnounceDetail.getHeadline());
      mVersionTextView.setText(vehicleAnnounceDetail.getSubheadline());

      // The left tab title comes from the subclass; the seller tab title depends on whether the
      // seller is professional.
      mVehicleTabTextView.setText(getLeftTabTitleRes());

      mSellerTabTextView.setText(vehicleAnnounceDetail.isPro() ? R.string.announce_pro : R.string.announce_part);

      String deptText = vehicleAnnounceDetail.getDepartment();
      // A null or empty department hides the whole department row rather than showing blank text.
      if (TextUtils.isEmpty(deptText)) {
         mDepartmentLayout.setVisibility(View.GONE);
      } else {
         mDepartmentTextView.setText(deptText);
         mDepartmentLayout.setVisibility(View.VISIBLE);
      }

      String priceText = vehicleAnnounceDetail.getPrice();
      if (TextUtils.isEmpty(priceText)) {
         mPriceTextView.setVisibility(View.GONE);
      } else {
         // The price string is shown as given, with a space and a currency sign appended.
         mPriceTextView.setText(priceText + " \u20AC");
         mPriceTextView.setVisibility(View.VISIBLE);
      }

      ArrayList<String> imageUrls = vehicleAnnounceDetail.getImagesUrl();

      // A null or empty image list shows the placeholder instead of the carousel and indicator.
      // Otherwise the adapter gets the URLs, and the pager shows them once the pre-draw setup has
      // attached the adapter.
      if (imageUrls == null || imageUrls.isEmpty()) {
         mCarousel.setVisibility(View.GONE);
         mCarouselIndicator.setVisibility(View.GONE);
         mNoPhotoImageView.setVisibility(View.VISIBLE);
         mNoPhotoImageView.setBackgroundResource(R.drawable.no_photo);
      } else {
         mCarousel.setVisibility(View.VISIBLE);
         mCarouselIndicator.setVisibility(View.VISIBLE);
         mNoPhotoImageView.setVisibility(View.GONE);
         mCarouselAdapter.setData(imageUrls);
      }

      String warrantyText = vehicleAnnounceDetail.getWarranty();
      // A null or empty warranty counts as 0 and hides the row. A non-numeric string makes
      // parseInt throw NumberFormatException. A value such as "12" is shown followed by the month
      // unit.
      Integer warrantyDuration = TextUtils.isEmpty(warrantyText) ? 0 : Integer.parseInt(warrantyText);
      if (warrantyDuration > 0) {
         mWarrantyTextView.setText(warrantyText + " mois");
         mWarrantyLayout.setVisibility(View.VISIBLE);
      } else {
         mWarrantyLayout.setVisibility(View.GONE);
      }
   }

   /**
    * Returns the image frame size for a given header width. On a phone, width 1080 gives 1080x810
    * (4:3). On a tablet the width is cut to 75% and the height is 65% of that, so 1000 gives
    * 750x487. The compound *= truncates the double product back to int.
    */
   private Point calculateImageDimension(int width) {
      int frameWidth = width;
      int frameHeight = width;

      if (mIsTablet) {
         frameWidth *= 0.75;
         frameHeight = (int) (frameWidth * 0.65);
      } else {
         frameHeight = (int) (frameWidth * 0.75);
      }

      return new Point(frameWidth, frameHeight);
   }

   /**
    * The string resource id that bind uses as the vehicle tab's title.
    */
   protected abstract int getLeftTabTitleRes();
}
