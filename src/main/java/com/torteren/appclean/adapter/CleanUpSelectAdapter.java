/*
 * Binds each category row with its name, its byte count formatted by DataUtils, a select icon, and
 * a nested file list built with ItemFileSelectAdapter. Tapping a file flips its flag, redraws the
 * nested list, and calls the owner's IItemClick so the owner can recount. Tapping the name toggles
 * whether the nested list shows. That choice is stored on the SelectModel, so it survives
 * rebinding.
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

public class CleanUpSelectAdapter extends BaseQuickAdapter<SelectModel, BaseViewHolder> {

    /**
     * Must be set through setItemClick before any file is tapped, because the file click handler
     * calls it directly.
     */
    public IItemClick itemClick;

    public CleanUpSelectAdapter(@Nullable List<SelectModel> data) {
        super(R.layout.item_select_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectModel item) {
        holder.setText(R.id.itemName, item.getName());
        // Value and unit are joined by a tab character.
        holder.setText(R.id.itemByte, DataUtils.getCorrectData(item.getByteCount()) + "\t" + DataUtils.getUnit(item.getByteCount()));
        RecyclerView recyclerView = holder.getView(R.id.item_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // A new layout manager and a new nested adapter are made on every bind, so a recycled row
        // never keeps the previous category's files.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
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
        // Reapplies the stored expand flag on every bind, so a recycled row shows this category's
        // own state.
        holder.setGone(R.id.item_recyclerView, item.isShowRecyclerView());
        holder.setOnClickListener(R.id.itemName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag first, then applies the new value to this row only, with
                // no full refresh.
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

    /**
     * Lets the owner hear that one file's selection changed inside a nested list.
     */
    public interface IItemClick {
        void getSumSize();
    }
}
