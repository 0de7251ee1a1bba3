/*
 * Binds category rows in the same way as the other category adapters, with a nested
 * ItemFileSelectAdapter, a select icon, and a name tap that expands or collapses the file list.
 * The difference is the size text, which is shown in whole megabytes with an Mb suffix rather than
 * through DataUtils. File taps flip the file's flag, redraw the nested list, and notify the owner
 * through IItemClick.
 */
package com.torteren.appclean.adapter;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.appclean.R;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.model.SelectModel;

import java.util.List;

public class LargeSelectAdapter extends BaseQuickAdapter<SelectModel, BaseViewHolder> {

    /**
     * Must be set via setItemClick before a file is tapped, because the nested click handler calls
     * it directly.
     */
    public IItemClick itemClick;

    public LargeSelectAdapter(@Nullable List<SelectModel> data) {
        super(R.layout.item_select_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectModel item) {
        holder.setText(R.id.itemName, item.getName());
        // Both lines log at error level under tag bbb, showing the raw count and the count divided
        // by 1024.
        Log.e("bbb", "item.getByteCount(): " + item.getByteCount());
        Log.e("bbb", "convert: " + (int) (item.getByteCount() / 1024));
        // Divides by 1024 twice to go from bytes to mebibytes. For example, 5,242,880 bytes
        // becomes 5120, then 5, which shows as 5Mb.
        holder.setText(R.id.itemByte, item.getByteCount() / 1024 / 1024 + "Mb");
        RecyclerView recyclerView = holder.getView(R.id.item_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh nested adapter is made on each bind, so recycled rows show only this category's
        // files.
        ItemFileSelectAdapter itemFileSelectAdapter = new ItemFileSelectAdapter(item.getList());
        recyclerView.setAdapter(itemFileSelectAdapter);
        itemFileSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppPackageInfo temp = (AppPackageInfo) adapter.getData().get(position);
                temp.setSelectStatus(!temp.isSelectStatus());
                adapter.notifyDataSetChanged();
                itemClick.getSumSize();
            }
        });
        if (!item.isSelectStatus()) {
            holder.setImageResource(R.id.ivBg, R.mipmap.select);
        } else {
            holder.setImageResource(R.id.ivBg, R.mipmap.select_true);
        }
        // Reapplies the stored expand flag on each bind, so a recycled row keeps this category's
        // state.
        holder.setGone(R.id.item_recyclerView, item.isShowRecyclerView());
        holder.setOnClickListener(R.id.itemName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the model, so the choice survives scrolling and rebinding.
                item.setShowRecyclerView(!item.isShowRecyclerView());
                if (item.isShowRecyclerView()) {
                    holder.setGone(R.id.item_recyclerView, true);
                } else {
                    holder.setGone(R.id.item_recyclerView, false);
                }
            }
        });
    }

    public void setItemClick(IItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface IItemClick {
        void getSumSize();
    }
}
