// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): a decoded animation; the
// stand-in keeps only its name.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final String name;

    SVGAVideoEntity(String name) {
        this.name = name;
    }
}
