package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.prinomex.wallpaperChanger.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Crop panel. It fits the bitmap into the incoming constraints and keeps the crop rectangle as
 * state. The crop is drawn with a size label, and its edges can be moved by dragging, by key input
 * or by accessibility actions. [aspectRatio] is the target width-to-height ratio, [sourceWidth]
 * the source image's pixel width, and [content] receives (crop, fitted image rect, source px per unit)
 * when the crop is confirmed.
 *
 * Written from the compiled panel (excluded/unnamed/ImageFitPanel.java), whose library calls have
 * no Java form.
 */
@Composable
fun BoxWithConstraintsScope.ImageFitPanel(
    aspectRatio: Float,
    sourceWidth: Int,
    image: ImageBitmap,
    content: (Rect, Rect, Float) -> Unit,
) {
    val density = LocalDensity.current
    val panelWidth = constraints.maxWidth.toFloat()
    val panelHeight = constraints.maxHeight.toFloat()
    val fullPanelRect = Rect(0.0f, 0.0f, panelWidth, panelHeight)
    val fittedRect = remember(image, fullPanelRect) {
        fitRect(panelWidth, panelHeight, image.width, image.height)
    }
    // The crop state is recreated whenever the fitted rect or the aspect ratio changes, so those
    // changes discard user edits.
    val cropState = remember(fittedRect, aspectRatio) { mutableStateOf(initialCrop(fittedRect, aspectRatio)) }
    // The dragging flag is created once and has no keys, so it survives changes to the crop and
    // the fitted rect.
    val dragging = remember { mutableStateOf(false) }
    // Pixels of the source per unit of the fitted rectangle
    val sourcePxPerUnit = sourceWidth / (fittedRect.right - fittedRect.left)
    val ratioText = remember(aspectRatio) { ratioLabel(aspectRatio) }
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val direction = LocalLayoutDirection.current
    // The text measurer is rebuilt when the font resolver, the density or the layout direction
    // changes.
    val textMeasurer = remember(fontFamilyResolver, density, direction) { TextMeasurer(fontFamilyResolver, density, direction, 8) }
    val labelStyle = TextStyle(color = Color.White, fontSize = 14.sp)
    val labelPaddingPx = with(density) { 4.dp.toPx() }
    val lineWidthPx = with(density) { 2.dp.toPx() }
    val step = remember(fittedRect) { cropStep(fittedRect) }

    // Labels and actions are paired by position, and this order becomes the order of the custom
    // accessibility actions.
    val accessibilityActions = listOf(
        CustomAccessibilityAction(stringResource(R.string.crop_move_left), EdgeMoveAction(step, fittedRect, cropState, 0)),
        CustomAccessibilityAction(stringResource(R.string.crop_move_right), EdgeMoveAction(step, fittedRect, cropState, 1)),
        CustomAccessibilityAction(stringResource(R.string.crop_move_up), EdgeMoveAction(step, fittedRect, cropState, 2)),
        CustomAccessibilityAction(stringResource(R.string.crop_move_down), EdgeMoveAction(step, fittedRect, cropState, 3)),
        CustomAccessibilityAction(stringResource(R.string.crop_larger), EdgeResizeAction(step, fittedRect, aspectRatio, cropState, 0)),
        CustomAccessibilityAction(stringResource(R.string.crop_smaller), EdgeResizeAction(step, fittedRect, aspectRatio, cropState, 1)),
    )
    val regionDescription = stringResource(R.string.crop_region)
    val currentCrop = cropState.value
    // The label values are crop width and crop height times sourcePxPerUnit, each truncated toward
    // zero.
    val sizeDescription = stringResource(R.string.crop_size, (currentCrop.width * sourcePxPerUnit).toInt(), (currentCrop.height * sourcePxPerUnit).toInt())

    // The modifier chain is built in this order: fill size with semantics, focusable, the key
    // handler, then pointer input. The canvas draws with the whole chain.
    val modifier = Modifier.fillMaxSize()
        .semantics {
            contentDescription = regionDescription
            stateDescription = sizeDescription
            customActions = accessibilityActions
        }
        .focusable(true)
        .onKeyEvent(CropKeyHandler(step, aspectRatio, cropState, fittedRect))
        .pointerInput(fittedRect, aspectRatio, CropPointerHandler(aspectRatio, cropState, dragging, fittedRect))
    Canvas(
        modifier,
        CropOverlayDrawer(image, fittedRect, lineWidthPx, sourcePxPerUnit, ratioText, textMeasurer, labelStyle, labelPaddingPx, cropState),
    )
    // The button is aligned to the bottom center of the constraints scope, with 20 of bottom
    // padding.
    IconButton(
        onClick = CropConfirmAction(content, fittedRect, sourcePxPerUnit, cropState),
        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
    ) {
        Icon(painterResource(R.drawable.ic_crop_confirm), contentDescription = stringResource(android.R.string.ok), tint = Color.White)
    }
}

