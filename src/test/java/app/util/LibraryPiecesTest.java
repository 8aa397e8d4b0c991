/*
 * Robolectric tests with native graphics run helpers from the app and a bundled library on real
 * bitmaps, files and views: bitmap overlay and saving, density conversion, the new women's style
 * list, scroll reporting and a rounded background. Each test builds its own inputs and uses the
 * test application as context, so no test depends on another.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import com.eltavik.changehaircut.models.HairstyleProperty;
import com.eltavik.changehaircut.views.MyScrollView;
import com.lz.ad.expand.view.BackgroundLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Photo 4x4 red, hair 8x2 blue: the result keeps the photo's width of 4, row 1 inside the hair
     * turns blue and row 2 below it stays red.
     */
    @Test
    public void overlayDrawsTheSecondBitmapOverTheFirst() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Bitmap hair = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
        hair.eraseColor(Color.BLUE);
        Bitmap merged = BitmapUtils.overlay(photo, hair);
        assertEquals(4, merged.getWidth());
        assertEquals(Color.BLUE, merged.getPixel(3, 1));
        assertEquals(Color.RED, merged.getPixel(3, 2));
    }

    @Test
    public void saveBitmapWritesAJpegBehindTheFileProvider() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Uri uri = BitmapUtils.saveBitmap(context, bitmap);
        assertNotNull(uri);
        assertEquals("com.eltavik.changehaircut.fileprovider", uri.getAuthority());
        // A JPEG starts with the bytes 0xFF 0xD8, so reading them back through the content
        // resolver shows a JPEG was written where the uri points.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // Once the bitmap is recycled, and likewise for null, saveBitmap must return null instead
        // of a uri.
        bitmap.recycle();
        assertNull(BitmapUtils.saveBitmap(context, bitmap));
        assertNull(BitmapUtils.saveBitmap(context, null));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dimensionsFollowTheScreenDensity() {
        // xhdpi is density 2: 50 dp becomes 100 px and 10.5 dp becomes 21 px.
        assertEquals(100, DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 50));
        assertEquals(21, DimenUtils.dpToPx(context, 10.5f));
    }

    @Test
    public void newWomanStylesHoldEveryNewWomanImage() {
        Integer[] images = com.eltavik.changehaircut.config.Config.NEW_IMAGE_WOMAN;
        List<HairstyleProperty> styles = com.eltavik.changehaircut.config.Config.getNewWomanHairStyles();
        // One style per image, in order: the last style's id must equal the last image.
        assertEquals(images.length, styles.size());
        assertEquals((int) images[images.length - 1], styles.get(images.length - 1).getStyleId());
    }

    @Test
    public void scrollViewReportsTheVerticalPosition() {
        MyScrollView scrollView = new MyScrollView(context, null);
        // -1 marks that no report came; scrolling to the position the view is already at must not
        // call the listener.
        int[] reported = {-1};
        scrollView.setOnScrollChangeListener(y -> reported[0] = y);
        scrollView.scrollTo(0, 0);
        assertEquals(-1, reported[0]);
        View content = new View(context);
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        // 1000 px of content in a 100 px view makes scrolling possible, so scrollTo(0, 40) must
        // report 40.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 100);
        scrollView.scrollTo(0, 40);
        assertEquals(40, reported[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void backgroundLayoutIsARoundedRectangleInThePackageColour() {
        BackgroundLayout layout = new BackgroundLayout(context, null);
        GradientDrawable background = (GradientDrawable) layout.getBackground();
        assertEquals(20f, background.getCornerRadius(), 0.01f);
        assertEquals(context.getColor(com.lz.ad.expand.R.color.exp_dialog_bg_color), background.getColor().getDefaultColor());
        layout.setCornerRadius(4);
        // At density 2, setCornerRadius(4) must give 8 px, so the value it takes is converted from
        // dp.
        assertTrue(((GradientDrawable) layout.getBackground()).getCornerRadius() == 8f);
    }
}
