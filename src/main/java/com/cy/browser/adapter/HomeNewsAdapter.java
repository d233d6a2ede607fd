/*
 * Shows one cell per trending word, plus a trailing "换一批" cell at position words.size(). Clicks go
 * to OnNewsClickListener with the position and the word. The trailing cell passes an empty word,
 * so listeners tell it apart by position.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热词：每个词一格，末尾一格为“换一批”（位置 == 词数）
 */
public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.Holder> {

    private final Context context;
    private List<String> words;
    private OnNewsClickListener onNewsClickListener;

    public HomeNewsAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words == null ? new ArrayList<>() : words;
    }

    /**
     * A null list is treated as empty, which also removes the trailing cell.
     */
    public void setData(List<String> list) {
        words = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A position equal to the word count marks the trailing cell and is never a word index.
        boolean more = position == words.size();
        String word = more ? "" : words.get(position);
        holder.text.setText(more ? "换一批" : word);
        holder.itemView.setOnClickListener(v -> {
            if (onNewsClickListener != null) {
                // The position is read at click time, while the word was fixed at bind time.
                onNewsClickListener.onNewsClick(holder.getAdapterPosition(), word);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Six words give seven cells, the last at index 6; no words give no cells at all.
        return words.isEmpty() ? 0 : words.size() + 1;
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        onNewsClickListener = listener;
    }

    public interface OnNewsClickListener {
        void onNewsClick(int position, String word);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View v) {
            super(v);
            text = v.findViewById(R.id.news_text);
        }
    }
}
