/*
 * Drives MainActivity's take-photo button through Robolectric. Each click asks for camera and
 * storage permission. Once a reply grants both, the camera screen starts for a result with a temp
 * file as its output, and a RESULT_OK from the camera then starts the photo editor on that same
 * file. The test first checks that creating the application registered an ad strategy and gave
 * BaseModules the app_name string.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.activity.MainActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.activity.PhotoProcessActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.CameraActivity;
import com.fw.basemodules.BaseModules;
import com.fw.basemodules.ad.strategy.AdRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void takePhotoOpensCameraThenEditorOnTheCapture() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(AdRegistry.getInstance().strategy);
        assertEquals(app.getString(R.string.app_name), BaseModules.getInstance(app).getAppName());

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Two rounds run. The first reply grants CAMERA but denies WRITE_EXTERNAL_STORAGE, which
        // must not open the camera, so the second click must ask again for both permissions.
        for (int second : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            activity.findViewById(R.id.take_photo_btn).performClick();
            // Only the request starts: the next started activity is it.
            Intent ask = shadow.getNextStartedActivity();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
            assertEquals(Arrays.asList(both), Arrays.asList(ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            if (second == PackageManager.PERMISSION_GRANTED) {
                // The shadow application records the grant as well, so permission checks made
                // after the reply see both permissions as held.
                shadowOf(app).grantPermissions(both);
            }
            shadow.receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, both)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, second}));
        }
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(14, camera.requestCode);
        // The expected output file is temp/temp.jpg inside an app_name folder under external
        // storage, and the editor must later receive this same path.
        String path = Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.app_name) + "/temp/temp.jpg";
        assertEquals(path, ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        // The camera's result carries no data, so the editor's path can only come from the output
        // file chosen before the camera started.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PhotoProcessActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("picture_path"));
        // Defaults of -1 make a missing extra fail instead of matching. A capture is expected as
        // source 1 with orientation 0.
        assertEquals(1, editor.getIntExtra("picture_source", -1));
        assertEquals(0, editor.getIntExtra("orientation", -1));
    }
}
