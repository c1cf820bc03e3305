/*
 * A callback that receives the middle item's string once a wheel settles after scrolling.
 */
package com.cyretor.qianlibrary.widget.wheelview;

public interface WheelChoseChangeLis {
    void onChange(String select);
}
