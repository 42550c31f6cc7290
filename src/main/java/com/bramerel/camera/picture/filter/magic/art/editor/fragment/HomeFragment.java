package com.bramerel.camera.picture.filter.magic.art.editor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.util.AppUtils;

/**
 * Home screen: takes a photo with the camera screen and opens it in the editor.
 */
public class HomeFragment extends Fragment {
    // The camera screen opens the camera at once and writes temp.jpg to external storage.
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.take_photo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCameraPermissions()) {
                    AppUtils.startCameraCapture(HomeFragment.this);
                } else {
                    requestPermissions(CAMERA_PERMISSIONS, 15);
                }
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A refusal of either permission starts nothing.
        if (requestCode == 15 && hasCameraPermissions()) {
            AppUtils.startCameraCapture(this);
        }
    }

    private boolean hasCameraPermissions() {
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen writes to the temp.jpg that startCameraCapture named; source 1 marks
        // the app's own capture, which the editor may delete.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            String path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)
                    + "/temp/temp.jpg";
            AppUtils.openPhotoProcess(getActivity(), path, 0, 1);
        }
    }
}
