/*
 * Binds the category rows that WhatsappActivity shows: name, byte count formatted by DataUtils, a
 * select icon, and a nested ItemFileSelectAdapter listing the category's files. Tapping a file
 * flips its flag, redraws the nested list, and calls IItemClick so the activity can recount.
 * Unlike the other two category adapters, this one sets no name-click handler and applies no
 * expand flag. Category-level selection is handled by the owner's item click listener.
 */
package com.torteren.appclean.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.appclean.R;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.model.SelectModel;
import com.torteren.appclean.utils.DataUtils;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<SelectModel, BaseViewHolder> {

    /**
     * Must be set via setItemClick before any file is tapped, because the nested click handler
     * calls it directly.
     */
    public IItemClick itemClick;

    public SelectAdapter(@Nullable List<SelectModel> data) {
        super(R.layout.item_select_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectModel item) {
        holder.setText(R.id.itemName, item.getName());
        // Value and unit are separated by a tab character.
        holder.setText(R.id.itemByte, DataUtils.getCorrectData(item.getByteCount()) + "\t" + DataUtils.getUnit(item.getByteCount()));
        RecyclerView recyclerView = holder.getView(R.id.item_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is made on each bind, so a recycled row never shows another
        // category's files.
        ItemFileSelectAdapter itemFileSelectAdapter = new ItemFileSelectAdapter(item.getList());
        recyclerView.setAdapter(itemFileSelectAdapter);
        itemFileSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppPackageInfo temp = (AppPackageInfo) adapter.getData().get(position);
                temp.setSelectStatus(!temp.isSelectStatus());
                adapter.notifyDataSetChanged();
                // Runs after the flag flip, so the owner's recount sees the new state.
                itemClick.getSumSize();
            }
        });
        // The icon reflects only the category flag, not whether all its files are selected.
        if (!item.isSelectStatus()) {
            holder.setImageResource(R.id.ivBg, R.mipmap.select);
        } else {
            holder.setImageResource(R.id.ivBg, R.mipmap.select_true);
        }
    }

    public void setItemClick(IItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface IItemClick {
        void getSumSize();
    }
}
