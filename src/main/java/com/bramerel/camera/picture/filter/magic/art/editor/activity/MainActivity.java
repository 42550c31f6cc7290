package com.bramerel.camera.picture.filter.magic.art.editor.activity;

import android.os.Bundle;

import com.bramerel.camera.picture.filter.magic.art.editor.base.BaseActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.fragment.HomeFragment;

/**
 * The launcher screen: it holds the home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
