/*
 * Inflates one fixed layout for each row and passes every bound position, with its item from an
 * internal list, to the subclass's convert. The adapter owns that list; both update methods copy
 * elements into it and then redraw every row.
 */
package com.example.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout RecyclerView adapter: subclasses bind a row in convert(). appendList replaces the
 * rows, addList appends to them.
 */
public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RViewHolder> {

    protected Context context;
    private final int layoutId;
    /**
     * Holds copies of the caller's element references, so later changes to the caller's list do
     * not change the rows.
     */
    private final List<T> datas = new ArrayList<>();
    public onListener listener;

    public RBaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(RViewHolder holder, T item, int position);

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void appendList(List<T> list) {
        // Because the rows are cleared first, an empty argument empties the adapter, and a null
        // argument throws from addAll after the rows are already gone.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(String id, String name, String classNumber, String tag);
    }
}
