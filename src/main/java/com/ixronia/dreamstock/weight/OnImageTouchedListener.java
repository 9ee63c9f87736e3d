/*
 * Single no-argument callback interface for notifying a listener of an image touch.
 */
package com.ixronia.dreamstock.weight;

public interface OnImageTouchedListener {
    void onImageTouched();
}
