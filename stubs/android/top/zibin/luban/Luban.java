// Stand-in for Luban (top.zibin.luban.Luban): image compression. get() returns one file per loaded
// path: a file of at most ignoreBy KB as it is, a larger image re-encoded as JPEG (quality 60, halved
// while its long side stays at least 1280 px) into the target dir, a larger non-image copied there.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mLeastCompressSize = 100;
        private String mTargetDir;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder load(List<String> paths) {
            mPaths.addAll(paths);
            return this;
        }

        public Builder ignoreBy(int size) {
            mLeastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public List<File> get() throws IOException {
            File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
            List<File> results = new ArrayList<>();
            for (String path : mPaths) {
                File source = new File(path);
                if (source.length() <= mLeastCompressSize * 1024L) {
                    results.add(source);
                    continue;
                }
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                results.add(compress(source, dir));
            }
            return results;
        }

        private File compress(File source, File dir) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            String name = System.currentTimeMillis() + "" + (int) (Math.random() * 1000);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                File target = new File(dir, name + "_" + source.getName());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                return target;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Unlike Luban's own size rule, which picks the sample from the aspect ratio, the stub
            // halves while the long side stays at least 1280 px. For example, with a 4000 px long
            // side, 4000/2 = 2000 gives sample 2, 4000/4 = 1000 stops the loop, and the bitmap is
            // decoded at 2000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) throw new IOException("cannot decode " + source);
            File target = new File(dir, name + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                // Every image is written as JPEG here, and its EXIF rotation is not applied,
                // unlike Luban, which turns JPEGs by their orientation tag.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            bitmap.recycle();
            return target;
        }
    }
}
