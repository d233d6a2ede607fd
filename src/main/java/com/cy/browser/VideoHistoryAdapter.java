/*
 * Binds WebVideBean history rows for VideoHistoryActivity. It supplies BaseAdapter with the row
 * layout, a holder factory and a bind step; each row shows only the entry's title, set through
 * TextHelper.setTextSafe.
 */
package com.cy.browser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.webViewVideo.WebVideBean;
import com.tormetra.publiccode.adapter.BaseAdapter;
import com.tormetra.publiccode.util.TextHelper;

/**
 * @Description: 视频历史
 */
public class VideoHistoryAdapter extends BaseAdapter<WebVideBean, VideoHistoryAdapter.VideoHistoryHolder> {

    public VideoHistoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected VideoHistoryHolder onCreateHolder(View view) {
        return new VideoHistoryHolder(view);
    }

    @Override
    protected void onBindData(VideoHistoryHolder holder, WebVideBean data, int position) {
        TextHelper.setTextSafe(holder.titleTv, data.getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_history_item;
    }

    /**
     * Looks up titleTv once when the row view is created, so binding only sets the text.
     */
    public static class VideoHistoryHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        public VideoHistoryHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }
}
