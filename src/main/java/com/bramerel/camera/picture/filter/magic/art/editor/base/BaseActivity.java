package com.bramerel.camera.picture.filter.magic.art.editor.base;

import android.app.Activity;

/**
 * The app's screens share this base.
 */
public class BaseActivity extends Activity {
}
