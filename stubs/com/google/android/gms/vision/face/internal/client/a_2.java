// Small replacement for Play services' native face detector: OpenCV's frontal-face Haar cascade
// finds the faces, its eye cascade the eyes within each (landmarks 10 right eye, 9 left eye).
// Landmarks are looked for only with landmark type 1; the smallest face is settings.f of the
// image's shorter side.
package com.google.android.gms.vision.face.internal.client;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.b_2;
import com.google.android.gms.vision.face.c_2;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Rect;
import org.bytedeco.opencv.opencv_core.RectVector;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_objdetect.CascadeClassifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.bytedeco.opencv.global.opencv_core.CV_8UC1;
import static org.bytedeco.opencv.global.opencv_imgproc.INTER_LINEAR;
import static org.bytedeco.opencv.global.opencv_imgproc.equalizeHist;
import static org.bytedeco.opencv.global.opencv_imgproc.resize;

public class a_2 {
    private final zzc settings;
    private final CascadeClassifier faces;
    private final CascadeClassifier eyes;

    public a_2(Context context, zzc settings) {
        this.settings = settings;
        faces = new CascadeClassifier(cascade("haarcascade_frontalface_alt.xml"));
        eyes = new CascadeClassifier(cascade("haarcascade_eye.xml"));
    }

    /** Whether the detector can run: its cascades loaded. */
    public boolean a() {
        return !faces.empty() && !eyes.empty();
    }

    public SparseArray<com.google.android.gms.vision.face.a_2> detect(b_2 frame) {
        int width = frame.a.a;
        int height = frame.a.b;
        int[] pixels = new int[width * height];
        frame.c.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            gray[i] = (byte) ((((p >> 16) & 0xFF) * 77 + ((p >> 8) & 0xFF) * 150 + (p & 0xFF) * 29) >> 8);
        }
        SparseArray<com.google.android.gms.vision.face.a_2> found = new SparseArray<>();
        Mat image = new Mat(height, width, CV_8UC1);
        image.data().put(gray);
        equalizeHist(image, image);
        int min = Math.round(settings.f * Math.min(width, height));
        RectVector rects = new RectVector();
        faces.detectMultiScale(image, rects, 1.1, 3, 0, new Size(min, min), new Size());
        for (int i = 0; i < rects.size(); i++) {
            Rect r = rects.get(i);
            // Haar cascades give no tilt: eulerZ stays 0.
            found.put(i, new com.google.android.gms.vision.face.a_2(new PointF(r.x(), r.y()), r.width(),
                    r.height(), 0, settings.b == 1 ? eyes(image, r) : new ArrayList<c_2>()));
        }
        image.close();
        return found;
    }

    /**
     * The two largest eyes in the band from 1/5 to 3/5 of the face's height, looked for with the
     * face enlarged to at least 120 px wide (the eye cascade's window is 20 px); an eye left of
     * the face centre is type 10, right of it type 9.
     */
    private List<c_2> eyes(Mat image, Rect face) {
        Mat band = new Mat(image, new Rect(face.x(), face.y() + face.height() / 5, face.width(),
                face.height() * 2 / 5));
        double scale = Math.max(1, 120.0 / face.width());
        Mat big = new Mat();
        resize(band, big, new Size(), scale, scale, INTER_LINEAR);
        RectVector rects = new RectVector();
        eyes.detectMultiScale(big, rects, 1.1, 3, 0, new Size(), new Size());
        List<Rect> found = new ArrayList<>();
        for (int i = 0; i < rects.size(); i++) {
            found.add(rects.get(i));
        }
        found.sort((x, y) -> y.width() * y.height() - x.width() * x.height());
        List<c_2> landmarks = new ArrayList<>();
        for (Rect eye : found.subList(0, Math.min(2, found.size()))) {
            float x = (float) (face.x() + (eye.x() + eye.width() / 2.0) / scale);
            float y = (float) (face.y() + face.height() / 5 + (eye.y() + eye.height() / 2.0) / scale);
            landmarks.add(new c_2(new PointF(x, y), x < face.x() + face.width() / 2f ? 10 : 9));
        }
        band.close();
        big.close();
        return landmarks;
    }

    /** Releases the cascades. */
    public void release() {
        faces.close();
        eyes.close();
    }

    /** The cascade file from the OpenCV native jar for this machine; "" (not operational) if missing. */
    private static String cascade(String name) {
        try {
            return Loader.cacheResource(a_2.class, "/org/bytedeco/opencv/" + Loader.getPlatform()
                    + "/share/opencv4/haarcascades/" + name).getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
