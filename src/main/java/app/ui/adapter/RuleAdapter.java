package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.wars.BR;

import java.util.List;

import app.ui.item.BaseItem;

/**
 * Shows a list of row items: each row is its item's layout, bound through the layout's binding
 * with the item as "viewModel" and the click and long-click presenters that call the listeners.
 * The adapter shows the list it was given, as that list changes.
 */
public class RuleAdapter<T extends BaseItem> extends RecyclerView.Adapter<RuleAdapter.BindingHolder> {
    private final List<T> items;
    private ItemClickListener<T> itemClickListener;
    private ItemLongClickListener<T> itemLongClickListener;

    public RuleAdapter(List<T> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    /** Shows the list again after it changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T item = items.get(position);
        holder.binding.setVariable(BR.viewModel, item);
        holder.binding.setVariable(BR.onClickPresenter, (View.OnClickListener) v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item);
            }
        });
        holder.binding.setVariable(BR.onLongClickPresenter, (View.OnLongClickListener) v ->
                itemLongClickListener != null && itemLongClickListener.onItemLongClick(v, item));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row and its binding. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** A row without a binding (a list footer). */
        protected BindingHolder(android.view.View view) {
            super(view);
            this.binding = null;
        }
    }
}
