/*
 * Stand-in for the base MVVM library com.svkj.basemvvm (not served by any registry):
 * a RecyclerView adapter over a list whose rows are data-binding layouts.
 */
package com.svkj.basemvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BindingHolder> {
    public Context context;
    public List<T> list;

    public BaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindItem(ViewDataBinding binding, T item, int position);

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(viewType), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        bindItem(holder.binding, list.get(position), position);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
