/*
 * Background thread that waits 100 ms and asks the controller's camera to autofocus. Only when
 * focus succeeds does it run configureCamera on that camera, which reapplies the parameters and
 * starts the preview again.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture.camera;

import android.hardware.Camera;

public final class RestartPreviewTask extends Thread {
    final CameraController controller;


    public RestartPreviewTask(CameraController cameraController) {
        this.controller = cameraController;
    }


    @Override
    public final void run() {
        try {
            // An interrupted sleep is only logged; the autofocus request still follows.
            sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.controller.camera != null) {
            this.controller.camera.autoFocus(new Camera.AutoFocusCallback() {


                @Override
                public final void onAutoFocus(boolean success,Camera camera) {
                    if (success) {
                        RestartPreviewTask.this.controller.configureCamera(camera);

                    }
                }
            });
        }
    }
}
