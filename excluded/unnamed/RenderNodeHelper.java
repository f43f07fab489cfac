/*
 * Gives one static method per platform call, so callers can set RenderNode properties, find text
 * cursor positions, build gradient shaders from packed long colors and turn off status bar
 * contrast. Each method passes its arguments straight through, and the RenderNode setters' boolean
 * results, which report whether a value changed, are dropped.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.view.Window;

/**
 * Static wrappers around RenderNode, TextPaint, gradient and Window calls.
 */
public abstract class RenderNodeHelper {
    // cursorOpt 2 is Paint.CURSOR_BEFORE
    public static int getTextRunCursorPrevious(TextPaint pt, CharSequence it, int contextEnd, int offset) {
        // The context always starts at offset 0 and runs left to right, so contextEnd must not
        // exceed the text length and offset must lie between 0 and contextEnd.
        return pt.getTextRunCursor(it, 0, contextEnd, false, offset, 2);
    }

    // cursorOpt 0 is Paint.CURSOR_AFTER
    public static int getTextRunCursorNext(TextPaint pt, CharSequence it, int contextEnd, int offset) {
        // Same range rules as getTextRunCursorPrevious; the platform returns -1 when no valid
        // cursor position can be found.
        return pt.getTextRunCursor(it, 0, contextEnd, false, offset, 0);
    }

    public static void applyScaleX(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }

    public static void applyScaleY(RenderNode node, float scaleY) {
        node.setScaleY(scaleY);
    }

    public static void applyElevation(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }

    public static void applyAmbientShadowColor(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void enableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(true);
    }

    /**
     * setPosition takes edges, not a width and height, so right and bottom are coordinates, not
     * sizes.
     */
    public static void applyRenderNodePosition(RenderNode node, int left, int top, int right, int bottom) {
        node.setPosition(left, top, right, bottom);
    }

    public static void applyPivotX(RenderNode node, float pivotX) {
        node.setPivotX(pivotX);
    }

    public static void applySpotShadowColor(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }

    public static void applyRotationY(RenderNode node, float rotationY) {
        node.setRotationY(rotationY);
    }

    public static void applyTranslationY(RenderNode node, float translationY) {
        node.setTranslationY(translationY);
    }

    public static void applyAlpha(RenderNode node, float alpha) {
        node.setAlpha(alpha);
    }

    public static void applyRotationX(RenderNode node, float rotationX) {
        node.setRotationX(rotationX);
    }

    public static void applyTranslationX(RenderNode node, float translationX) {
        node.setTranslationX(translationX);
    }

    public static void applyRotationZ(RenderNode node, float rotationZ) {
        node.setRotationZ(rotationZ);
    }

    public static void applyCameraDistance(RenderNode node, float distance) {
        node.setCameraDistance(distance);
    }

    /**
     * With true, the node renders into an offscreen layer and the paint's alpha, blend mode and
     * color filter apply when it is drawn back; paint may be null.
     */
    public static void enableCompositingLayer(RenderNode node, Paint paint) {
        node.setUseCompositingLayer(true, paint);
    }

    public static void disableCompositingLayer(RenderNode node, Paint paint) {
        node.setUseCompositingLayer(false, paint);
    }

    /**
     * Turns off the system scrim that keeps status bar icons readable over the window's content.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(false);
    }

    public static LinearGradient createLinearGradient(float startX, float startY, float endX,
                                                      float endY, long[] colors, float[] stops,
                                                      Shader.TileMode tileMode) {
        // colors holds packed long colors; stops may be null for even spacing but otherwise must
        // match colors in length, and fewer than two colors throws IllegalArgumentException.
        return new LinearGradient(startX, startY, endX, endY, colors, stops, tileMode);
    }

    public static RadialGradient createRadialGradient(float centerX, float centerY, float radius, long[] colors,
                                                      float[] stops, Shader.TileMode tileMode) {
        return new RadialGradient(centerX, centerY, radius, colors, stops, tileMode);
    }

    public static SweepGradient createSweepGradient(float centerX, float centerY, long[] colors, float[] stops) {
        // Unlike the other two factories, this one takes no tile mode.
        return new SweepGradient(centerX, centerY, colors, stops);
    }
}
