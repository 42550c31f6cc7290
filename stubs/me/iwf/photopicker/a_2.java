// Stand-in for the PhotoPicker library's entry class: its builder a_3 holds the picker's options
// (Bundle a) and the intent (Intent b) that the caller points at PhotoPickerActivity.
package me.iwf.photopicker;

import android.content.Intent;
import android.os.Bundle;

public class a_2 {

    /**
     * Picker builder: the caller puts the options into a, then starts b with a as its extras.
     */
    public static class a_3 {
        public Bundle a = new Bundle();
        public Intent b = new Intent();
    }
}
