/*
 * Replacement written for this project of the library com.zxy.tiny (Tiny), which is not served
 * here. Only the members the app calls: Tiny.getInstance().source(path | uri).asFile()
 * .withOptions(options).compress(callback) decodes the image on a background thread, scales its
 * longest side down to at most 1280 pixels, writes a JPEG to options.outfile and calls back on the
 * main thread. A Uri is opened with the app's context from AbsSuperApplication.getContext(), since
 * the app never calls the library's init.
 */
package com.zxy.tiny;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pritevo.luckbull.application.AbsSuperApplication;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片压缩
 */
public class Tiny {

    /**
     * 压缩后最长边的最大像素
     */
    private static final int MAX_SIDE = 1280;

    private static final Tiny instance = new Tiny();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "tiny-compress");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Tiny() {
    }

    public static Tiny getInstance() {
        return instance;
    }

    /**
     * 压缩本地路径的图片
     */
    public Source source(String path) {
        return new Source(path, null);
    }

    /**
     * 压缩 Uri（content:// 或 file://）指向的图片
     */
    public Source source(Uri uri) {
        return new Source(null, uri);
    }

    /**
     * 文件压缩参数
     */
    public static class FileCompressOptions {
        /**
         * JPEG 质量 0-100
         */
        public int quality = 76;
        /**
         * 输出文件路径
         */
        public String outfile;
    }

    /**
     * 压缩的来源
     */
    public class Source {
        private final String path;
        private final Uri uri;

        private Source(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        /**
         * 压缩为文件
         */
        public FileCompressEngine asFile() {
            return new FileCompressEngine(this);
        }
    }

    /**
     * 压缩为文件的过程
     */
    public class FileCompressEngine {
        private final Source source;
        private FileCompressOptions options;

        private FileCompressEngine(Source source) {
            this.source = source;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        /**
         * 在后台线程压缩，结果回到主线程
         */
        public void compress(final FileWithBitmapCallback callback) {
            final FileCompressOptions opts = options != null ? options : new FileCompressOptions();
            final String outfile = opts.outfile;
            final int quality = opts.quality;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = decodeScaled(source);
                        final String written = writeJpeg(bitmap, outfile, quality);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.callback(true, bitmap, written, null);
                                }
                            }
                        });
                    } catch (final Throwable t) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.callback(false, null, null, t);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Unlike the library, which takes its context once from Tiny.getInstance().init(application),
     * this stub asks AbsSuperApplication each time a Uri source is read. Until that returns a
     * context, the IOException reaches the catch in compress and the callback gets false.
     */
    private static Context context() throws IOException {
        Context context = AbsSuperApplication.getContext();
        if (context == null) {
            throw new IOException("no application context yet");
        }
        return context;
    }

    /**
     * Reads the whole source, so that it is opened once and can be decoded twice.
     */
    private static byte[] read(Source source) throws IOException {
        InputStream in;
        if (source.uri != null) {
            in = context().getContentResolver().openInputStream(source.uri);
            if (in == null) {
                throw new IOException("cannot open " + source.uri);
            }
        } else {
            in = new FileInputStream(source.path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes the source once for its size and once more with a sample size, then scales exactly so
     * that the longest side is at most MAX_SIDE.
     */
    private static Bitmap decodeScaled(Source source) throws IOException {
        String name = String.valueOf(source.uri != null ? source.uri : source.path);
        byte[] data = read(source);
        if (data.length == 0) {
            throw new IOException("empty image: " + name);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + name);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + name);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private static String writeJpeg(Bitmap bitmap, String outfile, int quality) throws IOException {
        File file = new File(outfile);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        int q = Math.max(0, Math.min(100, quality));
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, q, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
