/*
 * Static helpers for app metadata, the feedback email, the saved and current locale, and starting
 * the camera and photo-editing screens. Locale choice reads the "PCE" shared preferences, where
 * the value DEFAULT means no saved choice. The camera launcher prepares a temp folder on external
 * storage and passes the capture activity an output file there. Results come back to the calling
 * fragment under request code 14.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.activity.PhotoProcessActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.CameraActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.fragment.HomeFragment;
import com.fw.basemodules.utils.AppInfo;

import java.io.File;
import java.util.Locale;

/**
 * App公共类
 */
public final class AppUtils {

    /** 
     * get app version name
     */
    public static String getVersionName(Context context) {
        // An empty string is returned when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /** send feedback to author (via email)
     */
    public static void sendFeedbackEmail(Activity activity, String emailTitle) {
        String[] recipients = {"feedback@mail.example"};
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + Uri.encode(recipients[0])));

            intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);

            StringBuilder builder = new StringBuilder();
            builder.append("\n\n\n--------------------------\nC:");
            // AppInfo is initialized from this activity on first use so that its summary can be
            // appended below the separator.
            if (AppInfo.instance == null) {
                AppInfo.init(activity);
            }
            builder.append(AppInfo.instance.summary);
            builder.append("\n--------------------------");
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.about_contact_us_text)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static Locale getSavedLocale(Context context) {
        Locale locale = null;
        try {
            if (context != null) {
                // When language was never saved it reads DEFAULT and null is returned; a missing
                // country gives a language-only locale, and any exception also yields null.
                SharedPreferences preferences = context.getSharedPreferences("PCE",
                        Context.MODE_PRIVATE);
                String language = preferences.getString("language_locale", "DEFAULT");
                if (!TextUtils.isEmpty(language) && !language.equalsIgnoreCase("DEFAULT")) {
                    String country = preferences.getString("language_country", "");
                    locale = new Locale(language, country);
                }
            }
        } catch (Exception e) {
        }
        return locale;
    }
    public static Locale getCurrentLocale(Context context) {
        Locale currentLocale;
        if (context == null) {
            currentLocale = Locale.getDefault();
        } else {
            try {
                // Falls back to the JVM default locale when context is null or when reading the
                // configuration throws.
                currentLocale = context.getResources().getConfiguration().locale;
            } catch (Exception e) {
                currentLocale = Locale.getDefault();
            }
        }
        return currentLocale;
    }


    /**
     * 拍照
     */
    public static void startCameraCapture(HomeFragment fragment) {
        try {
            Intent cameraIntent = new Intent(fragment.getActivity(),
                    CameraActivity.class);
            File dir =new File( Environment.getExternalStorageDirectory() +"/"+
                    fragment.getActivity().getString(R.string.app_name) + "/" + "temp");

            // The folder is created first so the capture activity can write temp.jpg into it; each
            // capture uses the same file path.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //注意："/temp.jpg”；不是"temp.jpg"
            Uri outUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                    +"/"+ fragment.getActivity().getString(R.string.app_name) + "/" + "temp" + "/" + "temp" + ".jpg"));

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

            // The result arrives in the fragment's onActivityResult with request code 14; any
            // exception here is swallowed and no activity starts.
            fragment.startActivityForResult(cameraIntent, 14);
        } catch (Exception e) {
        }
    }

    public static void openPhotoProcess(Context context,String path,int orientation,int source) {
        // A null or empty path starts nothing; otherwise source, path and orientation travel as
        // the extras picture_source, picture_path and orientation.
        if(!TextUtils.isEmpty(path)){
            context.startActivity(new Intent(context, PhotoProcessActivity.class).
                    putExtra("picture_source",source).
                    putExtra("picture_path", path).
                    putExtra("orientation",orientation));
        }
    }

}
