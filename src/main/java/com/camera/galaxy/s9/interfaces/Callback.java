/*
 * Declares a listener that receives the position of a clicked item.
 */
package com.camera.galaxy.s9.interfaces;

public interface Callback {
    interface OnClickItem {
        void onClickItem(int position);
    }
}
