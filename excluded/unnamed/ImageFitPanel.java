/*
 * Composes an image crop panel inside a constraints scope. It fits the bitmap into the available
 * space, keeps the crop rectangle in one remembered mutable state, and builds labels, gesture, key
 * and accessibility actions that all edit that state. Values are derived in order: the fitted
 * rectangle, the initial crop, the dragging flag, the ratio label, the text tools, the step size
 * and the actions, then the drawing canvas and a confirm button. Each derived object is remembered
 * and rebuilt only when the inputs in its changed checks differ, so the sequence of
 * rememberedValue calls must stay the same on every pass.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageFitPanel implements Function3 {
    /**
     * Width-to-height target for the crop. Values within 0.0001 of zero leave the crop free and
     * produce no ratio label.
     */
    public final float angle;
    /**
     * Divided by the fitted width to give k, the factor that turns on-screen crop sizes into the
     * numbers shown in the size label.
     */
    public final int steps;
    /**
     * Not called in this method. It is handed to CropConfirmAction together with the crop state,
     * the fitted rectangle and k.
     */
    public final Function3 content;
    public final ImageBitmapHolder bitmapHolder;

    public ImageFitPanel(float angle, int steps, ImageBitmapHolder bitmapHolder,
                         Function3 content) {
        this.angle = angle;
        this.steps = steps;
        this.content = content;
        this.bitmapHolder = bitmapHolder;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        ConstraintsScope constraints = (ConstraintsScope) o;
        ComposerImpl composer = (ComposerImpl) o2;
        int intValue = (Integer) o3;
        long constraints2 = constraints.constraints;
        // When bits 2 and 4 are both clear, the composer is asked about constraints: 4 is set if
        // they changed and 2 if they did not.
        if ((intValue & 0x6) == 0) {
            intValue |= composer.changed(constraints) ? 0x4 : 0x2;
        }
        // A changed result from above sets 4 rather than 2, so intValue & 0x13 cannot equal 0x12
        // and the body runs.
        if (composer.shouldExecute(intValue & 0x1, (intValue & 0x13) != 0x12)) {
            float panelWidth = ConstraintsUtils.maxWidth(constraints2);
            float panelHeight = ConstraintsUtils.maxHeight(constraints2);
            Rect fullPanelRect = new Rect(0.0f, 0.0f, panelWidth, panelHeight);
            ImageBitmapHolder panelBitmap = this.bitmapHolder;
            // Using | rather than || makes both changed calls run on every pass. This keeps the
            // composer's slot sequence the same whether or not the first input changed.
            boolean needsNewRect = composer.changed(panelBitmap) | composer.changed(fullPanelRect);
            Object lastRect = composer.rememberedValue();
            EmptyMarker composerInternal = Composers.EMPTY;
            // The rectangle is recomputed when the bitmap holder or the panel size changes, or on
            // first composition while the slot still holds the EMPTY marker.
            if (needsNewRect || lastRect == composerInternal) {
                // Fit the bitmap into the panel, keeping its aspect ratio and centering it
                Rect bounds = fullPanelRect;
                int bmpWidth = panelBitmap.bitmap.getWidth();
                int bmpHeight = panelBitmap.bitmap.getHeight();
                // A bitmap or panel with zero or negative size falls through with the full panel
                // rectangle as bounds. As a result, the scale below never divides by a zero bitmap
                // size.
                if (bmpWidth > 0 && bmpHeight > 0) {
                    float availableWidth = panelWidth - 0.0f;
                    if (!(availableWidth <= 0.0f)) {
                        float availableHeight = panelHeight - 0.0f;
                        if (!(availableHeight <= 0.0f)) {
                            float bitmapWidth = bmpWidth;
                            float bitmapHeight = bmpHeight;
                            // Example: a 400 by 300 panel and a 200 by 100 bitmap give scale
                            // min(2, 3) = 2, a 400 by 200 image, and bounds (0, 50, 400, 250),
                            // centered vertically.
                            float scale = Math.min(availableWidth / bitmapWidth, availableHeight / bitmapHeight);
                            float scaledWidth = bitmapWidth * scale;
                            float scaledHeight = bitmapHeight * scale;
                            float fitLeft = (availableWidth - scaledWidth) / 2.0f + 0.0f;
                            float fitTop = (availableHeight - scaledHeight) / 2.0f + 0.0f;
                            bounds = new Rect(
                                    fitLeft,
                                    fitTop,
                                    scaledWidth + fitLeft,
                                    scaledHeight + fitTop
                            );
                        }
                    }
                }
                composer.updateRememberedValue(bounds);
                lastRect = bounds;
            }
            Rect fittedRect = (Rect) lastRect;
            float rotationAngle = this.angle;
            // The crop state is replaced with a fresh default whenever the fitted rectangle or the
            // angle changes, discarding any earlier edits.
            boolean needsNewState = composer.changed(fittedRect) | composer.changed(rotationAngle);
            Object currentFitState = composer.rememberedValue();
            if (needsNewState || currentFitState == composerInternal) {
                // Initial crop: 10% inset on every side, then adjusted to the requested ratio
                float endY = fittedRect.bottom;
                float startY = fittedRect.top;
                float startX = fittedRect.left;
                float endX = fittedRect.right;
                // Example: a fitted rectangle of (0, 0, 200, 100) gives insets of 20 and 10 and a
                // default crop of (20, 10, 180, 90), which is 160 by 80.
                float insetX = (endX - startX) * 0.1f;
                float cropLeft = insetX + startX;
                float originalHeightUI = endY - startY;
                float insetY = 0.1f * originalHeightUI;
                float cropTop = insetY + startY;
                float cropRight = endX - insetX;
                float cropBottom = endY - insetY;
                Rect defaultCrop = new Rect(cropLeft, cropTop, cropRight, cropBottom);
                if (!(Math.abs(rotationAngle) < 0.0001f)) {
                    float centerX = cropRight - cropLeft;
                    float centerY = cropBottom - cropTop;
                    // This is the height the crop would need for the target ratio, minus its
                    // current height: width / angle - height.
                    float effectiveHeightAfterRotation = centerX / rotationAngle - centerY;
                    // If the needed height exceeds the fitted height, the crop takes the full
                    // fitted height and its width is cut to height * angle, centered. Otherwise
                    // the height grows or shrinks around its middle. Example with a 160 by 80 crop
                    // in a fit 100 high: angle 1 needs a height of 160, which is too tall, so
                    // shrinkX = (160 - 100) / 2 = 30 and the crop becomes (50, 0, 150, 100). Angle
                    // 4 needs a height of 40, so shrinkY = -20 and the crop becomes (20, 30, 180,
                    // 70).
                    if (centerY + effectiveHeightAfterRotation > originalHeightUI) {
                        float shrinkX = (centerX - originalHeightUI * rotationAngle) / 2.0f;
                        defaultCrop = new Rect(cropLeft + shrinkX, startY, cropRight - shrinkX, endY);
                    } else {
                        float shrinkY = effectiveHeightAfterRotation / 2.0f;
                        defaultCrop = new Rect(cropLeft, cropTop - shrinkY, cropRight, cropBottom + shrinkY);
                    }
                }
                currentFitState = SnapshotStates.mutableStateOf(defaultCrop);
                composer.updateRememberedValue(currentFitState);
            }
            MutableState currentCropState = (MutableState) currentFitState;
            Object draggingStateInternal = composer.rememberedValue();
            // Remembered once with no keys, so the dragging flag survives changes to the
            // rectangle, the angle and the bitmap. Only CropPointerHandler receives it.
            if (draggingStateInternal == composerInternal) {
                draggingStateInternal = SnapshotStates.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(draggingStateInternal);
            }
            MutableState draggingState = (MutableState) draggingStateInternal;
            // Example: steps of 1000 over a fitted width of 400 give k = 2.5, so a crop 160 wide
            // is labelled 400.
            float stepsCount = this.steps;
            // Pixels of the source per unit of the fitted rectangle
            float k = stepsCount / (fittedRect.right - fittedRect.left);
            boolean needsNewAngleString = composer.changed(rotationAngle);
            Object angleStringInternal = composer.rememberedValue();
            // The label is keyed only on the angle. A near-zero angle stores null, and the drawer
            // receives that null as its ratio text.
            if (needsNewAngleString || angleStringInternal == composerInternal) {
                if (!(Math.abs(rotationAngle) < 0.0001f)) {
                    // Smallest denominator up to the range end that gives a whole-number ratio label
                    Iterator it = Ranges.range(1, 30).iterator();
                    Object firstValue;
                    // The loop stops at the first index whose index * angle has no tenths part.
                    // Example: angle 1.5 fails at 1 (15 % 10 = 5) and passes at 2 (30 % 10 = 0),
                    // giving "3:2".
                    do {
                        IntProgressionIterator rangeIterator = (IntProgressionIterator) it;
                        if (!rangeIterator.hasNext) {
                            firstValue = null;
                            break;
                        }
                        firstValue = rangeIterator.next();
                    } while (((Number) firstValue).intValue() * rotationAngle * 10.0f % 10.0f != 0.0f);
                    Number match = (Integer) firstValue;
                    if (match != null) {
                        int index = match.intValue();
                        angleStringInternal = (int) (index * rotationAngle) + ":" + index;
                    } else {
                        // Fallback when no index in the range passes: ten times the angle,
                        // rounded, over 10. For example, a product that rounds to 18 gives
                        // "18:10".
                        angleStringInternal = Dimensions.roundToInt(10.0f * rotationAngle) + ":10";
                    }
                } else {
                    angleStringInternal = null;
                }
                composer.updateRememberedValue(angleStringInternal);
            }
            String currentAngleString = (String) angleStringInternal;
            FontResolver context = (FontResolver) composer.consume(CompositionLocals.localFontResolver);
            CompositionLocal densityLocal = CompositionLocals.localDensity;
            Density density = (Density) composer.consume(densityLocal);
            LayoutDirection direction = (LayoutDirection) composer.consume(CompositionLocals.localLayoutDirection);
            // The TextMeasurer is rebuilt when the font resolver, the density or the layout
            // direction changes. The direction is compared by its ordinal.
            boolean contextChanged = composer.changed(context) | composer.changed(density) | composer.changed(direction.ordinal()) | composer.changed(8);
            Object prevContext = composer.rememberedValue();
            if (contextChanged || prevContext == composerInternal) {
                prevContext = new TextMeasurer(context, density, direction);
                composer.updateRememberedValue(prevContext);
            }
            TextMeasurer rulerLayoutDirection = (TextMeasurer) prevContext;
            // The style is built fresh on every pass with ColorPalette.textColor at 14 sp. It is
            // passed to the drawer but is not among the drawer's changed keys, so only the inputs
            // listed there rebuild the drawer.
            TextStyle fontStyle = new TextStyle(
                    ColorPalette.textColor,
                    TextUnits.sp(14),
                    null,
                    0L,
                    0,
                    0L,
                    16777212
            );
            Density hzDensity = (Density) composer.consume(densityLocal);
            // The padding and line width from CropDimens are converted to pixels with the density
            // that is current on this pass.
            float labelPaddingPx = hzDensity.toPx(CropDimens.labelPadding);
            float lineWidthPx = hzDensity.toPx(CropDimens.lineWidth);
            boolean stepSizeChanged = composer.changed(
                    fittedRect
            );
            Object stepSizeInternalContent = composer.rememberedValue();
            // The step size is 5% of the fitted rectangle's shorter side; for example, 400 by 200
            // gives 10. It is passed to the edge actions and to CropKeyHandler.
            if (stepSizeChanged || stepSizeInternalContent == composerInternal) {
                stepSizeInternalContent = Math.min(
                        fittedRect.right - fittedRect.left,
                        fittedRect.bottom - fittedRect.top
                ) * 0.05f;
                composer.updateRememberedValue(stepSizeInternalContent);
            }
            float sensitivity = ((Number) stepSizeInternalContent).floatValue();
            // Six actions are built, each with its own remembered slot: four EdgeMoveAction
            // instances with selectors 0 to 3 and two EdgeResizeAction instances with selectors 0
            // and 1. All of them write to the same crop state.
            String message1String = StringResources.stringResource(2131755121, composer);
            boolean dragGestureChanged = composer.changed(currentCropState) | composer.changed(fittedRect) | composer.changed(
                    sensitivity
            );
            Object dragBehaviorInternal = composer.rememberedValue();
            if (dragGestureChanged || dragBehaviorInternal == composerInternal) {
                dragBehaviorInternal = new EdgeMoveAction(sensitivity, fittedRect, currentCropState, (byte) 0);
                composer.updateRememberedValue(dragBehaviorInternal);
            }
            Function0 dragHandlerRight = (Function0) dragBehaviorInternal;
            String message2String = StringResources.stringResource(2131755122, composer);
            dragGestureChanged = composer.changed(currentCropState) | composer.changed(fittedRect) | composer.changed(
                    sensitivity
            );
            Object dragBehaviorInternal2 = composer.rememberedValue();
            if (dragGestureChanged || dragBehaviorInternal2 == composerInternal) {
                dragBehaviorInternal2 = new EdgeMoveAction(sensitivity, fittedRect, currentCropState, (byte) 1);
                composer.updateRememberedValue(dragBehaviorInternal2);
            }
            Function0 dragHandlerDown = (Function0) dragBehaviorInternal2;
            String message3String = StringResources.stringResource(2131755123, composer);
            dragGestureChanged = composer.changed(currentCropState) | composer.changed(fittedRect) | composer.changed(
                    sensitivity
            );
            Object dragBehaviorInternal3 = composer.rememberedValue();
            if (dragGestureChanged || dragBehaviorInternal3 == composerInternal) {
                dragBehaviorInternal3 = new EdgeMoveAction(sensitivity, fittedRect, currentCropState, (byte) 2);
                composer.updateRememberedValue(dragBehaviorInternal3);
            }
            Function0 dragHandlerLeft = (Function0) dragBehaviorInternal3;
            String message4String = StringResources.stringResource(2131755120, composer);
            dragGestureChanged = composer.changed(currentCropState) | composer.changed(fittedRect) | composer.changed(
                    sensitivity
            );
            Object dragBehaviorInternal4 = composer.rememberedValue();
            if (dragGestureChanged || dragBehaviorInternal4 == composerInternal) {
                dragBehaviorInternal4 = new EdgeMoveAction(sensitivity, fittedRect, currentCropState, (byte) 3);
                composer.updateRememberedValue(dragBehaviorInternal4);
            }
            Function0 dragHandlerUp = (Function0) dragBehaviorInternal4;
            String message5String = StringResources.stringResource(2131755119, composer);
            // The resize actions also take the angle, so they are keyed on it as well; the move
            // actions are not.
            dragGestureChanged = composer.changed(currentCropState) | composer.changed(fittedRect) | composer.changed(
                    rotationAngle
            );
            dragGestureChanged |= composer.changed(sensitivity);
            Object dragBehaviorInternal5 = composer.rememberedValue();
            if (dragGestureChanged || dragBehaviorInternal5 == composerInternal) {
                dragBehaviorInternal5 = new EdgeResizeAction(sensitivity, fittedRect, rotationAngle, currentCropState, (byte) 0);
                composer.updateRememberedValue(dragBehaviorInternal5);
            }
            Function0 dragHandlerRotateLeft = (Function0) dragBehaviorInternal5;
            String message6String = StringResources.stringResource(2131755126, composer);
            dragGestureChanged = composer.changed(currentCropState) | composer.changed(fittedRect) | composer.changed(
                    rotationAngle
            );
            dragGestureChanged |= composer.changed(sensitivity);
            Object dragBehaviorInternal6 = composer.rememberedValue();
            if (dragGestureChanged || dragBehaviorInternal6 == composerInternal) {
                dragBehaviorInternal6 = new EdgeResizeAction(sensitivity, fittedRect, rotationAngle, currentCropState, (byte) 1);
                composer.updateRememberedValue(dragBehaviorInternal6);
            }
            Function0 dragHandlerRotateRight = (Function0) dragBehaviorInternal6;
            // Each resource string labels the action built just before it. The pairs become
            // CustomAccessibilityAction entries in this order.
            Pair[] rulerDragHandlers1 = new Pair[]{
                    new Pair(message1String, dragHandlerRight),
                    new Pair(message2String, dragHandlerDown),
                    new Pair(message3String, dragHandlerLeft),
                    new Pair(message4String, dragHandlerUp),
                    new Pair(message5String, dragHandlerRotateLeft),
                    new Pair(message6String, dragHandlerRotateRight)
            };
            Iterable allHandles = Utils.listOf(rulerDragHandlers1);
            // Only sets the initial capacity of the action list.
            int count5 = CollectionUtils.collectionSizeOrDefault(allHandles, 10);
            ArrayList handlesSet = new ArrayList<>(count5);
            for (Pair handle : (Iterable<Pair>) allHandles) {
                String label = (String) handle.first;
                Function0 action = (Function0) handle.second;
                handlesSet.add(new CustomAccessibilityAction(label, action));
            }
            String labelRotationRange = StringResources.stringResource(2131755124, composer);
            Object[] labelAngleArgs = new Object[2];
            Rect currentCrop = (Rect) currentCropState.getValue();
            // The size label's arguments are the crop width and height times k, truncated to int.
            // With k = 2.5, a 160 by 80 crop gives 400 and 200.
            labelAngleArgs[0] = (int) ((currentCrop.right - currentCrop.left) * k);
            Rect currentCrop1 = (Rect) currentCropState.getValue();
            labelAngleArgs[1] = (int) ((currentCrop1.bottom - currentCrop1.top) * k);
            String angleLabel = StringResources.formattedStringResource(
                    2131755125,
                    labelAngleArgs,
                    composer
            );
            FillElement dragLabelCollection = SizeModifiers.fillMaxSize;
            // handlesSet is a new list on every pass and changedInstance compares it by identity,
            // so the semantics block is recreated whenever this body runs.
            boolean dragSemanticsChanged = composer.changed(
                    labelRotationRange
            ) | composer.changed(angleLabel) | composer.changedInstance(
                    handlesSet
            );
            Object dragSemanticsInternal2 = composer.rememberedValue();
            if (dragSemanticsChanged || dragSemanticsInternal2 == composerInternal) {
                dragSemanticsInternal2 = new SemanticsBlock(labelRotationRange, angleLabel, handlesSet,
                        (byte) 5);
                composer.updateRememberedValue(dragSemanticsInternal2);
            }
            // The semantics go on a fill-max-size modifier, which is then made focusable. The
            // remembered CropKeyHandler is attached on top of that through applyHandler.
            Modifier gestureCaptureModifier = CommonFunctions.focusable(
                    SemanticsModifier.semantics(
                            dragLabelCollection,
                            false,
                            (Function1) dragSemanticsInternal2
                    ),
                    true,
                    null
            );
            boolean rulerTouchChanged = composer.changed(
                    currentCropState
            ) | composer.changed(fittedRect) | composer.changed(
                    sensitivity
            ) | composer.changed(rotationAngle);
            Object rulerTouchInputInternal = composer.rememberedValue();
            if (rulerTouchChanged || rulerTouchInputInternal == composerInternal) {
                rulerTouchInputInternal = new CropKeyHandler(
                        sensitivity,
                        rotationAngle,
                        currentCropState,
                        fittedRect
                );
                composer.updateRememberedValue(rulerTouchInputInternal);
            }
            Modifier interactiveModifier = ModifierExtensions.applyHandler(
                    gestureCaptureModifier,
                    (Function1) rulerTouchInputInternal
            );
            // The boxed angle and fittedRect are passed into the PointerInputElement alongside
            // CropPointerHandler. The handler receives the dragging flag as well as the crop
            // state.
            Float boxedAngle = rotationAngle;
            boolean contentDragChanged = composer.changed(
                    currentCropState
            ) | composer.changed(fittedRect) | composer.changed(
                    rotationAngle
            );
            Object contentDragInternal1 = composer.rememberedValue();
            if (contentDragChanged || contentDragInternal1 == composerInternal) {
                contentDragInternal1 = new CropPointerHandler(
                        rotationAngle,
                        currentCropState,
                        draggingState,
                        fittedRect
                );
                composer.updateRememberedValue(contentDragInternal1);
            }
            PointerInputEventHandler contentDragStart = (PointerInputEventHandler) contentDragInternal1;
            PointerEvent gestureUtil = PointerInputs.EMPTY_EVENT;
            Modifier contentGestureModifier = interactiveModifier.then(
                    new PointerInputElement(fittedRect, boxedAngle, contentDragStart, 4)
            );
            // The drawer is keyed on the bitmap instance, the fitted rectangle, the crop state,
            // the line width, k, the ratio label, the text measurer and the padding. A change in
            // any of these builds a new CropOverlayDrawer.
            boolean drawScopeChanged = composer.changedInstance(
                    panelBitmap
            ) | composer.changed(fittedRect) | composer.changed(
                    currentCropState
            ) | composer.changed(lineWidthPx) | composer.changed(
                    k
            ) | composer.changed(currentAngleString) | composer.changed(
                    rulerLayoutDirection
            ) | composer.changed(labelPaddingPx);
            Object drawScopeInternal = composer.rememberedValue();
            if (drawScopeChanged || drawScopeInternal == composerInternal) {
                CropOverlayDrawer drawer = new CropOverlayDrawer(
                        panelBitmap,
                        fittedRect,
                        lineWidthPx,
                        k,
                        currentAngleString,
                        rulerLayoutDirection,
                        fontStyle,
                        labelPaddingPx,
                        currentCropState
                );
                composer.updateRememberedValue(drawer);
                drawScopeInternal = drawer;
            }
            // The canvas fills the panel, carries the semantics, key and pointer modifiers built
            // above, and draws through the remembered drawer.
            Canvases.canvas(
                    contentGestureModifier,
                    (Function1) drawScopeInternal,
                    composer,
                    0
            );
            Function3 panelContentFunction = this.content;
            // The confirm action is keyed on the content function, the crop state, the fitted
            // rectangle and k. It is passed to the icon button below.
            boolean contentSizeChanged = composer.changed(
                    panelContentFunction
            ) | composer.changed(currentCropState) | composer.changed(
                    fittedRect
            ) | composer.changed(k);
            Object contentLayoutInternal = composer.rememberedValue();
            if (contentSizeChanged || contentLayoutInternal == composerInternal) {
                contentLayoutInternal = new CropConfirmAction(
                        panelContentFunction,
                        fittedRect,
                        k,
                        currentCropState
                );
                composer.updateRememberedValue(contentLayoutInternal);
            }
            Function0 contentLayoutFunction = (Function0) contentLayoutInternal;
            OverlayAlignment overlayAlignment = LayoutDefaults.bottomCenter;
            // The button is aligned to the bottom center of the constraints scope. Only its bottom
            // padding is set, to 20; the other three sides are 0.
            Modifier bottomPaddedModifier = Utils.paddingWithDefaults(
                    constraints.align(ModifierCompanion.INSTANCE, overlayAlignment),
                    0.0f,
                    0.0f,
                    0.0f,
                    20.0f,
                    7
            );
            IconButtons.iconButton(
                    contentLayoutFunction,
                    bottomPaddedModifier,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    Utils.iconButtonContent,
                    composer,
                    0x30000000,
                    0x1fc
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
