/*
 * Feeds a ViewPager one page per image URL, loading each into a new PhotoView with Glide. Each
 * page's view is its own key, so destroyItem only has to detach it. A tap passes the page position
 * to listener, and a long press passes the URL to listenerlong.
 */
package com.example.provider.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class PageAdapter extends PagerAdapter {

    List<String> imagesUrl;
    Context context;
    public PageAdapter(List<String> imagesUrl, Context context){
        this.imagesUrl = imagesUrl;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem never runs.
        if (imagesUrl == null || imagesUrl.size() == 0) {
            return 0;
        }
        return imagesUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        String path = imagesUrl.get(position);
        PhotoView photoView = new PhotoView(context);
        photoView.enable();
        Glide.with(context)
                .load(path)
                .into(photoView);
        Log.e("pathpath2",path+"");
        // The lambda reads listener when the tap happens, so listener may be assigned after pages
        // are built.
        photoView.setOnClickListener(v -> {
            listener.click(position);
        });
        photoView.setOnLongClickListener(v -> {
            listenerlong.clicks(path);
            return true;
        });

        // The view is attached here because the pager expects instantiateItem to add its page to
        // the container.
        container.addView(photoView);
        return photoView;
    }



    public interface OnItemListener{
        void click(int position);
    }
    public OnItemListener listener;

    public interface OnItemLongListener{
        void clicks(String url);
    }
    public OnItemLongListener listenerlong;



}
