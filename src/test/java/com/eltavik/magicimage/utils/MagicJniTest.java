/*
 * Checks the skin engine's whitening and smoothing on tiny solid bitmaps by reading single pixels
 * of the result. engine makes the fixed calls reset, prepare, setBitmap and process before any
 * level is set, and its listener appends one name to calls each time a whitening or smoothing pass
 * ends, so tests can count the passes.
 */
package com.eltavik.magicimage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagicJniTest {

    /**
     * Shared by every engine built in one test, so the smoothing test sees both engines' callbacks
     * in one list.
     */
    private final List<String> calls = new ArrayList<>();

    private MagicJni engine(Bitmap bitmap) {
        MagicJni magicJni = MagicJni.create();
        magicJni.setSkinListener(new MagicJni.SkinListener() {
            @Override
            public void onSkinSmoothEnd() {
                calls.add("smooth");
            }

            @Override
            public void onWhiteSkinEnd() {
                calls.add("white");
            }
        });
        magicJni.reset();
        magicJni.prepare();
        magicJni.setBitmap(bitmap, false);
        magicJni.process();
        return magicJni;
    }

    @Test
    public void whiteningBrightensByLevelAndLeavesTheInputAlone() {
        Bitmap input = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(100, 50, 0));
        MagicJni magicJni = engine(input);

        // From (100, 50, 0), half way to 255 gives 177.5, 152.5 and 127.5, which the expected
        // colour rounds up to 178, 153 and 128.
        magicJni.setWhiteLevel(10.0F);

        // Level 10 moves each channel half way to 255.
        assertEquals(Color.rgb(178, 153, 128), magicJni.getResult().getPixel(2, 1));
        // The source bitmap keeps its colour, so the result is written somewhere other than the
        // input.
        assertEquals(Color.rgb(100, 50, 0), input.getPixel(2, 1));
        assertEquals(List.of("white"), calls);
    }

    @Test
    public void smoothingBlursByLevel() {
        Bitmap input = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.BLACK);
        input.setPixel(4, 4, Color.rgb(225, 225, 225));

        MagicJni weak = engine(input);
        weak.setSmoothLevel(1.0F);
        // Radius 1: the bright pixel is spread over its 3x3 box.
        assertEquals(Color.rgb(25, 25, 25), weak.getResult().getPixel(4, 4));
        // 225 spread over 9 pixels gives 25; (3,5) is a diagonal neighbour inside the box, while
        // (2,4) is two columns away and stays black.
        assertEquals(Color.rgb(25, 25, 25), weak.getResult().getPixel(3, 5));
        assertEquals(Color.BLACK, weak.getResult().getPixel(2, 4));

        MagicJni strong = engine(input);
        strong.setSmoothLevel(2.0F);
        // Radius 2: a 5x5 box, so the pixel two away is reached and the centre is darker.
        assertEquals(Color.rgb(9, 9, 9), strong.getResult().getPixel(4, 4));
        // 225 over 25 pixels gives 9, and (2,6) is two away on both axes, a corner of the 5x5 box.
        assertEquals(Color.rgb(9, 9, 9), strong.getResult().getPixel(2, 6));
        // One smoothing pass per engine, hence two entries.
        assertEquals(List.of("smooth", "smooth"), calls);
    }

    @Test
    public void aLevelSetAfterReleaseDoesNothing() {
        Bitmap input = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        MagicJni magicJni = engine(input);
        // After release, a level change neither fires the listener nor produces a result.
        magicJni.release();
        magicJni.setSmoothLevel(3.0F);
        assertTrue(calls.isEmpty());
        assertEquals(null, magicJni.getResult());
    }
}
