/*
 * Lists the files in the saved-image directory as a three-column grid, newest first, loading each
 * thumbnail with Glide. Tapping a cell loads that file into a full-size preview view laid over the
 * grid. Tapping the preview or pressing back hides it again, and back closes the page only when
 * the preview is hidden.
 */
package com.cy.browser;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cy.browser.utils.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已保存的图片（AppConfig.imageDir）：九宫格浏览，点开看大图，再点或返回键关闭
 */
public class PhotoActivity extends RootActivity {

    private ImageView preview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("我的图片");
        findViewById(R.id.backLay).setOnClickListener(v -> finish());
        preview = findViewById(R.id.photo_preview);
        preview.setOnClickListener(v -> preview.setVisibility(View.GONE));
        List<File> photos = new ArrayList<>();
        // listFiles yields null when the directory is missing or unreadable; the list then stays
        // empty and the empty view shows.
        File[] files = new File(AppConfig.imageDir).listFiles(File::isFile);
        if (files != null) {
            // Compares b before a so that larger modification times come first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            photos.addAll(Arrays.asList(files));
        }
        findViewById(R.id.photo_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // Uses integer division, so a 1080-pixel-wide screen gives 360-pixel square cells.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = findViewById(R.id.photo_grid);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view only when it is already an ImageView.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PhotoActivity.this).load(getItem(position)).into(iv);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // photos is the list backing the adapter, so position maps straight to the tapped
            // file.
            Glide.with(this).load(photos.get(position)).into(preview);
            preview.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onBackPressed() {
        if (preview.getVisibility() == View.VISIBLE) {
            preview.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
