/*
 * RecyclerView adapter showing one row per folder entity, with its title and a check mark that is
 * visible when that entity's isCheck is true. The adapter never changes isCheck. The caller
 * receives clicks through OnItemClickListener, updates the entities and refreshes the adapter.
 */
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
import java.util.List;

/**
 * 添加收藏页的“位置”文件夹列表，勾选标记随 UrlEntity 的勾选状态显示
 */
public class ChoseFolderAdapter extends RecyclerView.Adapter<ChoseFolderAdapter.Holder> {

    private final List<UrlEntity> folders;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public ChoseFolderAdapter(List<UrlEntity> folders, Context context) {
        // A null list becomes an empty one. Otherwise the caller's list is held by reference, so
        // later changes to it appear after a notify call.
        this.folders = folders == null ? new ArrayList<>() : folders;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chose_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UrlEntity folder = folders.get(position);
        holder.name.setText(folder.getTitle());
        holder.check.setVisibility(folder.isCheck ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the click happens, not when the row was bound, so it
                // stays correct after items move.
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
