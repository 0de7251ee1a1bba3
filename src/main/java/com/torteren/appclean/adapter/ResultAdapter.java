/*
 * Binds each ResultModel into a row with its title, content text, and icon resource. Unlike the
 * other adapters here, the caller supplies the layout id. That layout must contain tvTitle,
 * tvContent, and left_image views.
 */
package com.torteren.appclean.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.appclean.R;
import com.torteren.appclean.model.ResultModel;

import java.util.List;

public class ResultAdapter extends BaseQuickAdapter<ResultModel, BaseViewHolder> {

    public ResultAdapter(int layoutResId, @Nullable List<ResultModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResultModel item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvContent, item.getContent());
        holder.setImageResource(R.id.left_image, item.getIcon());
    }
}
