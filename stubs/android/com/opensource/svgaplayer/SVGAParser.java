// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser): the animation renderer's decoder.
// Nothing is decoded here: the completion is told, on the main thread, that the named animation is ready.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {
    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity(name));
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
