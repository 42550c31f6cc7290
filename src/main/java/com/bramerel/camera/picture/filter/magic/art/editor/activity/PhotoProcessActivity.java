/*
 * Loads a picture whose path comes from the launching intent, places it in a sticker view behind a
 * frame overlay, and saves the composed draw area as a compressed image. LoadPictureTask decodes
 * the file and runs face detection off the main thread. Its onPostExecute then positions the
 * sticker, aligned to the frame's target point when a face was found and simply centered
 * otherwise. SaveImageTask captures and saves the image, and on success starts a hook drawing
 * whose completion calls showAd. showAd then animates in either an ad-backed share panel or,
 * through showFinishView, a no-ad panel showing the saved file. Both share panels read shareApps
 * and savedPath, so they depend on a finished save.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.w;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdLoaderManager;
import com.fw.basemodules.ad.loader.FbNativeAdLoader;
import com.fw.basemodules.ad.traffic.FordTBOS;
import com.fw.basemodules.utils.OmAsyncTask;
import com.google.android.gms.vision.face.internal.client.zzc;
import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.base.BaseActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.fragment.ModelAdapter;
import com.bramerel.camera.picture.filter.magic.art.editor.model.FrameSpec;
import com.bramerel.camera.picture.filter.magic.art.editor.util.FrameLibrary;
import com.bramerel.camera.picture.filter.magic.art.editor.util.ImageSaver;
import com.bramerel.camera.picture.filter.magic.art.editor.view.DrawHookView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhotoProcessActivity extends BaseActivity {
    private ImageView topFrameView;
    private ImageView logoWatermark;
    private RecyclerView modelList;
    RelativeLayout progressDialogLayout;
    private View wholeView;
    private StickerView stickerView;
    private ProgressBar progressBar;
    private LinearLayout hookLayout;
    private DrawHookView hookView;
    private TextView savedText;
    private Intent intent;
    /**
     * Installed apps that accept a text/plain ACTION_SEND, reordered in onCreate so a fixed
     * priority list comes first; the share grid and the click listener both index into it.
     */
    List<String> shareApps = new ArrayList<>();
    /**
     * View of the first up to seven entries of shareApps; the grid shows these, plus a "more" cell
     * when shareApps has more than seven.
     */
    List<String> topShareApps = new ArrayList<>();
    private RelativeLayout guideLayout;
    private LinearLayout savePhotoLayout;
    View drawArea;
    private TextView guideOk;
    private int pictureSource;
    private String picturePath;
    private String savedPath;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    /**
     * Height available for the photo: screen height minus the operation bar and the status bar.
     * showFinishView divides shareAreaHeight by it to get the shrink factor.
     */
    private int contentHeight;
    private int shareLayoutHeight;
    RelativeLayout finishTitleLayout;
    LinearLayout finishHasAdLayout;
    private ImageView finishIconBack;
    RelativeLayout finishedImageLayout;
    private ImageView finishedImage;
    ShareAppAdapter shareAdapter;
    RelativeLayout finishNoAdLayout;
    private GridView noAdShareList;
    GridView hasAdShareList;
    private AnimatorSet finishAnimator;
    NativeAd nativeAd;
    AnimatorSet hasAdAnimator;
    int finishTitleHeight;
    RelativeLayout topControlPanel;
    String adImageUrl;
    LinearLayout operationLayout;
    private LinearLayout operationCancelLayout;
    private int contentWidth;
    LoadPictureTask loadTask;
    private SaveImageTask saveTask;
    /**
     * Height left for the image on the finish screen: screen height minus the share panel, the
     * finish title and the status bar.
     */
    private int shareAreaHeight;
    AdLoaderManager adManager;
    AdLoader adLoader;
    private ModelAdapter modelAdapter;
    private FordTBOS adLayout;
    /**
     * Key into the ad manager's loaders map used by showAd; onCreate passes the same value 1 to
     * load.
     */
    int adType = 1;
    /**
     * Index of the frame applied when the picture first loads; picking a model later swaps the
     * frame image without changing this value.
     */
    int filterIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both resources turns off the transition animation when the activity opens.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_process_layout);
        adManager = AdLoaderManager.getInstance(this);
        // Starts loading ads early, so a loader may be ready by the time showAd looks it up after
        // a save.
        adManager.load(1);
        wholeView = findViewById(R.id.whole_view);
        topControlPanel = (RelativeLayout) findViewById(R.id.top_control_panel);
        guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        guideOk = (TextView) findViewById(R.id.guide_ok);
        progressDialogLayout = (RelativeLayout) findViewById(R.id.progress_dialog);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        hookLayout = (LinearLayout) findViewById(R.id.hook_layout);
        hookView = (DrawHookView) findViewById(R.id.hook_view);
        savedText = (TextView) findViewById(R.id.saved);
        drawArea = findViewById(R.id.draw_area);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        topFrameView = (ImageView) findViewById(R.id.top_frame_view);
        logoWatermark = (ImageView) findViewById(R.id.logo_watermark);
        // setAlpha exists only from Honeycomb on; on older devices the frame is drawn fully
        // opaque.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            topFrameView.setAlpha(0.7F);
        }
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLooked(false);
        // The gesture guide shows on every launch until guide_ok stores false under this key.
        if (getSharedPreferences("PCE", Context.MODE_PRIVATE).getBoolean("is_show_gesture_guide", true)) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        operationLayout = (LinearLayout) findViewById(R.id.operation_layout);
        operationCancelLayout = (LinearLayout) findViewById(R.id.operation_cancel);
        savePhotoLayout = (LinearLayout) findViewById(R.id.save_photo);
        finishTitleLayout = (RelativeLayout) findViewById(R.id.finish_title_layout);
        finishIconBack = (ImageView) findViewById(R.id.finish_icon_back);
        finishedImageLayout = (RelativeLayout) findViewById(R.id.finished_image_layout);
        finishedImage = (ImageView) findViewById(R.id.finished_image);
        finishNoAdLayout = (RelativeLayout) findViewById(R.id.finish_no_ad_layout);
        noAdShareList = (GridView) findViewById(R.id.no_ad_share_list);
        finishHasAdLayout = (LinearLayout) findViewById(R.id.finish_has_ad_layout);
        hasAdShareList = (GridView) findViewById(R.id.has_ad_share_list);
        adLayout = (FordTBOS) findViewById(R.id.ad_layout);
        modelList = (RecyclerView) findViewById(R.id.model_list);
        // Picking a model only swaps the frame image; the sticker placement computed for the
        // initial frame is not redone.
        modelAdapter = new ModelAdapter(this, FrameLibrary.getFrames(),
                new FunctionResultCallback<FrameSpec>() {
                    @Override
                    public void onReturnResult(FrameSpec modelSpec) {
                        topFrameView.setImageResource(modelSpec.frameResId);
                    }
                });
        modelList.setAdapter(modelAdapter);
        finishIconBack.setOnClickListener(new ClickHandler());
        operationCancelLayout.setOnClickListener(new ClickHandler());
        savePhotoLayout.setOnClickListener(new ClickHandler());
        guideOk.setOnClickListener(new ClickHandler());
        topControlPanel.setOnClickListener(new ClickHandler());
        findViewById(R.id.back_btn).setOnClickListener(new ClickHandler());
        List<String> installApps = new ArrayList<>();
        List<String> sortApps = new ArrayList<>();
        // This local list shadows the field; it is filled completely and then assigned to the
        // field.
        List<String> shareApps = new ArrayList<>();
        sortApps.add("com.instagram.android");
        sortApps.add("com.facebook.orca");
        sortApps.add("com.facebook.katana");
        sortApps.add("com.facebook.lite");
        sortApps.add("com.whatsapp");
        sortApps.add("jp.naver.line.android");
        sortApps.add("com.twitter.android");
        sortApps.add("com.tencent.mm");
        // The text extra only serves as a probe: every activity that accepts a plain-text send is
        // later offered as a target for the image.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "test");
        shareIntent.setType("text/plain");
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : infos) {
            installApps.add(info.activityInfo.packageName);
        }
        // Moves the priority packages to the front in list order. For example, installed [x,
        // com.whatsapp, y] becomes [com.whatsapp, x, y], because each matched package is removed
        // from installApps before the remaining packages are appended.
        for (String sortApp : sortApps) {
            if (installApps.contains(sortApp)) {
                shareApps.add(sortApp);
                installApps.remove(sortApp);
            }
        }
        shareApps.addAll(installApps);
        this.shareApps = shareApps;
        // subList returns a view backed by shareApps, so shareApps must not be structurally
        // changed after this point.
        topShareApps = this.shareApps.subList(0, Math.min(7, this.shareApps.size()));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Looks up the platform's status bar height resource by name; when it is absent, 0 is used
        // and the height sums below just leave it out.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        int operationLayoutHeight = getResources().getDimensionPixelSize(R.dimen.process_operation_layout_height);
        finishTitleHeight = getResources().getDimensionPixelSize(R.dimen.finish_title_height);
        shareLayoutHeight = getResources().getDimensionPixelSize(R.dimen.process_share_layout_height);
        // Worked numbers: a 1920 px screen, 72 px status bar, 200 px operation bar, 600 px share
        // layout and 150 px title give contentHeight 1648 and shareAreaHeight 1098, for a
        // finish-screen scale of about 0.67.
        contentHeight = screenHeight - operationLayoutHeight - statusBarHeight;
        contentWidth = screenWidth;
        shareAreaHeight = screenHeight - shareLayoutHeight - finishTitleHeight - statusBarHeight;
        intent = getIntent();
        // Loading starts only when there is a launch intent; picture_source 1 marks a picture that
        // the back button deletes on exit.
        if (intent != null) {
            picturePath = intent.getStringExtra("picture_path");
            pictureSource = intent.getIntExtra("picture_source", 0);
            loadTask = new LoadPictureTask();
            loadTask.execute();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the picture and detects faces in the background, then in onPostExecute adds the
     * bitmap to the sticker view. The face fields are filled by detectFace and read only when face
     * is non-null.
     */
    final class LoadPictureTask extends OmAsyncTask<Void, Void, Void> {
        private ProgressDialog loadingDialog;
        private Bitmap sourceBitmap;
        private com.google.android.gms.vision.face.a_2 face;
        private int faceWidth;
        private int faceHeight;
        private int faceCenterX;
        private int faceCenterY;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(PhotoProcessActivity.this);
            loadingDialog.setMessage(PhotoProcessActivity.this.getString(R.string.loading));
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (!TextUtils.isEmpty(picturePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bitmap is decoded mutable. If the path is empty or decoding fails,
                // sourceBitmap stays null, detectFace does nothing and onPostExecute returns once
                // the loading dialog is dismissed.
                options.inMutable = true;
                String path = Uri.fromFile(new File(picturePath)).getPath();
                sourceBitmap = BitmapFactory.decodeFile(path, options);
            }
            // face starts as null; detectFace sets it only when a face is found, and that decides
            // which branch onPostExecute takes.
            face = null;
            detectFace();
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (sourceBitmap == null) {
                return;
            }
            FrameSpec frameSpec = FrameLibrary.getFrame(filterIndex);
            topFrameView.setImageResource(frameSpec.frameResId);

            int operationHeight;
            // Rotation in degrees from the launch intent, 0 when absent; both branches apply it to
            // the sticker's matrix.
            int orientation = intent.getIntExtra("orientation", 0);
            // Half the operation bar height; it is subtracted from the face target's Y, which
            // moves the target up by that amount.
            operationHeight = operationLayout.getHeight() / 2;
            stickerView.a();
            // With a face, the sticker is first centered and fitted as in the no-face case; the
            // matrix below then replaces that placement so the face lands on the frame's target
            // point.
            if (face != null) {
                StickerView view = stickerView;
                Drawable drawable = new BitmapDrawable(sourceBitmap);
                com.xiaopo.flying.sticker.d sticker = new com.xiaopo.flying.sticker.b_2(drawable);
                sticker.e().postRotate(orientation);
                float offsetX = (view.getWidth() - sticker.a()) / 2;
                float offsetY = (view.getHeight() - sticker.b()) / 2;
                sticker.e().postTranslate(offsetX, offsetY);
                float fitScale;
                // Scale uses the view's shorter side against the matching intrinsic side and is
                // then halved. For example, a 1080x1600 view and a drawable 2160 wide give
                // fitScale 0.5, applied as 0.25 around the view center.
                if (view.getWidth() < view.getHeight()) {
                    fitScale = (float) view.getWidth() / drawable.getIntrinsicWidth();
                } else {
                    fitScale = (float) view.getHeight() / drawable.getIntrinsicHeight();
                }
                sticker.e().postScale(fitScale / 2.0F, fitScale / 2.0F, view.getWidth() / 2, view.getHeight() / 2);
                view.b = sticker;
                view.a.add(sticker);
                view.invalidate();
                // Place the detected face at the frame's expected face position
                Matrix tempMatrix = new Matrix();
                // Target point for the face: fractions, taken from the frame spec, of the sticker
                // view's width and of the whole view's height.
                float expectCenterX = (float) (stickerView.getWidth() * frameSpec.centerXRatio);
                float expectCenterY = (float) (wholeView.getHeight() * frameSpec.centerYRatio);
                // The detected center is in source-bitmap pixels; it is converted by the ratio of
                // sticker.a() or sticker.b() to the bitmap's width or height, into the units the
                // matrix scales.
                float faceCenterScalePercentageX = 1.0F * sticker.a() * faceCenterX / sourceBitmap.getWidth();
                float faceCenterScalePercentageY = 1.0F * sticker.b() * faceCenterY / sourceBitmap.getHeight();
                float expectFaceScale;
                // Comparing face.b with face.c picks the fitting axis. One branch matches
                // faceWidth to faceWidthRatio of the view width with an extra 1.3 factor; the
                // other matches faceHeight to faceHeightRatio of the view height.
                if (face.b < face.c) {
                    expectFaceScale = (float) (stickerView.getWidth() * frameSpec.faceWidthRatio * 1.3F
                            / (1.0F * sticker.a() * faceWidth / sourceBitmap.getWidth()));
                } else {
                    expectFaceScale = (float) (stickerView.getHeight() * frameSpec.faceHeightRatio
                            / (1.0F * sticker.b() * faceHeight / sourceBitmap.getHeight()));
                }
                float expectFaceCenterX;
                // The offset makes the scaled face point land on the target. For example, target X
                // 540, face point 200 and scale 2 give 540 - 400 = 140, and 200 * 2 + 140 = 540.
                expectFaceCenterX = expectCenterX - faceCenterScalePercentageX * expectFaceScale;
                float expectFaceCenterY = expectCenterY - expectFaceScale * faceCenterScalePercentageY - operationHeight;
                tempMatrix.postScale(expectFaceScale, expectFaceScale);
                // Rotates by the frame's rotation minus face.d, around the unscaled face point,
                // after the scale and before the translation.
                tempMatrix.postRotate((float) frameSpec.rotation - face.d, faceCenterScalePercentageX, faceCenterScalePercentageY);
                tempMatrix.postTranslate(expectFaceCenterX, expectFaceCenterY);
                // The earlier centering matrix is discarded here; only tempMatrix decides the
                // final placement.
                sticker.e().reset();
                sticker.e().set(tempMatrix);
                stickerView.invalidate();
            } else {
                StickerView view = stickerView;
                Drawable drawable = new BitmapDrawable(view.getResources(), sourceBitmap);
                com.xiaopo.flying.sticker.d sticker = new com.xiaopo.flying.sticker.b_2(drawable);
                // Without a face, the rotation pivots on the sticker's own middle, followed by the
                // same centering and half-fit scale.
                sticker.e().postRotate(orientation, sticker.a() / 2f, sticker.b() / 2f);
                float offsetX = (view.getWidth() - sticker.a()) / 2;
                float offsetY = (view.getHeight() - sticker.b()) / 2;
                sticker.e().postTranslate(offsetX, offsetY);
                float fitScale;
                if (view.getWidth() < view.getHeight()) {
                    fitScale = (float) view.getWidth() / drawable.getIntrinsicWidth();
                } else {
                    fitScale = (float) view.getHeight() / drawable.getIntrinsicHeight();
                }
                sticker.e().postScale(fitScale / 2.0F, fitScale / 2.0F, view.getWidth() / 2, view.getHeight() / 2);
                view.b = sticker;
                view.a.add(sticker);
                view.invalidate();
            }
            topFrameView.destroyDrawingCache();
            stickerView.c = topFrameView;
        }

        /**
         * Runs the face detector on sourceBitmap and, if a face is found, fills faceCenterX/Y,
         * faceWidth and faceHeight from the chosen face and its landmarks. Nothing is set when the
         * bitmap is null or the check on detector.a fails.
         */
        private void detectFace() {
            if (sourceBitmap != null) {
                com.google.android.gms.vision.face.b_2.a_2 faceDetectorBuilder = new com.google.android.gms.vision.face.b_2.a_2(PhotoProcessActivity.this);
                faceDetectorBuilder.e = false;
                faceDetectorBuilder.b = 1;
                // The builder's values are copied field by field into the settings used to build
                // the detector, so the two builder assignments above must come first.
                zzc settings = new zzc();
                settings.a = faceDetectorBuilder.f;
                settings.b = faceDetectorBuilder.b;
                settings.c = faceDetectorBuilder.d;
                settings.d = faceDetectorBuilder.c;
                settings.e = faceDetectorBuilder.e;
                settings.f = faceDetectorBuilder.g;
                com.google.android.gms.vision.face.internal.client.a_2 nativeDetector = new com.google.android.gms.vision.face.internal.client.a_2(faceDetectorBuilder.a,
                        settings);
                com.google.android.gms.vision.face.b_2 detector = new com.google.android.gms.vision.face.b_2(nativeDetector, (byte) 0);
                if (detector.a.a()) {
                    com.google.android.gms.vision.b_2.a_2 frameBuilder = new com.google.android.gms.vision.b_2.a_2();
                    Bitmap bitmap = sourceBitmap;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    frameBuilder.a.c = bitmap;
                    com.google.android.gms.vision.b_2.b_3 metadata = frameBuilder.a.a;
                    metadata.a = width;
                    metadata.b = height;
                    // Precondition of the frame builder; the bitmap was just set from the non-null
                    // sourceBitmap, so this branch is not reached here.
                    if (frameBuilder.a.b == null && frameBuilder.a.c == null) {
                        throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
                    }
                    SparseArray<com.google.android.gms.vision.face.a_2> faces = detector.a(frameBuilder.a);
                    // A candidate replaces the kept face only when both its b and c are at least
                    // the kept face's values. A candidate that is larger on one and smaller on the
                    // other is skipped, and an equal candidate replaces the kept one.
                    for (int i = 0; i < faces.size(); ++i) {
                        com.google.android.gms.vision.face.a_2 currentFace = faces.valueAt(i);
                        // Keep the largest face
                        if (face == null || face.b <= currentFace.b && face.c <= currentFace.c) {
                            face = currentFace;
                        }
                    }
                    if (face != null) {
                        // The default center is a().x plus half of b and a().y plus half of c; a
                        // landmark of type 6 overrides it.
                        faceCenterX = (int) (face.a().x + face.b / 2.0F);
                        faceCenterY = (int) (face.a().y + face.c / 2.0F);
                        com.google.android.gms.vision.face.c_2 leftEye = null;
                        com.google.android.gms.vision.face.c_2 rightEye = null;
                        com.google.android.gms.vision.face.c_2 bottom = null;
                        List<com.google.android.gms.vision.face.c_2> landmarks = face.e;
                        // Landmarks of types 6, 10 and 9 are picked out by their type codes. Any
                        // other landmark becomes bottom only when its type is 0, so bottom ends up
                        // as the last type-0 landmark.
                        for (com.google.android.gms.vision.face.c_2 landmark : landmarks) {
                            if (landmark.b == 6) {
                                faceCenterX = (int) landmark.a.x;
                                faceCenterY = (int) landmark.a.y;
                                continue;
                            }
                            if (landmark.b == 10) {
                                rightEye = landmark;
                                continue;
                            }
                            if (landmark.b == 9) {
                                leftEye = landmark;
                                continue;
                            }
                            if (landmark.b != 0) {
                                landmark = bottom;
                            }
                            bottom = landmark;
                        }
                        // Width defaults to b and becomes twice the x gap between leftEye and
                        // rightEye when both exist; eyes at x 300 and 200 give 200. Height
                        // defaults to c and becomes four times the vertical gap from the center
                        // down to bottom.
                        faceWidth = (int) face.b;
                        if (rightEye != null && leftEye != null) {
                            faceWidth = (int) ((leftEye.a.x - rightEye.a.x) * 2.0F);
                        }
                        faceHeight = (int) face.c;
                        if (bottom != null) {
                            faceHeight = (int) (4.0F * (bottom.a.y - faceCenterY));
                        }
                    }
                    detector.a();
                }
            }
        }
    }

    private final class ClickHandler implements View.OnClickListener {
        private ClickHandler() {
        }

        @Override
        public void onClick(View v) {
            // Handles clicks for every view that registered this listener; the top panel, cancel
            // and finish back icon all just finish.
            switch (v.getId()) {
                case R.id.top_control_panel:
                    finish();
                    break;
                case R.id.back_btn:
                    // Only pictures from source 1 are deleted on back; deletion errors are
                    // ignored, so finishing still happens.
                    if (pictureSource == 1 && !TextUtils.isEmpty(picturePath)) {
                        String path = picturePath;
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    finish();
                    break;
                case R.id.save_photo:
                    // Each click starts a new save task; saveTask keeps the latest one so
                    // onDestroy can cancel it.
                    saveTask = new SaveImageTask();
                    saveTask.execute();
                    break;
                case R.id.operation_cancel:
                    finish();
                    break;
                case R.id.guide_ok:
                    guideLayout.setVisibility(View.GONE);
                    // commit writes the preference synchronously before the click returns.
                    getSharedPreferences("PCE", Context.MODE_PRIVATE).edit()
                            .putBoolean("is_show_gesture_guide", false).commit();
                    break;
                case R.id.finish_icon_back:
                    // Falls through to default, which only breaks.
                    finish();
                default:
                    break;
            }
        }
    }

    /**
     * Captures drawArea on the main thread, compresses and saves it in the background into
     * savedPath, then either starts the hook drawing that leads to showAd or hides the overlay.
     */
    private final class SaveImageTask extends OmAsyncTask<Void, Void, Void> {
        private Bitmap resultBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay shows the spinner with the hook hidden; onPostExecute swaps the two on
            // success.
            progressDialogLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hookLayout.setVisibility(View.GONE);
            // The watermark is made visible before capture so it is drawn into the drawArea
            // bitmap, which is captured here on the main thread.
            logoWatermark.setVisibility(View.VISIBLE);
            View view = drawArea;
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            resultBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // An empty or null savedPath counts as a failed save in onPostExecute.
            savedPath = ImageSaver.saveCompressedImage(PhotoProcessActivity.this, resultBitmap,
                    getTargetSizeKb(resultBitmap));
            return null;
        }

        // Picks the target file size in KB from the bitmap's short side and aspect ratio
        private int getTargetSizeKb(Bitmap resultBitmap) {
            // Worked cases: 1080x1920 gives size 1080 and aspect 1.78, so 128. 3000x1000 uses the
            // height 1000 since 3000 > 2500, with aspect 3, so 160. 2700x1080 keeps width 2700
            // since 2700 is not above 2700, with aspect exactly 2.5, so 160.
            int sizeKb;
            int width = resultBitmap.getWidth();
            int height = resultBitmap.getHeight();
            // The height is used only when the width is more than 2.5 times the height; otherwise
            // the width is used, even for tall portrait bitmaps.
            int size = width > height * 2.5 ? height : width;
            float aspect = (float) Math.max(width, height) / Math.min(width, height);
            if (size >= 1080) {
                if (aspect > 2.5) {
                    sizeKb = 192;
                } else if (aspect == 2.5) {
                    sizeKb = 160;
                } else {
                    sizeKb = 128;
                }
            } else {
                sizeKb = aspect > 2.5 ? 160 : 128;
            }
            return sizeKb;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The finish flow starts only after a successful save; a failed one hides the
            // progress overlay. showAd runs when the hook drawing reports it is finished.
            if (!TextUtils.isEmpty(savedPath)) {
                progressBar.setVisibility(View.GONE);
                hookLayout.setVisibility(View.VISIBLE);
                finishTitleLayout.setVisibility(View.VISIBLE);
                hookView.setDrawHookListener(new DrawHookView.DrawHookListener() {
                    @Override
                    public void onDrawFinished() {
                        showAd();
                    }
                });
                // Forces a redraw of the hook view so its drawing runs and, when it finishes, the
                // listener set above fires.
                hookView.postInvalidateDelayed(0);
            } else {
                progressDialogLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Called from the start callback of either finish animation: hides the editing controls and
     * shows exactly one of the two share panels.
     */
    private void showFinishLayout(boolean hasAd) {
        topControlPanel.setVisibility(View.GONE);
        progressDialogLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.INVISIBLE);
        finishNoAdLayout.setVisibility(hasAd ? View.GONE : View.VISIBLE);
        finishHasAdLayout.setVisibility(!hasAd ? View.GONE : View.VISIBLE);
    }

    // Shows the finish screen with the native ad if one is loaded, otherwise without it
    private void showAd() {
        // Looks up the loader under adType and key 1; a missing map, loader or native ad falls
        // back to showFinishView.
        adManager = AdLoaderManager.getInstance(getApplicationContext());
        HashMap<Integer, AdLoader> loaders = adManager.loaders.get(adType);
        adLoader = loaders != null ? loaders.get(1) : null;
        if (adLoader != null) {
            AdConfig.AdSource adSource = adLoader.getAdSource();
            // Stores the first image URL, if there is one, in adImageUrl; nothing else in this
            // method reads it.
            if (adSource != null && adSource.images != null && adSource.images.size() > 0) {
                adImageUrl = adSource.images.get(0).imageUrl;
            }
            nativeAd = ((FbNativeAdLoader) adLoader).getNativeAd();
            if (nativeAd != null) {
                shareAdapter = new ShareAppAdapter(this);
                hasAdShareList.setAdapter(shareAdapter);
                hasAdShareList.setOnItemClickListener(new ShareItemClickListener());
                // The draw area shrinks to nothing while the title slides down from above its
                // final place and the ad share panel rises from below.
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(drawArea, "scaleX", 0.0F);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(drawArea, "scaleY", 0.0F);
                ObjectAnimator titleAnim = ObjectAnimator.ofFloat(finishTitleLayout, "translationY",
                        -finishTitleHeight, 0.0F);
                // The start offset puts the panel's top at the parent's bottom edge; a 1800 px
                // parent with the panel top at 1200 starts the panel 600 px down.
                int visibleBottom = ((ViewGroup) finishHasAdLayout.getParent()).getHeight() - finishHasAdLayout.getTop();
                ObjectAnimator shareAnim = ObjectAnimator.ofFloat(finishHasAdLayout, "translationY", visibleBottom,
                        0.0F);
                hasAdAnimator = new AnimatorSet();
                hasAdAnimator.setInterpolator(new LinearInterpolator());
                hasAdAnimator.setDuration(500);
                hasAdAnimator.playTogether(titleAnim, shareAnim, scaleXAnim, scaleYAnim);
                // Layouts switch when the animation starts rather than when it ends, so the panels
                // are visible while they move.
                hasAdAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showFinishLayout(true);
                    }
                });
                hasAdAnimator.start();
            } else {
                showFinishView();
            }
        } else {
            showFinishView();
        }
    }

    /**
     * Shows the no-ad finish screen. It loads the saved file in the background into finishedImage
     * and, at the same time, fills the share grid and animates the image, title and share panel
     * into place.
     */
    final void showFinishView() {
        new OmAsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void[] params) {
                // An IOException leaves the bitmap null; drawArea then stays visible and
                // finishedImageLayout stays hidden.
                Bitmap finishedBitmap = null;
                try {
                    finishedBitmap = w.a(PhotoProcessActivity.this).a("file://" + savedPath).b();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return finishedBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The switch to the saved image happens whenever loading finishes, independently
                // of the animation started below.
                if (bitmap != null) {
                    finishedImage.setImageBitmap(bitmap);
                    drawArea.setVisibility(View.GONE);
                    finishedImageLayout.setVisibility(View.VISIBLE);
                }
            }

        }.execute();
        shareAdapter = new ShareAppAdapter(this);
        noAdShareList.setAdapter(shareAdapter);
        noAdShareList.setOnItemClickListener(new ShareItemClickListener());
        // Shrinks the finished image to fit the area above the share panel; the worked numbers in
        // onCreate give about 0.67.
        float scale = (float) shareAreaHeight / contentHeight;
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(finishedImageLayout, "scaleX", scale);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(finishedImageLayout, "scaleY", scale);
        ObjectAnimator titleAnim = ObjectAnimator.ofFloat(finishTitleLayout, "translationY", -finishTitleHeight, 0);
        ViewGroup parentLayout = (ViewGroup) finishNoAdLayout.getParent();
        int visibleBottom = parentLayout.getHeight() - finishNoAdLayout.getTop();
        ObjectAnimator shareAnim = ObjectAnimator.ofFloat(finishNoAdLayout, "translationY", visibleBottom,
                0);
        finishAnimator = new AnimatorSet();
        finishAnimator.setInterpolator(new LinearInterpolator());
        finishAnimator.setDuration(500);
        finishAnimator.playTogether(shareAnim, titleAnim, scaleXAnim, scaleYAnim);
        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showFinishLayout(false);
            }
        });
        finishAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running animator and any load or save task that was started; a task that was
        // never created is null and skipped.
        stickerView.a();
        if (finishAnimator != null && finishAnimator.isRunning()) {
            finishAnimator.cancel();
        }
        if (hasAdAnimator != null && hasAdAnimator.isRunning()) {
            hasAdAnimator.cancel();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Grid adapter with no backing items; its cells come from topShareApps, plus one "more" cell
     * when shareApps has more than seven entries.
     */
    private final class ShareAppAdapter extends ArrayAdapter<String> {
        public ShareAppAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            // For example, 10 share apps give 7 + 1 = 8 cells with the more cell at position 7,
            // while 5 apps give 5 cells and no more cell.
            return shareApps.size() > 7 ? topShareApps.size() + 1 : topShareApps.size();
        }

        @Override
        public int getItemViewType(int position) {
            return shareApps.size() > 7 && position == topShareApps.size() ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareViewHolder holder;
            // Each inflated row looks up its views once and stores them in a holder, which is
            // reused through the view tag.
            if (convertView == null) {
                holder = new ShareViewHolder();
                convertView = LayoutInflater.from(getContext()).
                        inflate(R.layout.share_item_layout, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
                holder.label = (TextView) convertView.findViewById(R.id.app_name);
                convertView.setTag(holder);
            } else {
                holder = (ShareViewHolder) convertView.getTag();
            }
            int itemType = getItemViewType(position);
            if (itemType == 0) {
                String packageName = topShareApps.get(position);
                ApplicationInfo info = null;
                // A package that is no longer installed throws NameNotFoundException, which is
                // ignored.
                try {
                    info = getPackageManager().getApplicationInfo(packageName, 0);
                    Drawable icon = getPackageManager().getApplicationIcon(packageName);
                    holder.icon.setImageDrawable(icon);
                    holder.label.setText(getPackageManager().getApplicationLabel(info));
                } catch (PackageManager.NameNotFoundException e) {
                }
            } else {
                holder.icon.setImageResource(R.drawable.ic_more);
                holder.label.setText(getString(R.string.more));
            }
            return convertView;
        }

    }

    public final class ShareViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * Shares the saved image at savedPath. An app cell sends it directly to that package, and the
     * "more" cell opens the system chooser.
     */
    public final class ShareItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A position equal to topShareApps.size() is the "more" cell, which exists only when
            // shareApps has more than seven entries.
            if (position == topShareApps.size()) {
                Context context = PhotoProcessActivity.this;
                List<String> excludedApps = shareApps;
                List<String> targetApps = shareApps;
                String path = savedPath;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                File file = new File(path);
                List<Intent> targetIntents = new ArrayList<>();
                Iterator<String> iterator = targetApps.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        Intent chooser = Intent.createChooser(targetIntents.remove(0),
                                context.getString(R.string.share));
                        if (chooser != null) {
                            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                                    targetIntents.toArray(new Parcelable[0]));
                            context.startActivity(chooser);
                        }
                        break;
                    }
                    String appPkg = iterator.next();
                    // excludedApps and targetApps are the same list, so the first package matches
                    // and the loop exits before a chooser is built here; the chooser that opens is
                    // the one below.
                    if (excludedApps.contains(appPkg)) {
                        break;
                    }
                    Intent targetIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    targetIntent.setPackage(appPkg);
                    targetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    targetIntents.add(targetIntent);
                }
                Context shareContext = PhotoProcessActivity.this;
                String sharePath = savedPath;
                // Opens a plain image chooser for the saved file; if no activity can handle it, a
                // share_failed toast is shown.
                if (sharePath != null) {
                    try {
                        File shareFile = new File(sharePath);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                        Intent chooser = Intent.createChooser(sendIntent,
                                shareContext.getResources().getString(R.string.share));
                        if (chooser != null) {
                            shareContext.startActivity(chooser);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(shareContext, shareContext.getString(R.string.share_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // For positions below 7 this is the same package as in topShareApps. A failed
                // launch shows share_failed.
                String appPkg = shareApps.get(position);
                String path = savedPath;
                try {
                    File file = new File(path);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    sendIntent.setPackage(appPkg);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    PhotoProcessActivity.this.startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(PhotoProcessActivity.this, getString(R.string.share_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
