// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a ViewPager of pages with indicator dots and auto-turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CBViewHolderCreator<?> holderCreator;
    private List<?> datas = new ArrayList<>();
    private int[] indicatorIds;
    private long turningTime;
    private boolean turning;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            // Auto-turning jumps from the last page straight back to the first, and a swipe stops
            // at either end; the library's banner instead loops through pages without end in its
            // CBLoopViewPager.
            if (datas.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            handler.postDelayed(this, turningTime);
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (onPageChangeListener != null) onPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(pagerAdapter);
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(lp);
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * Turning goes on while the banner is touched here; the library's banner stops turning on
     * touch down and starts again on release.
     */
    public void startTurning(long turningTime) {
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        handler.postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        if (indicator.getChildCount() != datas.size()) buildIndicator();
        else updateIndicator();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorIds == null) return;
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicator.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorIds == null) return;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
        }
    }
}
