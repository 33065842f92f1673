/*
 * Shows a swipeable full-screen gallery of image URLs passed in by intent, opening at a chosen
 * index. initData copies the URL list and start position. initPager then installs a PagerAdapter
 * that builds PinchImageView pages on demand and loads each one with Picasso. Pages that leave the
 * pager's window go into a shared pool and are reused for later pages. Tapping any image, or the
 * title bar's back action, closes the screen.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.view.PinchImageView;
import com.elvifen.xhjzfp.view.PinchImageViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PicPagerActivty extends BaseActivity {


    @Bind(R.id.image_big)
    PinchImageViewPager imageViewPager;

    /**
     * Backing list for the adapter: its size is the page count and each index is a page position.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private int initialPosition;

    /**
     * Pool of detached page views. destroyItem adds to the tail and instantiateItem takes from the
     * head, so views are reused in the order they were freed.
     */
    private LinkedList<PinchImageView> recycledViews;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bigimage);
    }

    @Override
    public void initData() {
        recycledViews = new LinkedList<>();
        // The caller must put an ArrayList of strings under "url". Its items are copied one by one
        // into imageUrls.
        List<String> urls = (ArrayList<String>) getIntent().getSerializableExtra("url");
        for (int i = 0; i < urls.size(); i++) {
            imageUrls.add(urls.get(i));
        }
        // Start page comes from the extra "p" and defaults to 0, the first image.
        initialPosition = getIntent().getIntExtra("p", 0);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolbar() {
        TitleBar2 titleBar = new TitleBar2(this);
        titleBar.setTitle("图片信息").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initPager() {
        imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PicPagerActivty.this.imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PinchImageView imageView;
                // A reused view has reset called on it before a new image goes in. A fresh view is
                // set to FIT_CENTER once, and reused views keep that setting.
                if (PicPagerActivty.this.recycledViews.size() > 0) {
                    imageView = PicPagerActivty.this.recycledViews.remove();
                    imageView.reset();
                } else {
                    imageView = new PinchImageView(PicPagerActivty.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                String url = PicPagerActivty.this.imageUrls.get(position);

                // absolute URLs get a size limit, relative paths go to the file server
                String newUrl;
                // Only these two prefixes count as absolute. Any other string, for example
                // "img/a.jpg", is treated as a path and appended to the file-server base.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    newUrl = url + "?imageView2/0/w/800/h/800";

                } else {
                    newUrl = "http://server.example/FileManager2/" + url;
                }

                // Picasso shows the placeholder until the download finishes. Loading into a reused
                // view replaces any request that view had before.
                Picasso.with(PicPagerActivty.this)
                        .load(newUrl)
                        .placeholder(R.mipmap.icondefault)
                        .into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PicPagerActivty.this.finish();
                    }
                });
                // The page must be both added to the container and returned, because
                // isViewFromObject matches the returned object against the child view by identity.
                container.addView(imageView);
                return imageView;
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                PinchImageView imageView = (PinchImageView) object;
                container.removeView(imageView);
                // The view is removed from the container before pooling, so it has no parent when
                // instantiateItem adds it again.
                PicPagerActivty.this.recycledViews.add(imageView);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Hands the page now in front to the pager each time the primary item is set, cast
                // to PinchImageView.
                PicPagerActivty.this.imageViewPager.setMainPinchImageView((PinchImageView) object);
            }
        });

        // Called after setAdapter, so the index is checked against getCount. ViewPager clamps an
        // index past the end to the last page.
        imageViewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void onMyClick(View v) {

    }

}
