/*
 * Shows a list of image sources as a grid or list of thumbnails, loaded with Glide, followed by
 * one extra "add" cell at the end. The item count is always the list size plus one, and
 * getItemViewType gives only the last position the add type, so image cells occupy indices 0 to
 * size-1 and map directly onto mList. Taps on an image, its delete icon or the add cell are
 * forwarded with their position to the single OnItemClickListener. That listener is set through
 * setOnMyClickListener and is expected to be in place before the user taps.
 */
package com.example.md_home.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.md_home.R;

import java.util.ArrayList;
import java.util.List;

public class MyCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int ITEM_TYPE_IMAGE = 1;//正常菜单
    private final static int ITEM_TYPE_ADD = 2;//添加菜单

    /**
     * Size limit for the list: once mList holds this many entries or more, the add cell's button
     * is hidden.
     */
    private final int maxCount;
    public OnItemClickListener onItemClickListener;
    /**
     * Kept by reference, so addMoreItem appends into the caller's own list object.
     */
    private List<String> mList;

    public MyCommonAdapter(List<String> list, int maxCount) {
        this.mList = list;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Applies 20 px horizontal padding to the RecyclerView itself each time a holder is
        // created, not to the item view.
        parent.setPadding(20, 0, 20, 0);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE_IMAGE:
                return new ImageHolder(inflater.inflate(R.layout.item, parent, false));
            case ITEM_TYPE_ADD:
                return new AddHolder(inflater.inflate(R.layout.add_item, parent, false));
            // getItemViewType only returns the two types above, so this branch is not reached
            // through normal binding.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder fixed from the view type.
        if (holder instanceof ImageHolder) {
            bindImageHolder((ImageHolder) holder, position);
        } else if (holder instanceof AddHolder) {
            bindAddHolder((AddHolder) holder, position);
        }
    }

    private void bindAddHolder(AddHolder holder, int position) {
        Log.e("Adapter", "" + listSize());
        // Once maxCount or more images are listed, the add button is hidden.
        if (listSize() >= maxCount) {
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
        }
        // The position here is always mList.size(), the index just past the last image.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemAddClick(position);
            }
        });
    }

    /**
     * With mList ["a","b"] the count is 3, so positions 0 and 1 bind here and load "a" and "b",
     * while position 2 goes to bindAddHolder.
     */
    private void bindImageHolder(ImageHolder holder, int position) {
        Glide.with(holder.imageview)
                .load(mList.get(position))
                .centerCrop()
                .into(holder.imageview);
        // The position is captured at bind time; after an insert it stays current because
        // addMoreItem rebinds every cell.
        holder.imageview.setOnClickListener(v -> {
            onItemClickListener.onItemPicClick(position);
        });
        holder.ivDelete.setOnClickListener(v -> {
            onItemClickListener.onItemDelClick(position);
        });

    }


    @Override
    public int getItemViewType(int position) {
        // Only the final position is the add cell: with 2 images, getItemCount is 3 and position 2
        // satisfies 2 + 1 == 3.
        return (position + 1 == getItemCount()) ? ITEM_TYPE_ADD : ITEM_TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        Log.e("getItemCount", "" + (mList.size() + 1));
        return mList.size() + 1;
    }

    public void addMoreItem(ArrayList<String> list) {
        mList.addAll(list);
        // A full rebind also refreshes the add cell, so its button visibility is rechecked against
        // maxCount with the new size.
        notifyDataSetChanged();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        private final ImageView imageview;
        private final ImageView ivDelete;

        public ImageHolder(View itemView) {
            super(itemView);

            imageview = itemView.findViewById(R.id.ivImage);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {

        private final ImageView addButton;


        public AddHolder(View itemView) {
            super(itemView);
            // The add layout reuses the ivImage id for its button.
            addButton = itemView.findViewById(R.id.ivImage);
        }
    }

    /**
     * Counts images only, leaving out the trailing add cell that getItemCount includes.
     */
    public int listSize() {
        return mList.size();
    }

    public interface OnItemClickListener {
        public void onItemAddClick(int position);

        public void onItemDelClick(int position);

        public void onItemPicClick(int position);


    }

    public void setOnMyClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
