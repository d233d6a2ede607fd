/*
 * Lists user scripts, showing the title and domain in each row. The row's content view and its
 * delete view have separate click handlers. Content clicks pass the script entity to
 * OnScriptClickListener, and delete clicks pass only the adapter position to
 * OnScriptDeleteListener. The adapter never removes rows itself; updateData replaces the whole
 * list and redraws every row.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.cy.browser.entity.ScriptEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义脚本列表：点行进入编辑，左滑露出的“删除”删除该脚本
 */
public class ScriptListAdapter extends RecyclerView.Adapter<ScriptListAdapter.Holder> {

    private final Context context;
    private List<ScriptEntity> scripts;
    private OnScriptClickListener onScriptClickListener;
    private OnScriptDeleteListener onScriptDeleteListener;

    public ScriptListAdapter(Context context, List<ScriptEntity> scripts) {
        this.context = context;
        // A null list becomes empty; otherwise the caller's list is kept by reference.
        this.scripts = scripts == null ? new ArrayList<>() : scripts;
    }

    /**
     * Replaces the list by reference and redraws every row; null gives an empty list.
     */
    public void updateData(List<ScriptEntity> list) {
        scripts = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_script, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ScriptEntity script = scripts.get(position);
        holder.title.setText(script.getTitle());
        holder.domain.setText(script.getDomain());
        holder.content.setOnClickListener(v -> {
            if (onScriptClickListener != null) {
                // The script is looked up by its position at click time, so it matches the row
                // even after earlier rows were removed and notified.
                onScriptClickListener.onScriptClick(v, scripts.get(holder.getAdapterPosition()));
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (onScriptDeleteListener != null) {
                // Only the position goes out. Nothing here removes the script, so the row stays
                // until updateData or a notify call.
                onScriptDeleteListener.onScriptDelete(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return scripts.size();
    }

    public void setOnScriptClickListener(OnScriptClickListener listener) {
        onScriptClickListener = listener;
    }

    public void setOnScriptDeleteListener(OnScriptDeleteListener listener) {
        onScriptDeleteListener = listener;
    }

    public interface OnScriptClickListener {
        void onScriptClick(View view, ScriptEntity script);
    }

    public interface OnScriptDeleteListener {
        void onScriptDelete(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        View content;
        TextView title, domain, delete;

        Holder(View v) {
            super(v);
            content = v.findViewById(R.id.script_content);
            title = v.findViewById(R.id.script_title);
            domain = v.findViewById(R.id.script_domain);
            delete = v.findViewById(R.id.script_delete);
        }
    }
}
