/*
 * Shows picked photos in a RecyclerView grid, with one extra cell carrying an add icon while fewer
 * than maxCount photos are held. Each cell reports its index to the ItemClickListener, or -1 for
 * the add cell. loadImage turns a photo path or server key into something Glide can load, and the
 * grid and pager adapters share it.
 */
package com.elvifen.xhjzfp.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传页面已选的图片，未满 maxCount 张时最后一格是添加按钮。点击图片回调其序号，点击添加按钮回调 -1。
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * This is the adapter's own list: the constructor copies into it, and getPhotos and
     * getImageUrls return it directly, so changes made through them show on the next refresh.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private Activity mActivity;
    private int maxCount;
    private ItemClickListener itemClickListener;

    public ImageAdapter(List<? extends PhotoInfo> photos, Activity activity, int maxCount) {
        this.photos.addAll(photos);
        mActivity = activity;
        this.maxCount = maxCount;
    }

    public void setData(List<? extends PhotoInfo> photos) {
        // Replaces the list with a fresh copy but does not notify, so the caller calls
        // notifyDataSetChanged to see it.
        this.photos = new ArrayList<>(photos);
    }

    public void setPhotos(List<? extends PhotoInfo> photos) {
        setData(photos);
    }

    public ArrayList<PhotoInfo> getImageUrls() {
        return photos;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three photos give four cells, the last being the add cell; nine photos
        // give nine cells and no add cell.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.imgs_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position past the photo list can only be the trailing add cell. The value -1 is both
        // its marker and what the listener receives.
        final int index = position < photos.size() ? position : -1;
        if (index == -1) {
            holder.imageView.setImageResource(R.drawable.ic_add);
        } else {
            loadImage(mActivity, photos.get(index).getPhotoPath(), holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, index);
                }
            }
        });
    }

    /**
     * A picked photo is a local path; a kept record image is a server url: "http://" urls get the
     * size suffix, other keys are served from FileManager2.
     */
    static void loadImage(Context context, String path, ImageView imageView) {
        String url = path;
        if (path.startsWith("http://")) {
            url = path + "?imageView2/0/w/800/h/800";
        } else if (!path.startsWith("/") && !path.contains("://")) {
            url = "http://server.example/FileManager2/" + path;
        }
        Glide.with(context).load(url).placeholder(R.mipmap.icondefault).into(imageView);
    }

    /**
     * Holds the single iv_pic view of imgs_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
