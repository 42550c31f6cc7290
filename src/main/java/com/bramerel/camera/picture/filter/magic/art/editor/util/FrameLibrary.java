/*
 * Static table of twelve frame entries, each built from a small and a full drawable, an integer
 * and four fractions, with accessors for the whole array and for one index.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.util;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.model.FrameSpec;

public final class FrameLibrary {
    /**
     * The order here is the index getFrame uses, so inserting an entry shifts the index of every
     * later frame.
     */
    static FrameSpec[] frames = {
            new FrameSpec(R.drawable.frame_1_small,R.drawable.frame_1,0,0.485, 0.367, 0.171, 0.122),
        new FrameSpec(R.drawable.frame_2_small,R.drawable.frame_2,6,0.485, 0.383, 0.179, 0.141),
        new FrameSpec(R.drawable.frame_3_small,R.drawable.frame_3,-15,0.509, 0.273, 0.167, 0.102),

            new FrameSpec(R.drawable.frame_4_small,R.drawable.frame_4,0,0.499, 0.387, 0.173, 0.122),

            new FrameSpec(R.drawable.frame_5_small,R.drawable.frame_5,-2,0.458, 0.333, 0.154, 0.096),
            new FrameSpec(R.drawable.frame_6_small,R.drawable.frame_6,0,0.482, 0.379, 0.150, 0.115),
            new FrameSpec(R.drawable.frame_7_small,R.drawable.frame_7,0,0.522, 0.378, 0.188, 0.151),
            new FrameSpec(R.drawable.frame_8_small,R.drawable.frame_8,0,0.561, 0.393, 0.206, 0.134),
            new FrameSpec(R.drawable.frame_9_small,R.drawable.frame_9,0,0.484, 0.423, 0.188, 0.155),
            new FrameSpec(R.drawable.frame_10_small,R.drawable.frame_10,0,0.483, 0.347, 0.156, 0.116),
            new FrameSpec(R.drawable.frame_11_small,R.drawable.frame_11,-26,0.623, 0.339, 0.156, 0.117),
            new FrameSpec(R.drawable.frame_12_small,R.drawable.frame_12,-2,0.422, 0.362, 0.181, 0.126)
    };

    public static FrameSpec[] getFrames() {
        // Returns the shared array itself, so writing to it changes what every later getFrame call
        // sees.
        return FrameLibrary.frames;
    }

    public static FrameSpec getFrame(int i) {
        // Indexes at or past the end fall back to the first frame, e.g. getFrame(12) returns the
        // frame_1 entry.
        if (i < frames.length) {
            return frames[i];
        }
        return frames[0];
    }
}
