package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for PictureViewer's full-screen viewer (not served): a(Context, q) opens the paths in
 * a pager at the given one, with "n/total" over them; when the config asks, a save button copies
 * the shown image into the config's folder under external storage.
 */
public class ImagePagerActivity extends Activity {
    private static final String PATHS = "paths", POSITION = "position", FOLDER = "folder",
            DOWNLOAD = "download", PLACEHOLDER = "placeholder";

    public static void a(Context context, q config) {
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(PATHS, config.paths)
                .putExtra(POSITION, config.position)
                .putExtra(FOLDER, config.downloadPath)
                .putExtra(DOWNLOAD, config.needDownload)
                .putExtra(PLACEHOLDER, config.placeholderColor);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private ArrayList<String> paths;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        paths = intent.getStringArrayListExtra(PATHS);
        if (paths == null) paths = new ArrayList<>();
        final int placeholder = intent.getIntExtra(PLACEHOLDER, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager);
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setPadding(0, 40, 0, 0);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (intent.getBooleanExtra(DOWNLOAD, false)) {
            final String folder = intent.getStringExtra(FOLDER);
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setPadding(40, 40, 40, 40);
            save.setOnClickListener(v -> save(paths.get(pager.getCurrentItem()), folder));
            root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setOnClickListener(v -> finish());
                RequestOptions options = new RequestOptions().fitCenter();
                if (placeholder != 0) options = options.placeholder(placeholder);
                Glide.with(ImagePagerActivity.this).load(paths.get(position)).apply(options).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + paths.size());
            }
        });
        int position = Math.max(0, Math.min(intent.getIntExtra(POSITION, 0), paths.size() - 1));
        counter.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
        pager.setCurrentItem(position);
    }

    /** Fetches the image through Glide's cache and copies it into the folder. */
    private void save(final String path, final String folder) {
        new Thread(() -> {
            String message;
            try {
                File source = Glide.with(getApplicationContext()).asFile().load(path).submit().get();
                File dir = new File(Environment.getExternalStorageDirectory(), folder == null ? "" : folder);
                if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot make " + dir);
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                message = "已保存到 " + target.getPath();
            } catch (Exception e) {
                message = "保存失败";
            }
            final String shown = message;
            runOnUiThread(() -> Toast.makeText(ImagePagerActivity.this, shown, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
