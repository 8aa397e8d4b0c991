package com.eltavik.magicimage.utils;

import android.graphics.Bitmap;

/**
 * The beauty engine of the photo edit screen. Its native library is absent, so the work is done
 * in Java on the pixels of the given bitmap: smoothing blurs by the level, whitening brightens by
 * the level. Each level setter works on the bitmap last given to setBitmap (read by process), and
 * tells the listener when it is done; getResult then gives the processed bitmap.
 */
public class MagicJni {

    public interface SkinListener {
        void onSkinSmoothEnd();

        void onWhiteSkinEnd();
    }

    private SkinListener listener;
    private Bitmap source;
    private boolean inPlace;
    private int[] pixels;
    private int width;
    private int height;
    private Bitmap result;

    public static MagicJni create() {
        return new MagicJni();
    }

    /** Forgets the image and result of the previous run. */
    public void reset() {
        this.source = null;
        this.pixels = null;
        this.result = null;
    }

    /** The native engine set up its buffers here; the Java work allocates them in process(). */
    public void prepare() {
    }

    /**
     * inPlace true writes the results into the given bitmap (it must be mutable); false leaves it
     * untouched and writes them into a new ARGB_8888 bitmap.
     */
    public void setBitmap(Bitmap bitmap, boolean inPlace) {
        this.source = bitmap;
        this.inPlace = inPlace;
    }

    /** Reads the pixels of the given bitmap into the engine's buffer. */
    public void process() {
        Bitmap bitmap = this.source;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        int[] buffer = new int[this.width * this.height];
        bitmap.getPixels(buffer, 0, this.width, 0, 0, this.width, this.height);
        this.pixels = buffer;
        this.result = this.inPlace ? bitmap : Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    }

    /** Blurs the image with a box of radius level (rounded), then calls onSkinSmoothEnd. */
    public void setSmoothLevel(float level) {
        int[] buffer = this.pixels;
        Bitmap target = this.result;
        if (buffer != null && target != null) {
            int radius = Math.round(level);
            if (radius > 0) {
                int[] temp = new int[buffer.length];
                boxBlur(buffer, temp, this.width, this.height, radius, 1, this.width);
                boxBlur(temp, buffer, this.height, this.width, radius, this.width, 1);
            }
            target.setPixels(buffer, 0, this.width, 0, 0, this.width, this.height);
        }
        if (this.listener != null) {
            this.listener.onSkinSmoothEnd();
        }
    }

    /**
     * Moves each colour channel towards white by level/20 of the way (level 10 goes half way),
     * keeping alpha, then calls onWhiteSkinEnd.
     */
    public void setWhiteLevel(float level) {
        int[] buffer = this.pixels;
        Bitmap target = this.result;
        if (buffer != null && target != null) {
            float amount = Math.max(0.0F, Math.min(1.0F, level / 20.0F));
            for (int i = 0; i < buffer.length; i++) {
                int c = buffer[i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                r += Math.round((255 - r) * amount);
                g += Math.round((255 - g) * amount);
                b += Math.round((255 - b) * amount);
                buffer[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
            target.setPixels(buffer, 0, this.width, 0, 0, this.width, this.height);
        }
        if (this.listener != null) {
            this.listener.onWhiteSkinEnd();
        }
    }

    public Bitmap getResult() {
        return this.result;
    }

    public void setSkinListener(SkinListener listener) {
        this.listener = listener;
    }

    /** Drops the buffers and the listener; the bitmaps stay with the caller. */
    public void release() {
        reset();
        this.listener = null;
    }

    /**
     * One pass of a box blur along lines: lines runs of length items, item i of line l at
     * l * lineStep + i * itemStep. Each channel of an item becomes the mean over the items within
     * radius on its line (the edge items repeat past the ends).
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int itemStep, int lineStep) {
        int window = radius * 2 + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = in[base + clamp(k, length) * itemStep];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * itemStep] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[base + clamp(i - radius, length) * itemStep];
                int entering = in[base + clamp(i + radius + 1, length) * itemStep];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
