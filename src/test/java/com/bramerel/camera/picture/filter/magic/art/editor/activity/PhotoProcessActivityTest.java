/*
 * Robolectric tests for the photo editor: each test opens PhotoProcessActivity the way the app
 * does, through AppUtils.openPhotoProcess from a bare host activity, then drives its views and
 * checks layout, photo placement, saving, sharing and every exit. Helpers write test images into
 * the cache, poll the main looper until background loading finishes, and map points through the
 * matrix that v.b.e() returns to see where photo coordinates land in the sticker view. Some checks
 * reach package-private or private members directly, by reflection or by putting a loader into
 * AdLoaderManager's map, so those member names are part of what these tests depend on.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.model.FrameSpec;
import com.bramerel.camera.picture.filter.magic.art.editor.util.AppUtils;
import com.bramerel.camera.picture.filter.magic.art.editor.util.FrameLibrary;
import com.bramerel.camera.picture.filter.magic.art.editor.util.ImageSaver;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.loader.AdLoaderManager;
import com.fw.basemodules.ad.loader.FbNativeAdLoader;
import com.google.android.gms.vision.face.a_2;
import com.google.android.gms.vision.face.c_2;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoProcessActivityTest {
    /**
     * Bare activity that launches the editor; its cache directory holds the test files and its
     * shadow records each intent it starts.
     */
    private Activity home;
    /**
     * Path to a file that is never created, for tests that only need the editor's controls and not
     * a loaded photo.
     */
    private String none;

    @Before
    public void setUp() {
        // Clearing the singleton means a loader placed by one test cannot carry over into the
        // next.
        AdLoaderManager.instance = null;
        home = Robolectric.buildActivity(Activity.class).get();
        none = new File(home.getCacheDir(), "none.jpg").getPath();
    }

    /**
     * The intent the app itself builds is the one the editor is created from, so the extras it
     * reads are exactly the ones openPhotoProcess writes; setup runs the lifecycle through resume.
     */
    private PhotoProcessActivity open(String path, int source) {
        AppUtils.openPhotoProcess(home, path, 0, source);
        return Robolectric.buildActivity(PhotoProcessActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Alternates a real 20 ms sleep, which lets background threads run, with advancing the paused
     * main looper by 50 ms so their posted results get delivered; after 300 rounds it stops and
     * the final assert fails.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static StickerView loaded(Activity a) throws Exception {
        StickerView v = a.findViewById(R.id.sticker_view);
        // The tests treat a non-null b field as the sign that the photo has finished loading into
        // the view.
        waitFor(() -> v.b != null);
        return v;
    }

    private String plain() throws Exception {
        // A 200 by 100 grey image, so its centre in photo coordinates is (100, 50), which the
        // placement checks map.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        File f = new File(home.getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static float[] map(Matrix m, float... p) {
        // mapPoints writes the results back into the same array, so the caller's points are
        // replaced and returned.
        m.mapPoints(p);
        return p;
    }

    private static void assertAt(float[] p, double x, double y) {
        // Half a pixel of tolerance absorbs float rounding in the layout and the matrices.
        assertEquals(x, p[0], 0.5);
        assertEquals(y, p[1], 0.5);
    }

    /** Where in the photo the frame's face centre falls. */
    private static float[] faceSpot(PhotoProcessActivity a, StickerView v) {
        FrameSpec f = FrameLibrary.getFrame(0);
        Matrix inv = new Matrix();
        // Inverting the matrix turns view coordinates back into photo coordinates.
        v.b.e().invert(inv);
        // The frame's face centre is given as ratios of the sticker view's width and of
        // whole_view's height; the y value is then shifted up by half the operation layout's
        // height before mapping.
        return map(inv, (float) (v.getWidth() * f.centerXRatio), (float) (a.findViewById(R.id.whole_view)
                .getHeight() * f.centerYRatio - a.operationLayout.getHeight() / 2));
    }

    /** Puts a file where the save folder goes, so no image can be written. */
    private File blockSaving() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        // The folder is emptied first because a directory with files in it cannot be deleted.
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
            assertTrue(f.delete());
        }
        // The folder is replaced by a plain file of the same name, so creating it as a directory
        // or writing inside it fails; each step is asserted so a later check cannot pass with
        // saving still possible.
        assertTrue((!dir.exists() || dir.delete()) && dir.createNewFile());
        return dir;
    }

    private void saveAndFinish(PhotoProcessActivity a, int layout) throws Exception {
        // Save is clicked only after the photo has loaded; the caller passes the finish layout
        // expected to appear, with or without an ad.
        loaded(a);
        a.findViewById(R.id.save_photo).performClick();
        waitFor(() -> a.findViewById(layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j10_fitsTheFaceToTheFrameElseCentres() throws Exception {
        // The editor opens a file path, so the resource is first copied into the cache.
        File photo = new File(home.getCacheDir(), "messi5.jpg");
        try (InputStream in = getClass().getResourceAsStream("/messi5.jpg")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PhotoProcessActivity a = open(photo.getPath(), 0);
        float[] p = faceSpot(a, loaded(a));
        // Messi's face in messi5.jpg spans about x 224..266, y 91..134.
        assertTrue(Arrays.toString(p), p[0] > 224 && p[0] < 266 && p[1] > 91 && p[1] < 134);
        // For the grey image the test expects the photo centre (100, 50) to be mapped onto the
        // centre of the view.
        StickerView v = loaded(open(plain(), 0));
        assertAt(map(v.b.e(), 100, 50), v.getWidth() / 2f, v.getHeight() / 2f);
        // A gallery photo turned by 90 is centred too, its x axis now running down.
        AppUtils.openPhotoProcess(home, plain(), 90, 0);
        v = loaded(Robolectric.buildActivity(PhotoProcessActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get());
        assertAt(map(v.b.e(), 100, 50), v.getWidth() / 2f, v.getHeight() / 2f);
        // Mapping (0, 0) and (1, 0) gives the direction of the photo's x axis on screen: equal x
        // and a larger y means it points straight down.
        float[] axis = map(v.b.e(), 0, 0, 1, 0);
        assertTrue(Math.abs(axis[2] - axis[0]) < 1e-3 && axis[3] > axis[1]);
        // No photo path: the loading dialog still goes away.
        open("", 0);
        // Taken right after this launch, so the dialog being waited on is the one this editor
        // showed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void j11_frameTapSwapsTheOverlay() throws Exception {
        PhotoProcessActivity a = open(none, 0);
        RecyclerView list = a.findViewById(R.id.model_list);
        // Twelve entries, the same count of frames that getFrameFallsBackToTheFirst relies on.
        assertEquals(12, list.getAdapter().getItemCount());
        // Position 1 is the second frame; comparing constant states checks whether the overlay
        // comes from the same drawable resource as frame_2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(a.getDrawable(R.drawable.frame_2).getConstantState(),
                ((ImageView) a.findViewById(R.id.top_frame_view)).getDrawable().getConstantState());
    }

    @Test
    public void j12_guideShowsUntilOk() {
        PhotoProcessActivity a = open(none, 0);
        View guide = a.findViewById(R.id.guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        a.findViewById(R.id.guide_ok).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The dismissal is stored in the PCE preferences, so a second editor opened afterwards
        // starts with the guide hidden.
        assertFalse(a.getSharedPreferences("PCE", 0).getBoolean("is_show_gesture_guide", true));
        assertEquals(View.GONE, open(none, 0).findViewById(R.id.guide_layout).getVisibility());
    }

    private static void touch(View v, int action, float... xy) {
        // The varargs hold x, y pairs; pointer i gets id i and the i-th pair as its position.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // The event goes through dispatchTouchEvent so the view's own touch handling runs; times
        // are 0 and both precisions are 1.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void j13_touchMovesZoomsAndTurnsThePhoto() throws Exception {
        StickerView v = loaded(open(plain(), 0));
        // (0, 0) tracks the photo's top-left corner in the view.
        float[] start = map(v.b.e(), 0, 0);
        touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        touch(v, MotionEvent.ACTION_MOVE, 110, 130);
        // A one-finger drag of (10, 30) is expected to move that corner by exactly the same
        // amount.
        assertAt(map(v.b.e(), 0, 0), start[0] + 10, start[1] + 30);
        Matrix before = new Matrix();
        // Inverse of the matrix before the two-finger gesture; after the gesture it is composed
        // with the new matrix, leaving only the change the gesture made.
        v.b.e().invert(before);
        // The second finger goes down at pointer index 1, 100 px to the right of the first finger.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 130, 210, 130);
        // The first finger stays still while the second moves to 200 px below it: the gap grows
        // from 100 to 200 and the line between the fingers turns from pointing right to pointing
        // down.
        touch(v, MotionEvent.ACTION_MOVE, 110, 130, 110, 330);
        before.postConcat(v.b.e());
        // Both fingers keep their points: twice the distance, a quarter turn.
        assertAt(map(before, 110, 130), 110, 130);
        assertAt(map(before, 210, 130), 110, 330);
    }

    @Test
    public void j14_saveDrawsTheHookThenTheFinishScreen() throws Exception {
        PhotoProcessActivity a = open(plain(), 0);
        // The finish layout appears only after the background save completes, which is why the
        // helper waits for it.
        saveAndFinish(a, R.id.finished_image_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hook_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.finish_no_ad_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.draw_area).getVisibility());
        // Once the animation ends, the whole saved image lies between the title and the share grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView image = a.findViewById(R.id.finished_image);
        // The drawable's bounds go through the ImageView's image matrix, then the layout's own
        // view transform, then the layout's offset in its parent, giving where the image is drawn
        // in the parent's coordinates.
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        a.finishedImageLayout.getMatrix().mapRect(shown);
        shown.offset(a.finishedImageLayout.getLeft(), a.finishedImageLayout.getTop());
        assertTrue(shown.toString(), shown.height() > 0 && shown.top >= a.findViewById(R.id.finish_title_layout).getBottom()
                && shown.bottom <= a.findViewById(R.id.finish_no_ad_layout).getTop());
        // Saved files are named hpe_ followed by digits with a .png ending; exactly one such file
        // is expected from this save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name))
                .listFiles((d, name) -> name.matches("hpe_\\d+\\.png"));
        assertEquals(1, saved.length);
        PhotoProcessActivity b = open(plain(), 0);
        // A loader for ad type 1 whose private native ad is set by reflection to an anonymous
        // NativeAd that reports itself as loaded.
        FbNativeAdLoader loader = new FbNativeAdLoader(b, 1);
        Field ad = FbNativeAdLoader.class.getDeclaredField("nativeAd");
        ad.setAccessible(true);
        ad.set(loader, new NativeAd(b, "1") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }
        });
        // The loader goes into AdLoaderManager's loaders map under type 1 and key 1; with it
        // there, the finish screen is expected to show the ad layout and hide the no-ad one.
        AdLoaderManager.getInstance(b).loaders.get(1).put(1, loader);
        saveAndFinish(b, R.id.finish_has_ad_layout);
        assertEquals(View.GONE, b.findViewById(R.id.finish_no_ad_layout).getVisibility());
        // A save that cannot be written hides the progress and leaves the editor as it was.
        blockSaving();
        PhotoProcessActivity c = open(plain(), 0);
        loaded(c);
        c.findViewById(R.id.save_photo).performClick();
        // Hiding the progress overlay marks the point where the failed save has come back.
        waitFor(() -> c.progressDialogLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, c.operationLayout.getVisibility());
    }

    private void installShareApps(String... packages) {
        // One ACTION_SEND text/plain handler is registered per package name, and a repeated name
        // is added as a separate entry.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (String p : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = p;
            info.activityInfo.name = p + ".Share";
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(send, info);
        }
    }

    @Test
    public void j15_shareGridSendsTheSavedImage() throws Exception {
        // Eight apps, with com.whatsapp registered second.
        installShareApps("a.one", "com.whatsapp", "a.two", "a.three", "a.four", "a.five", "a.six", "a.seven");
        PhotoProcessActivity a = open(plain(), 0);
        saveAndFinish(a, R.id.finished_image_layout);
        GridView grid = a.findViewById(R.id.no_ad_share_list);
        assertEquals(8, grid.getAdapter().getCount());
        // Position 0 is com.whatsapp even though it was registered second; clicking it sends the
        // saved PNG to that package as EXTRA_STREAM.
        grid.performItemClick(null, 0, 0);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().matches(".*/hpe_\\d+\\.png"));
        grid.performItemClick(null, 7, 7);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // checkActivities(true) makes an activity start with no resolved target throw, so the
        // second chooser click fails and the share_failed toast is expected.
        shadowOf(a.getApplication()).checkActivities(true);
        grid.performItemClick(null, 7, 7);
        assertEquals(a.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j16_everyWayOutLeaves() throws Exception {
        // A new editor is opened for each control, because the one before is already finishing.
        for (int id : new int[]{R.id.operation_cancel, R.id.top_control_panel, R.id.finish_icon_back}) {
            PhotoProcessActivity a = open(none, 0);
            a.findViewById(id).performClick();
            assertTrue(a.isFinishing());
        }
        PhotoProcessActivity a = open(none, 0);
        // The action bar's up button arrives as a menu item with the android.R.id.home id.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
        // temp.jpg exists so the test can see whether back deletes it: with source 0 the file is
        // kept, with source 1 it is removed and the editor finishes.
        File temp = new File(home.getCacheDir(), "temp.jpg");
        assertTrue(temp.createNewFile());
        open(temp.getPath(), 0).findViewById(R.id.back_btn).performClick();
        assertTrue(temp.exists());
        a = open(temp.getPath(), 1);
        a.findViewById(R.id.back_btn).performClick();
        assertTrue(a.isFinishing());
        assertFalse(temp.exists());
    }

    /** Hands the editor chosen faces in place of the detector's. */
    @Implements(com.google.android.gms.vision.face.b_2.class)
    public static class ShadowFaces {
        /**
         * Static because Robolectric creates the shadow instance itself; each test sets the list
         * before opening the editor.
         */
        static List<a_2> faces;

        @Implementation
        protected SparseArray<a_2> a(com.google.android.gms.vision.b_2 frame) {
            // Keys follow list order starting at 0, so the first face in the list is the first one
            // the editor sees.
            SparseArray<a_2> found = new SparseArray<>();
            for (int i = 0; i < faces.size(); i++) {
                found.put(i, faces.get(i));
            }
            return found;
        }
    }

    private static a_2 face(float w, float h, float... landmarks) {
        // Landmarks arrive in triples of type, x, y; each triple becomes one entry built from its
        // point and its type.
        List<c_2> marks = new java.util.ArrayList<>();
        for (int i = 0; i < landmarks.length; i += 3) {
            marks.add(new c_2(new PointF(landmarks[i + 1], landmarks[i + 2]), (int) landmarks[i]));
        }
        // Every face is built with the PointF (10, 10), the given width and height, 0, and the
        // landmark list.
        return new a_2(new PointF(10, 10), w, h, 0, marks);
    }

    @Test
    @Config(shadows = ShadowFaces.class, instrumentedPackages = "com.google.android.gms.vision.face")
    public void faceChoiceCentreAndSizeFromLandmarks() throws Exception {
        // The later face is not larger in both sides: the first stays. Type 6 is the centre, the
        // eyes (10 right, 9 left) give the width: (80 - 40) * 2.
        ShadowFaces.faces = Arrays.asList(face(100, 200, 6, 60, 100, 10, 40, 80, 9, 80, 80),
                face(150, 150));
        // The faces are set before open, so the detection that runs while the photo loads returns
        // them.
        PhotoProcessActivity a = open(plain(), 0);
        StickerView v = loaded(a);
        // The frame's face centre is expected to land on the type 6 landmark at (60, 100).
        assertAt(faceSpot(a, v), 60, 100);
        // The x distance between mapped (1, 0) and (0, 0) is the scale, expected to equal view
        // width × 0.171 × 1.3 / 80, with 80 being the width taken from the eyes.
        assertEquals(v.getWidth() * 0.171 * 1.3 / 80, map(v.b.e(), 1, 0)[0] - map(v.b.e(), 0, 0)[0], 1e-4);
        // Square face: the height is 4 * (bottom (type 0) - centre); other types leave the bottom.
        ShadowFaces.faces = Arrays.asList(face(100, 100, 6, 60, 100, 0, 60, 130, 3, 5, 5));
        a = open(plain(), 0);
        v = loaded(a);
        assertAt(faceSpot(a, v), 60, 100);
        // Here the scale follows the height instead: view height × 0.122 / 120, where 120 = 4 ×
        // (130 − 100).
        assertEquals(v.getHeight() * 0.122 / 120, map(v.b.e(), 1, 0)[0] - map(v.b.e(), 0, 0)[0], 1e-4);
    }

    @Test
    public void targetSizeFromShortSideAndAspect() throws Exception {
        // SaveImageTask is an inner class, so its constructor takes the enclosing activity; both
        // it and the private getTargetSizeKb are reached by reflection.
        Class<?> task = Class.forName(PhotoProcessActivity.class.getName() + "$SaveImageTask");
        java.lang.reflect.Constructor<?> make = task.getDeclaredConstructor(PhotoProcessActivity.class);
        make.setAccessible(true);
        Object saver = make.newInstance(open(none, 0));
        Method sizeKb = task.getDeclaredMethod("getTargetSizeKb", Bitmap.class);
        sizeKb.setAccessible(true);
        // Each case is width, height and expected kilobytes; for example 1080 by 1920 and 720 by
        // 1280 both give 128, while 3000 by 1100 gives 192.
        int[][] cases = {{1080, 1920, 128}, {3000, 1100, 192}, {2700, 1080, 160}, {720, 1280, 128}, {2000, 700, 160}};
        for (int[] c : cases) {
            // ALPHA_8 keeps these large bitmaps to one byte per pixel, since only their size
            // matters.
            Bitmap b = Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ALPHA_8);
            assertEquals(c[2], sizeKb.invoke(saver, b));
        }
    }

    private static byte[] head(String path) throws Exception {
        // Two bytes are enough to tell the formats apart: PNG files start with 0x89 and JPEG files
        // with 0xFF.
        byte[] b = new byte[2];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(2, in.read(b));
        }
        return b;
    }

    @Test
    public void savesPngWhenTheJpegFitsElseSmallerJpeg() throws Exception {
        int[] noise = new int[100 * 100];
        Random r = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // Random pixels from a fixed seed make every run the same; the OR forces alpha to 255,
            // so each pixel is opaque.
            noise[i] = r.nextInt() | 0xFF000000;
        }
        Bitmap b = Bitmap.createBitmap(noise, 100, 100, Bitmap.Config.ARGB_8888);
        // With a 1000 KB limit the result is a PNG in the app's folder under external storage.
        String path = ImageSaver.saveCompressedImage(home, b, 1000);
        assertTrue(path.matches(Environment.getExternalStorageDirectory() + "/" + home.getString(R.string.app_name)
                + "/hpe_\\d+\\.png"));
        assertEquals((byte) 0x89, head(path)[0]);
        // A 10 KB limit gives a JPEG, and the file is expected to stay under 11 KB.
        path = ImageSaver.saveCompressedImage(home, b, 10);
        assertEquals((byte) 0xFF, head(path)[0]);
        assertTrue(new File(path).length() < 11 * 1024);
        // Too big even at the lowest quality: that quality is written.
        assertEquals((byte) 0xFF, head(ImageSaver.saveCompressedImage(home, b, 0))[0]);
        blockSaving();
        // With the folder blocked, both the PNG route and the JPEG route return an empty result
        // and no path.
        assertEquals("", ImageSaver.saveCompressedImage(home, b, 1000));
        assertEquals("", ImageSaver.saveCompressedImage(home, b, 10));
    }

    @Test
    public void getFrameFallsBackToTheFirst() {
        // Index 11 is the last of the twelve frames; 12 is out of range and gives back frame 0.
        assertSame(FrameLibrary.getFrames()[11], FrameLibrary.getFrame(11));
        assertSame(FrameLibrary.getFrames()[0], FrameLibrary.getFrame(12));
    }

    @Test
    public void shareListPutsPreferredAppsFirst() {
        // com.whatsapp is registered twice and so appears twice in the list.
        installShareApps("a.one", "com.whatsapp", "a.two", "com.instagram.android", "com.whatsapp");
        PhotoProcessActivity a = open(none, 0);
        // Instagram, then WhatsApp, come first; the remaining apps keep their registration order,
        // and the repeated com.whatsapp entry stays at the end.
        assertEquals(Arrays.asList("com.instagram.android", "com.whatsapp", "a.one", "a.two", "com.whatsapp"),
                a.shareApps);
        // With only five apps, the top list is expected to equal the whole list.
        assertEquals(a.shareApps, a.topShareApps);
    }
}
