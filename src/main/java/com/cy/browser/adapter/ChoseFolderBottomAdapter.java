package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

/**
 * 底部弹窗中的目标文件夹列表，点击一行即选中该文件夹
 */
public class ChoseFolderBottomAdapter extends RecyclerView.Adapter<ChoseFolderBottomAdapter.Holder> {

    private final ArrayList<UrlEntity> folders;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public ChoseFolderBottomAdapter(ArrayList<UrlEntity> folders, Context context) {
        this.folders = folders == null ? new ArrayList<>() : folders;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chose_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(folders.get(position).getTitle());
        holder.check.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        View check;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.folder_name);
            check = v.findViewById(R.id.folder_check);
        }
    }
}
