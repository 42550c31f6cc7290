// Stand-in for the PhotoPicker library's permission holder: c lists the storage permissions the
// picker needs.
package me.iwf.photopicker.d;

import android.Manifest;

public class d {
    public static String[] c = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
