package com.bramerel.camera.picture.filter.magic.art.editor.activity;

/**
 * Hands one result back to the screen that asked for it.
 */
public interface FunctionResultCallback<T> {
    void onReturnResult(T result);
}
