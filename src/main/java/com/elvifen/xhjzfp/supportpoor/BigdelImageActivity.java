/*
 * Shows a swipeable pager of pinch-zoomable photos passed in as PhotoInfo extras, starting at a
 * given index, and lets the user delete the current photo. initView reads the extras into
 * imageUrls, and initPager attaches the adapter and jumps to the start index. Each deletion is
 * posted on EventBus as a DeleteImageEvent carrying the pager index and the tag the opener
 * supplied.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.Bind;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvifen.xhjzfp.adpter.ImagePagerAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.event.DeleteImageEvent;
import com.elvifen.xhjzfp.view.PinchImageView;
import com.elvifen.xhjzfp.view.PinchImageViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BigdelImageActivity extends BaseActivity {

    @Bind(R.id.delview)
    android.widget.ImageView mImageViewDel;
    @Bind(R.id.image_big)
    PinchImageViewPager mViewPager;
    private ImagePagerAdapter adapter;
    private LinkedList<PinchImageView> imageViews;
    /**
     * The same list object handed to the adapter in initView, and filled with photo paths after
     * the adapter is built.
     */
    private List<String> imageUrls = new ArrayList<>();
    private int position;
	@Bind(R.id.image_back)
	android.widget.ImageView mImageBack;
    private String tag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bigdel_image);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mImageViewDel.setOnClickListener(this);
		mImageBack.setOnClickListener(this);
        imageViews = new LinkedList<>();
        adapter = new ImagePagerAdapter(this, imageUrls, imageViews);
        imageUrls.clear();
		// A missing or empty image_urls extra leaves the list empty.
		if (EmptyUtils.isNotEmpty(getIntent().getSerializableExtra("image_urls"))) {
			for (cn.finalteam.galleryfinal.model.PhotoInfo bean : (ArrayList<cn.finalteam.galleryfinal.model.PhotoInfo>) getIntent().getSerializableExtra
                    ("image_urls")) {
                imageUrls.add(bean.getPhotoPath());
            }
        }
        // Defaults to 0 and is used by initPager as the first page shown.
        position = getIntent().getIntExtra("position", 0);
        // Echoed unchanged in every DeleteImageEvent posted from this screen.
        tag = getIntent().getStringExtra("tag");
    }


    @Override
    public void initTitleBar() {

    }

    @Override
    public void initPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.delview:
                // With a single photo, nothing is removed locally: the event is posted and the
                // screen closes. With several, the current path is removed first and the index is
                // read afterwards. For example, with three photos viewing index 1, path 1 is
                // removed and the event carries getCurrentItem. An empty list does nothing.
                if (imageUrls.size() == 1) {
                    EventBus.getDefault().post(new DeleteImageEvent(mViewPager.getCurrentItem(), tag));
                    finish();
                } else if (imageUrls.size() > 1) {
                    imageUrls.remove(mViewPager.getCurrentItem());
                    EventBus.getDefault().post(new DeleteImageEvent(mViewPager.getCurrentItem(), tag));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