/**
 * Fits a bitmap into the panel, keeping its aspect ratio and centering it. A zero-sized bitmap or
 * panel gives the full panel rect. Example: a 1000x500 panel and a 400x400 bitmap give scale
 * min(2.5, 1.25) = 1.25 and Rect(250, 0, 750, 500).
 */
fun fitRect(panelWidth: Float, panelHeight: Float, bmpWidth: Int, bmpHeight: Int): Rect {
    if (bmpWidth <= 0 || bmpHeight <= 0 || panelWidth <= 0f || panelHeight <= 0f) {
        return Rect(0f, 0f, panelWidth, panelHeight)
    }
    val scale = min(panelWidth / bmpWidth, panelHeight / bmpHeight)
    val scaledWidth = bmpWidth * scale
    val scaledHeight = bmpHeight * scale
    val fitLeft = (panelWidth - scaledWidth) / 2.0f
    val fitTop = (panelHeight - scaledHeight) / 2.0f
    return Rect(fitLeft, fitTop, scaledWidth + fitLeft, scaledHeight + fitTop)
}

/**
 * Initial crop: 10% inset on every side, then reshaped around its center so that width / height
 * equals aspectRatio. Ratios under 0.0001 in magnitude keep the inset crop. If the needed height
 * exceeds the fitted height, the full height is used and the width is narrowed instead. For
 * Rect(250, 0, 750, 500): aspectRatio 2 gives Rect(300, 150, 700, 350), aspectRatio 0.5 gives
 * Rect(375, 0, 625, 500).
 */
fun initialCrop(fitted: Rect, aspectRatio: Float): Rect {
    val insetX = fitted.width * 0.1f
    val insetY = fitted.height * 0.1f
    val crop = Rect(fitted.left + insetX, fitted.top + insetY, fitted.right - insetX, fitted.bottom - insetY)
    if (abs(aspectRatio) < 0.0001f) return crop
    val heightChange = crop.width / aspectRatio - crop.height
    return if (crop.height + heightChange > fitted.height) {
        val shrinkX = (crop.width - fitted.height * aspectRatio) / 2.0f
        Rect(crop.left + shrinkX, fitted.top, crop.right - shrinkX, fitted.bottom)
    } else {
        val shrinkY = heightChange / 2.0f
        Rect(crop.left, crop.top - shrinkY, crop.right, crop.bottom + shrinkY)
    }
}

/**
 * "N:M" for the ratio with the smallest denominator up to 29 that makes a whole number (to a
 * tenth), else tenths: 1.5 gives "3:2", 1.77 gives "18:10". Near-zero ratios have no label.
 */
fun ratioLabel(aspectRatio: Float): String? {
    if (abs(aspectRatio) < 0.0001f) return null
    val match = (1 until 30).firstOrNull { it * aspectRatio * 10.0f % 10.0f == 0.0f }
    return if (match != null) "${(match * aspectRatio).toInt()}:$match" else "${(10.0f * aspectRatio).roundToInt()}:10"
}

