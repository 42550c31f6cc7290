package com.bramerel.camera.picture.filter.magic.art.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bramerel.camera.picture.filter.magic.art.editor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public final class ImageSaver {


    private static String savePngToPath(Bitmap png, String path) {
        try (OutputStream fOut = new FileOutputStream(path)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }


    /**
     * Writes PNG when the full-quality JPEG fits in sizeKb, otherwise a JPEG shrunk in steps of 4
     * quality; the file name always ends in .png. Returns the written path, or an empty string
     * when writing fails.
     */
    public static String saveCompressedImage(Context context, Bitmap image, int sizeKb) {
        //create a byte array output stream to hold the image bytes
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
        Calendar now = Calendar.getInstance();

        String pathOut = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/" + context.getString(R.string.app_name);
        File testDir = new File(pathOut);
        if (!testDir.exists()) {
            testDir.mkdir();
        }
        pathOut = testDir + "/hpe_" + now.getTimeInMillis() + ".png";

        // The size check uses the JPEG bytes even though this branch saves PNG, so the PNG on disk
        // can exceed sizeKb.
        if ((outstr.toByteArray().length) <= sizeKb * 1024) {
            pathOut = savePngToPath(image, pathOut);
        } else {
            int quality = 100;
            // The bytes of the last quality tried are written; it stops at 0 if nothing fits.
            while ((outstr.toByteArray().length / 1024) > sizeKb && quality > 0) {
                quality -= 4;
                outstr.reset();
                image.compress(Bitmap.CompressFormat.JPEG, quality, outstr);
            }
            try (OutputStream fOut = new FileOutputStream(pathOut)) {
                outstr.writeTo(fOut);
                fOut.flush();
            } catch (Exception e) {
                pathOut = "";
            }

        }
        return pathOut;
    }


    /**
     * Returns the written path, or an empty string when writing fails.
     */
    public static String saveJpegFile(String filePath, Bitmap bmp) {
        File f = new File(filePath);
        if(!f.getParentFile().exists())
        {
            mkdirsRecursive(f.getParentFile());
        }
        String pathName="";
        try (FileOutputStream fOut = new FileOutputStream(f)) {

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();

            pathName = f.getPath();
        } catch (Exception e) {
            pathName = "";
        }
        return pathName;
    }

    /**
     * Creates missing ancestors first; the returned value only reflects the last mkdir.
     */
    private static boolean mkdirsRecursive(File dir) {
        if(!dir.getParentFile().exists())
        {
            mkdirsRecursive(dir.getParentFile());

        }
        return dir.mkdir();

    }

}
