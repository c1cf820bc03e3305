// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGADynamicEntity): text drawn on named layers.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This stub holds only texts; SVGAPlayer's entity also takes images.
 */
public class SVGADynamicEntity {
    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> paints = new LinkedHashMap<>();

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        paints.put(forKey, textPaint);
    }
}
