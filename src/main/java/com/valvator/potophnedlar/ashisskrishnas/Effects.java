/*
 * Sets or clears a colour filter on an ImageView, so the view draws its picture through a colour
 * matrix. Most public methods pass a per-channel factor and a shared offset to scale, or a level
 * to saturation; the sepia one builds its own matrix. Each call replaces the filter set before, so
 * effects never stack.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the first slot. Each one sets a colour filter on the ImageView, so the view
 * draws its picture with the effect, and so does the snapshot taken on save.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        // Removing the filter undoes whichever effect was set, since none of them changes the
        // picture itself.
        imageView.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView imageView) {
        saturation(imageView, 0);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Negative. */
    public static void applyEffect3(ImageView imageView) {
        scale(imageView, -1, -1, -1, 255);
    }

    /** Brighter. */
    public static void applyEffect4(ImageView imageView) {
        // Adds 60 to each channel, so 100 becomes 160 and anything above 195 clamps at 255.
        scale(imageView, 1, 1, 1, 60);
    }

    /** Darker. */
    public static void applyEffect5(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 0.6f, 0);
    }

    /** More contrast. */
    public static void applyEffect6(ImageView imageView) {
        scale(imageView, 1.5f, 1.5f, 1.5f, -64);
    }

    /** Red tint. */
    public static void applyEffect7(ImageView imageView) {
        scale(imageView, 1.2f, 0.7f, 0.7f, 0);
    }

    /** Green tint. */
    public static void applyEffect8(ImageView imageView) {
        scale(imageView, 0.7f, 1.2f, 0.7f, 0);
    }

    /** Blue tint. */
    public static void applyEffect9(ImageView imageView) {
        scale(imageView, 0.7f, 0.7f, 1.2f, 0);
    }

    /** Pink tint. */
    public static void applyEffect10(ImageView imageView) {
        scale(imageView, 1.2f, 0.7f, 1.2f, 0);
    }

    /** Stronger colours. */
    public static void applyEffect11(ImageView imageView) {
        saturation(imageView, 2);
    }

    /** Faded. */
    public static void applyEffect12(ImageView imageView) {
        // Squeezes the range, so 0 becomes 50 and 255 becomes about 229.
        scale(imageView, 0.7f, 0.7f, 0.7f, 50);
    }

    /**
     * setSaturation(0) maps each pixel to a grey, 1 leaves it unchanged, and 2 pushes colours
     * further from that grey.
     */
    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * The rows give red, green, blue and alpha out. Each colour becomes its factor times itself
     * plus the offset, clamped to 0 to 255, and alpha passes through. The negative (-1, 255) turns
     * 200 into 55, and more contrast (1.5, -64) turns 100 into 86.
     */
    private static void scale(ImageView imageView, float red, float green, float blue, float offset) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
    }
}
