/*
 * Shows a paged banner of images loaded through Universal Image Loader, with a row of dots laid
 * over its bottom edge. setImageUris builds the pages and dots and starts a runnable that posts
 * itself again and moves to the next page every four seconds, going back to the first after the
 * last. Detaching from the window stops the runnable. setImageUrls supplies one map per image, and
 * a click turns the map at that page's position into WebActivity extras.
 */
package com.valmelio.ui.view.slide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valmelio.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页广告轮播：每4秒换一张，底部圆点指示；点击打开广告详情WebActivity
 */
public class SlideShowView extends FrameLayout {

    /**
     * Milliseconds between automatic page changes.
     */
    private static final int INTERVAL = 4000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private List<String> mUris = new ArrayList<String>();
    /**
     * Runs parallel to mUris: openAd reads it by page position, so it needs an entry for every
     * page that can be tapped.
     */
    private List<Map<String, Object>> mUrls;

    /**
     * Keeps running by posting itself again after each run; with zero or one image it only skips
     * the page change.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mUris.size() > 1) {
                // The modulo takes the last page back to the first: with 3 images, page 2 goes to
                // page 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUris.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager);
        mDots = new LinearLayout(context);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the highlighted dot in step with both swipes and automatic changes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * @param uris 广告图片地址
     */
    public void setImageUris(List<String> uris) {
        mUris = new ArrayList<>(uris);//副本：调用方会清空自己的列表再重新请求
        mDots.removeAllViews();
        // The dot size is 8 dp in pixels; margins of half a dot at the sides and a whole dot above
        // and below space the dots out.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < uris.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            mDots.addView(new View(getContext()), lp);
        }
        // A new adapter is made on every call; getCount reads the field, so it always follows the
        // latest copy.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUris.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page's view is created when the pager needs it and not reused; destroyItem
                // takes it out of the container.
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(mUris.get(position), iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click handler holds its own final position, so a page opens the ad
                        // at its own index.
                        openAd(position);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first dot is highlighted because a new adapter starts on page 0.
        showDot(0);
        // Removing any pending run before posting keeps repeated calls from running two loops and
        // doubling the speed.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    /**
     * @param urls 与图片一一对应，含AD_ID、HOS_ID
     */
    public void setImageUrls(List<Map<String, Object>> urls) {
        mUrls = new ArrayList<>(urls);
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    private void openAd(int position) {
        Map<String, Object> ad = mUrls.get(position);
        Intent intent = new Intent(getContext(), WebActivity.class);
        // Both values are cast to String, so the maps must hold strings or null under these keys;
        // any other type throws ClassCastException.
        intent.putExtra("AD_ID", (String) ad.get("AD_ID"));
        intent.putExtra("HOS_ID", (String) ad.get("HOS_ID"));
        getContext().startActivity(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so nothing is posted to a detached view; attaching again does not restart
        // it until setImageUris is called.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
