// Stand-in for the app's bundled image loader: hands each load on to Picasso 2.5.2.
package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public class w {
    private final Context context;

    private w(Context context) {
        this.context = context;
    }

    public static w a(Context context) {
        return new w(context);
    }

    public Request a(String uri) {
        return new Request(uri);
    }

    /** One image to load. */
    public final class Request {
        private final String uri;

        Request(String uri) {
            this.uri = uri;
        }

        /** Loads the image on the calling (background) thread. */
        public Bitmap b() throws IOException {
            return Picasso.with(context).load(uri).get();
        }
    }
}