/** The step of every move and resize: 5% of the shorter fitted side, e.g. 25 for 500x500. */
fun cropStep(fitted: Rect): Float = min(fitted.width, fitted.height) * 0.05f

/** Moves crop by (dx, dy), kept inside fitted. */
fun moveCrop(crop: Rect, fitted: Rect, dx: Float, dy: Float): Rect {
    val x = (crop.left + dx).coerceIn(fitted.left, max(fitted.left, fitted.right - crop.width))
    val y = (crop.top + dy).coerceIn(fitted.top, max(fitted.top, fitted.bottom - crop.height))
    return Rect(Offset(x, y), crop.size)
}

/**
 * Grows (delta > 0) or shrinks the crop around its center by delta on each side, keeping the ratio
 * when there is one, no larger than fitted and no smaller than delta; the result stays in fitted.
 */
fun resizeCrop(crop: Rect, fitted: Rect, aspectRatio: Float, delta: Float): Rect {
    val minSide = abs(delta)
    var width = crop.width + 2 * delta
    var height = if (abs(aspectRatio) < 0.0001f) crop.height + 2 * delta else width / aspectRatio
    val fit = min(1f, min(fitted.width / width, fitted.height / height))
    width *= fit
    height *= fit
    if (width < minSide || height < minSide) return crop
    val c = crop.center
    return moveCrop(Rect(c.x - width / 2, c.y - height / 2, c.x + width / 2, c.y + height / 2), fitted, 0f, 0f)
}

/**
 * Drags a corner to point (the opposite corner stays), keeping the ratio when there is one and the
 * crop inside fitted. corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
 */
fun dragCorner(crop: Rect, fitted: Rect, aspectRatio: Float, corner: Int, point: Offset, minSide: Float): Rect {
    val anchorX = if (corner == 0 || corner == 2) crop.right else crop.left
    val anchorY = if (corner == 0 || corner == 1) crop.bottom else crop.top
    val px = point.x.coerceIn(fitted.left, fitted.right)
    val py = point.y.coerceIn(fitted.top, fitted.bottom)
    var width = max(abs(px - anchorX), minSide)
    var height = max(abs(py - anchorY), minSide)
    if (abs(aspectRatio) >= 0.0001f) {
        height = width / aspectRatio
        val roomX = if (corner == 0 || corner == 2) anchorX - fitted.left else fitted.right - anchorX
        val roomY = if (corner == 0 || corner == 1) anchorY - fitted.top else fitted.bottom - anchorY
        val fit = min(1f, min(roomX / width, roomY / height))
        width *= fit
        height *= fit
    }
    val left = if (corner == 0 || corner == 2) anchorX - width else anchorX
    val top = if (corner == 0 || corner == 1) anchorY - height else anchorY
    return Rect(left, top, left + width, top + height)
}

/** Accessibility move by one step: kind 0 left, 1 right, 2 up, 3 down. */
class EdgeMoveAction(
    private val step: Float,
    private val fitted: Rect,
    private val crop: MutableState<Rect>,
    private val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        crop.value = when (kind) {
            0 -> moveCrop(crop.value, fitted, -step, 0f)
            1 -> moveCrop(crop.value, fitted, step, 0f)
            2 -> moveCrop(crop.value, fitted, 0f, -step)
            else -> moveCrop(crop.value, fitted, 0f, step)
        }
        return true
    }
}

/** Accessibility resize by one step: kind 0 larger, 1 smaller. */
class EdgeResizeAction(
    private val step: Float,
    private val fitted: Rect,
    private val aspectRatio: Float,
    private val crop: MutableState<Rect>,
    private val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        crop.value = resizeCrop(crop.value, fitted, aspectRatio, if (kind == 0) step else -step)
        return true
    }
}

