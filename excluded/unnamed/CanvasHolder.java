package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHolder {

    public static final Canvas scratchCanvas = new Canvas();

    /**
     * Returns the Android canvas backing the given canvas.
     */
    public static final Canvas getCanvas(GraphicsCanvas canvasHolder) {
        // Throws ClassCastException for any canvas that is not an AndroidCanvas.
        return ((AndroidCanvas) canvasHolder).internalCanvas;
    }
}
