/*
 * Binds one row per AppPackageInfo: its path, its size, and an icon that reflects the file's
 * selection flag. The size text is DataUtils' number followed directly by its unit, with no
 * separator. The adapter holds no click logic of its own. Owning adapters attach an item listener
 * that flips the flag, refreshes, and reports back.
 */
package com.torteren.appclean.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.appclean.R;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.utils.DataUtils;

import java.util.List;

public class ItemFileSelectAdapter extends BaseQuickAdapter<AppPackageInfo, BaseViewHolder> {

    public ItemFileSelectAdapter(@Nullable List<AppPackageInfo> data) {
        super(R.layout.item_file_name, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppPackageInfo item) {
        holder.setText(R.id.tvFileName, item.getAppPath());
        holder.setText(R.id.tvFileSize, DataUtils.getCorrectData(item.getApkSize()) + DataUtils.getUnit(item.getApkSize()));
        if (!item.isSelectStatus()) {
            holder.setImageResource(R.id.ivItemSelect, R.mipmap.select);
        } else {
            holder.setImageResource(R.id.ivItemSelect, R.mipmap.select_true);
        }
    }
}