/** Keys on the focused panel: arrows move the crop by one step, plus and minus resize it. */
class CropKeyHandler(
    private val step: Float,
    private val aspectRatio: Float,
    private val crop: MutableState<Rect>,
    private val fitted: Rect,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionLeft -> EdgeMoveAction(step, fitted, crop, 0).invoke()
            Key.DirectionRight -> EdgeMoveAction(step, fitted, crop, 1).invoke()
            Key.DirectionUp -> EdgeMoveAction(step, fitted, crop, 2).invoke()
            Key.DirectionDown -> EdgeMoveAction(step, fitted, crop, 3).invoke()
            Key.Plus, Key.NumPadAdd, Key.Equals -> EdgeResizeAction(step, fitted, aspectRatio, crop, 0).invoke()
            Key.Minus, Key.NumPadSubtract -> EdgeResizeAction(step, fitted, aspectRatio, crop, 1).invoke()
            else -> false
        }
    }
}

/**
 * Touch: a drag that starts near a corner resizes from it, one that starts inside the crop moves
 * it. dragging is true while a drag is under way.
 */
class CropPointerHandler(
    private val aspectRatio: Float,
    private val crop: MutableState<Rect>,
    private val dragging: MutableState<Boolean>,
    private val fitted: Rect,
) : androidx.compose.ui.input.pointer.PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        var corner = -1
        var point = Offset.Zero
        val slop = 24.dp.toPx()
        detectDragGestures(
            onDragStart = { start ->
                point = start
                val c = crop.value
                val corners = listOf(c.topLeft, c.topRight, c.bottomLeft, c.bottomRight)
                corner = corners.indexOfFirst { (it - start).getDistance() <= slop }
                dragging.value = corner >= 0 || c.contains(start)
            },
            onDragEnd = { dragging.value = false },
            onDragCancel = { dragging.value = false },
        ) { change, amount ->
            if (!dragging.value) return@detectDragGestures
            change.consume()
            point += amount
            crop.value = if (corner >= 0) {
                dragCorner(crop.value, fitted, aspectRatio, corner, point, slop)
            } else {
                moveCrop(crop.value, fitted, amount.x, amount.y)
            }
        }
    }
}

/** Draws the image in the fitted rect, dims it outside the crop, and frames and labels the crop. */
class CropOverlayDrawer(
    private val bitmap: ImageBitmap,
    private val fitted: Rect,
    private val lineWidth: Float,
    private val sourcePxPerUnit: Float,
    private val ratio: String?,
    private val textMeasurer: TextMeasurer,
    private val style: TextStyle,
    private val labelPadding: Float,
    private val crop: MutableState<Rect>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawImage(
            bitmap,
            dstOffset = IntOffset(fitted.left.roundToInt(), fitted.top.roundToInt()),
            dstSize = IntSize(fitted.width.roundToInt(), fitted.height.roundToInt()),
        )
        val c = crop.value
        val shade = Color.Black.copy(alpha = 0.5f)
        drawRect(shade, fitted.topLeft, Size(fitted.width, c.top - fitted.top))
        drawRect(shade, Offset(fitted.left, c.bottom), Size(fitted.width, fitted.bottom - c.bottom))
        drawRect(shade, Offset(fitted.left, c.top), Size(c.left - fitted.left, c.height))
        drawRect(shade, Offset(c.right, c.top), Size(fitted.right - c.right, c.height))
        drawRect(Color.White, c.topLeft, c.size, style = Stroke(lineWidth))
        val size = "${(c.width * sourcePxPerUnit).toInt()} × ${(c.height * sourcePxPerUnit).toInt()} px"
        val label = if (ratio != null) "$ratio  $size" else size
        drawText(textMeasurer, label, Offset(c.left + labelPadding, c.top + labelPadding), style)
    }
}

/** Confirm: hands the crop, the fitted rect and sourcePxPerUnit to the panel's content callback. */
class CropConfirmAction(
    private val content: (Rect, Rect, Float) -> Unit,
    private val fitted: Rect,
    private val sourcePxPerUnit: Float,
    private val crop: MutableState<Rect>,
) : () -> Unit {
    override fun invoke() = content(crop.value, fitted, sourcePxPerUnit)
}
