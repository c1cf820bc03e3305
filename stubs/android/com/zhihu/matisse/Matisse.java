// Stand-in for Matisse (com.zhihu.matisse.Matisse): the gallery picker, a device. The "picked" files
// are the paths in Matisse.pickedPaths (a setting; first filled from the system property
// rrc.matisse.paths, comma separated), at most maxSelectable of them. forResult hands them to the
// fragment's onActivityResult as RESULT_OK with the paths (RESULT_CANCELED when none are set), as the
// picker screen would on return.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final List<String> pickedPaths = new ArrayList<>();

    static {
        String paths = System.getProperty("rrc.matisse.paths");
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths.split(",")) pickedPaths.add(path.trim());
        }
    }

    final Fragment mFragment;

    private Matisse(Fragment fragment) {
        mFragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this);
    }

    void deliver(final int requestCode, int maxSelectable) {
        final ArrayList<String> picked = new ArrayList<>(
                pickedPaths.subList(0, Math.min(maxSelectable, pickedPaths.size())));
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (picked.isEmpty()) {
                    mFragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                } else {
                    Intent data = new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, picked);
                    mFragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
                }
            }
        });
    }
}
