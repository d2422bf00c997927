/*
 * Wraps a row view and caches each child found by id, so repeated lookups in the same row skip
 * findViewById. The setters return the holder so calls can be chained, as in setText(a,
 * s).setTag(b, t).
 */
package com.example.module_base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class RViewHolder extends RecyclerView.ViewHolder {

    public View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public RViewHolder(@NonNull View itemView) {
        super(itemView);
        convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A failed lookup stores null, so the next call searches again instead of reusing a
            // miss.
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public RViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public RViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public RViewHolder setImage(Context context, int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(context).load(url).into(imageView);
        return this;
    }
}
