/*
 * Binds one row per MyProcessModel, showing its icon and name. The close control does not stop the
 * app itself. Instead it opens the system App info screen for that row's package, where the user
 * can act on it.
 */
package com.torteren.appclean.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.appclean.R;
import com.torteren.appclean.model.MyProcessModel;

import java.util.List;

public class MyProcessAdapter extends BaseQuickAdapter<MyProcessModel, BaseViewHolder> {

    public MyProcessAdapter(@Nullable List<MyProcessModel> data) {
        super(R.layout.item_my_process_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyProcessModel item) {
        holder.setImageDrawable(R.id.appImg, item.getDrawable());
        holder.setText(R.id.tvName, item.getName());
        holder.setOnClickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_APPLICATION_DETAILS_SETTINGS takes a package-scheme URI. Uri.fromParts
                // builds package:<name> from the row's package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", item.getPackName(), null);
                intent.setData(uri);
                // mContext is the context that BaseQuickAdapter gives the adapter once it is
                // attached.
                mContext.startActivity(intent);
            }
        });
    }
}
