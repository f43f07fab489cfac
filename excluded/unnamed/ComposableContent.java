/*
 * Renders one of seven composable bodies, picked by kind, from two captured objects whose meaning
 * depends on that kind. Each branch first asks the composer whether it must run; if not, it calls
 * skipToGroupEnd and still returns Unit. Branches 0, 1 and 3 and the default emit a layout node in
 * a fixed order: start a reusable node, create or reuse it, then set the measure policy,
 * composition locals, composite key hash and modifier, run the children, and end the node.
 * Branches 2, 4 and 5 emit no node and only forward to another composable.
 */
package unnamed;

public final class ComposableContent implements Function2 {
    /**
     * Selects the branch. Values 0 to 5 match their cases, and any other value, negative bytes
     * included, takes the default time-picker row.
     */
    public final byte kind;
    /**
     * Cast in each branch to the type that branch expects, such as slot content, padding values,
     * screen state, a lambda or time-picker state.
     */
    public final Object first;
    public final Object second;

    public ComposableContent(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                // The second argument is false only when the low two bits of changed are exactly
                // 2. Together with bit 0, this lets the composer skip the whole body and jump to
                // skipToGroupEnd instead.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier modifier;
                    SlotAlignment alignment;
                    Modifier resultMod;
                    LayoutNodeConstructor nodeFactory = LayoutNode.Constructor;
                    Function2 ylabel = (Function2) this.first;
                    modifier = Utils.padding(ModifierCompanion.INSTANCE, PaddingDefaults.contentPadding);
                    // A null first slot picks emptySlotAlignment and any non-null one picks
                    // filledSlotAlignment. The slot is only tested for null here; only body is run
                    // as a child.
                    alignment = (ylabel == null ? LayoutDefaults.emptySlotAlignment : LayoutDefaults.filledSlotAlignment);
                    resultMod = modifier.then(new AlignmentElement(alignment));
                    Function2 body = (Function2) this.second;
                    BoxMeasurePolicy rowMeasurePolicy = BoxLayout.boxMeasurePolicy(LayoutDefaults.topStart, false);
                    // The key hash, locals and materialized modifier are captured before
                    // startReusableNode. The setters after creation or reuse then write them onto
                    // the node.
                    int keyHash = CompositeKeys.currentCompositeKeyHash(composer);
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modResult = Utils.materializeModifier(composer, resultMod);
                    // createNode is used only while the composer is inserting. On recomposition
                    // the existing node is taken with useNode, and the setters below then update
                    // it in place.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutDefaults.setMeasurePolicy, composer, rowMeasurePolicy);
                    NodeUpdater.set(LayoutDefaults.setCompositionLocalMap, composer, localMap);
                    NodeSetter constructorSetter = LayoutDefaults.setCompositeKeyHash;
                    // The key hash is written only on insert or when the remembered value differs.
                    // For example, a reused node whose remembered hash already equals keyHash
                    // skips the write.
                    boolean needsUpdate = composer.inserting || !Utils.areEqual(composer.rememberedValue(), keyHash);
                    if (needsUpdate) {
                        NodeUpdates.applyCompositeKeyHash(keyHash, composer, keyHash, constructorSetter);
                    }
                    NodeUpdater.set(LayoutDefaults.setModifier, composer, modResult);
                    // body runs between the node setters and end(true), so whatever it emits
                    // becomes the children of this box.
                    body.invoke(composer, 0);
                    // end(true) closes the node group opened by startReusableNode. Every emitting
                    // branch pairs these two calls so the composer's groups stay balanced.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier resultMod;
                    LayoutNodeConstructor nodeFactory = LayoutNode.Constructor;
                    // The minimum size is applied first and the padding from first inside it, so
                    // the minimums constrain the padded node as a whole.
                    Modifier modifier = SizeModifiers.defaultMinSize(ModifierCompanion.INSTANCE, ButtonSizes.minWidth, ButtonSizes.minHeight);
                    resultMod = Utils.padding(modifier, (PaddingValues) this.first);
                    HorizontalArrangement horiz = Arrangements.center;
                    VerticalAlignment lrowAlignment = LayoutDefaults.centerVertically;
                    Function3 content = (Function3) this.second;
                    // The row centers its children on both axes, using Arrangements.center and
                    // centerVertically.
                    RowMeasurePolicy gridMeasurePolicy = RowLayout.rowMeasurePolicy(horiz, lrowAlignment, composer, 0x36);
                    int keyHash = CompositeKeys.currentCompositeKeyHash(composer);
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modResult = Utils.materializeModifier(composer, resultMod);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutDefaults.setMeasurePolicy, composer, gridMeasurePolicy);
                    NodeUpdater.set(LayoutDefaults.setCompositionLocalMap, composer, localMap);
                    NodeSetter constructorSetter = LayoutDefaults.setCompositeKeyHash;
                    boolean needsUpdate = composer.inserting || !Utils.areEqual(composer.rememberedValue(), keyHash);
                    if (needsUpdate) {
                        NodeUpdates.applyCompositeKeyHash(keyHash, composer, keyHash, constructorSetter);
                    }
                    NodeUpdater.set(LayoutDefaults.setModifier, composer, modResult);
                    // content runs with RowScopeInstance as its receiver, inside the row node that
                    // was just configured.
                    content.invoke(RowScopeInstance.INSTANCE, composer, 0x6);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ComposableLambda composableLambda = (ComposableLambda) this.second;
                    // Reads the value currently held by the ScreenState in first and renders it
                    // with the lambda in second. No node is emitted here.
                    StatefulContent.render(((ScreenState) this.first).value, composableLambda, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    LayoutNodeConstructor nodeFactory = LayoutNode.Constructor;
                    // first is the child content and second is the box scope it runs in. The box
                    // gets only the bare companion modifier, with no padding or alignment.
                    ComposableLambda target = (ComposableLambda) this.first;
                    BoxScope boxInstance = (BoxScope) this.second;
                    BoxMeasurePolicy rowMeasurePolicy = BoxLayout.boxMeasurePolicy(LayoutDefaults.topStart, false);
                    int keyHash = CompositeKeys.currentCompositeKeyHash(composer);
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modResult = Utils.materializeModifier(composer, ModifierCompanion.INSTANCE);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutDefaults.setMeasurePolicy, composer, rowMeasurePolicy);
                    NodeUpdater.set(LayoutDefaults.setCompositionLocalMap, composer, localMap);
                    NodeSetter constructorSetter = LayoutDefaults.setCompositeKeyHash;
                    boolean needsUpdate = composer.inserting || !Utils.areEqual(composer.rememberedValue(), keyHash);
                    if (needsUpdate) {
                        NodeUpdates.applyCompositeKeyHash(keyHash, composer, keyHash, constructorSetter);
                    }
                    NodeUpdater.set(LayoutDefaults.setModifier, composer, modResult);
                    target.invoke(boxInstance, composer, 0x6);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // This branch only forwards: the lambda in first is invoked with second as its
                // ItemScope receiver, and no node is created.
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ((ComposableLambda) this.first).invoke((ItemScope) this.second, composer, 0x6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Same forwarding as the previous branch, but with a Function3 and a SlotScope
                // receiver.
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ((Function3) this.first).invoke((SlotScope) this.second, composer, 0x6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Number) changedObj).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    LayoutNodeConstructor nodeFactory = LayoutNode.Constructor;
                    // Builds a start-aligned, top-aligned row holding the hour selector, the
                    // separator and the minute selector, in that order. The selectors share the
                    // Dimensions width and height.
                    TimePickerState state = (TimePickerState) this.first;
                    TimePickerColors colors = (TimePickerColors) this.second;
                    ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                    RowMeasurePolicy rowMeasurePolicy = RowLayout.rowMeasurePolicy(Arrangements.start, LayoutDefaults.top, composer, 0);
                    int keyHash = CompositeKeys.currentCompositeKeyHash(composer);
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modResult = Utils.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutDefaults.setMeasurePolicy, composer, rowMeasurePolicy);
                    NodeUpdater.set(LayoutDefaults.setCompositionLocalMap, composer, localMap);
                    NodeSetter constructorSetter = LayoutDefaults.setCompositeKeyHash;
                    boolean needsUpdate = composer.inserting || !Utils.areEqual(composer.rememberedValue(), keyHash);
                    if (needsUpdate) {
                        NodeUpdates.applyCompositeKeyHash(keyHash, composer, keyHash, constructorSetter);
                    }
                    NodeUpdater.set(LayoutDefaults.setModifier, composer, modResult);
                    float left = Dimensions.selectorWidth;
                    // Hour examples for the next call in 12-hour mode: 0 and 12 become 12, 9 stays
                    // 9, and 15 becomes 3 when isAfternoon reports true. In 24-hour mode, 15 stays
                    // 15.
                    float height = Dimensions.selectorHeight;
                    // Hour selector: 24h value, or 12h value where 0 and 12 are shown as 12
                    TimePickerLayout.timeSelector(SizeModifiers.size(modifier, left, height), state.is24hour() ? (state.getHour() % 24) : (state.getHour() % 12 == 0 ? 12 : (TimePickerLayout.isAfternoon(state) ? state.getHour() - 12 : state.getHour())), state, 0, colors, composer, 3078);
                    TimePickerLayout.displaySeparator(SizeModifiers.size(modifier, TimePickerLayout.separatorWidth, Dimensions.separatorHeight), composer, 0x6);
                    // The minute selector uses the same size. Apart from the value, its fourth
                    // argument, 1 instead of the hour call's 0, is the only argument that differs.
                    TimePickerLayout.timeSelector(SizeModifiers.size(modifier, left, height), state.getMinute(), state, 1, colors, composer, 3078);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
