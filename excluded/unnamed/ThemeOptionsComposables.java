package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class ThemeOptionsComposables {

    /**
     * Icon and label resource pairs. IconChoice treats each pair's list position as its
     * option value.
     */
    public static final List iconLabelPairs = ComposeUtils
            .listOf(new ValuePair[] {new ValuePair(2131230914, 2131755438), new ValuePair(2131230915, 2131755435)});

    /**
     * Draws a column of radio options for values 0, 1, 2 and 5, then a dropdown over items, then
     * options 6, 3 and 4. An option shows as selected when selectedOption equals its value. Each
     * option's click lambda wraps onOptionClick with its own tag. The dropdown shows the item
     * whose id matches selectedItemId and gets onItemSelected.
     */
    public static final void OptionSelector(int selectedOption, Function1 onOptionClick, List items, Integer selectedItemId,
            Function1 onItemSelected, Composer composer, int changed) {
        composer.startRestartGroup(929228702);
        // Each argument gets a three-bit slot above bit 0: 4 << (3*i) when the composer reports it
        // changed, 2 << (3*i) when unchanged. With all five unchanged the slots add up to 2 + 16 +
        // 128 + 1024 + 8192 = 9362.
        int dirty = changed | (composer.changedInt(selectedOption) ? 4 : 2) | (composer.changedInstance(onOptionClick) ? 32 : 16)
                | (composer.changedInstance(items) ? 256 : 128) | (composer.changed(selectedItemId) ? 2048 : 1024)
                | (composer.changedInstance(onItemSelected) ? 16384 : 8192);
        // The mask 0x2493 keeps bit 0 and the unchanged bit of each slot. The test equals 9362
        // only when bit 0 is clear and all five arguments read as unchanged; then the else branch
        // may skip the group.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            ModifierRoot modifierRoot = ModifierRoot.INSTANCE;
            // The column fills the available width and stacks its children from the top, aligned
            // to the start edge.
            Modifier columnModifier = ViewUtilsBase.fillWidth(modifierRoot);
            ColumnPolicy measurePolicy = ColumnLayout.columnMeasurePolicy(ComposeSupport.topArrangement, LayoutConstants.alignStart, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Modifier materialized = ComposeUtils.materializeModifier(composer, columnModifier);
            UiNodeFactory.COMPANION.getClass();
            composer.startReusableNode();
            // A layout node is created only while the composer is inserting, which is the first
            // composition at this spot. On later passes the existing node is reused and only the
            // properties set below are updated.
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(LayoutConstants.setMeasurePolicy, composer, measurePolicy);
            NodeUpdater.set(LayoutConstants.setLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeUpdater.set(LayoutConstants.setKeyHash, composer, boxedKeyHash);
            NodeUpdater.finishUpdate(composer);
            NodeUpdater.set(LayoutConstants.setModifier, composer, materialized);
            String label0 = ResourceUi.stringResource(2131755355, composer);
            boolean selected0 = selectedOption == 0;
            // Bits 4 to 6 of dirty hold onOptionClick's slot, and 32 means a new onOptionClick
            // arrived. Every remembered click lambda below is then rebuilt, so none keeps wrapping
            // the previous callback.
            int onClickBits = dirty & 0x70;
            int changed0 = onClickBits == 32 ? 1 : 0;
            // Each rememberedValue call reads the next stored slot, and EMPTY marks a slot not yet
            // filled on first composition. The seven click lambdas, the expanded state and the
            // toggle lambda must therefore keep this exact order.
            Object onClick0 = composer.rememberedValue();
            TaggedObject empty = ComposerConstants.EMPTY;
            if (changed0 != 0 || onClick0 == empty) {
                // Tags 5 to 11 go to options 0, 1, 2, 5, 6, 3 and 4 in that order. They are the
                // only thing telling apart lambdas built from the same onOptionClick.
                onClick0 = new OptionClickLambda(onOptionClick, (byte) 5);
                composer.updateRememberedValue(onClick0);
            }
            CoroutinesKt.radioOption(label0, selected0, (Function0) onClick0, null, null, null, composer, 0, 56);
            String label1 = ResourceUi.stringResource(2131755402, composer);
            boolean selected1 = selectedOption == 1;
            int changed1 = onClickBits == 32 ? 1 : 0;
            Object onClick1 = composer.rememberedValue();
            if (changed1 != 0 || onClick1 == empty) {
                onClick1 = new OptionClickLambda(onOptionClick, (byte) 6);
                composer.updateRememberedValue(onClick1);
            }
            CoroutinesKt.radioOption(label1, selected1, (Function0) onClick1, null, null, null, composer, 0, 56);
            String label2 = ResourceUi.stringResource(2131755354, composer);
            boolean selected2 = selectedOption == 2;
            int changed2 = onClickBits == 32 ? 1 : 0;
            Object onClick2 = composer.rememberedValue();
            if (changed2 != 0 || onClick2 == empty) {
                onClick2 = new OptionClickLambda(onOptionClick, (byte) 7);
                composer.updateRememberedValue(onClick2);
            }
            CoroutinesKt.radioOption(label2, selected2, (Function0) onClick2, null, null, null, composer, 0, 56);
            // Value 5 is drawn fourth, before the dropdown, so on-screen order does not follow
            // numeric order.
            String label5 = ResourceUi.stringResource(2131755420, composer);
            boolean selected5 = selectedOption == 5;
            int changed5 = onClickBits == 32 ? 1 : 0;
            Object onClick5 = composer.rememberedValue();
            if (changed5 != 0 || onClick5 == empty) {
                onClick5 = new OptionClickLambda(onOptionClick, (byte) 8);
                composer.updateRememberedValue(onClick5);
            }
            CoroutinesKt.radioOption(label5, selected5, (Function0) onClick5, null, null, null, composer, 0, 56);
            Object expandedRef = composer.rememberedValue();
            // The expanded flag is remembered without keys. It starts false on first composition
            // and keeps its value across later passes, whatever arguments change.
            if (expandedRef == empty) {
                expandedRef = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedRef);
            }
            MutableValue expanded = (MutableValue) expandedRef;
            // Find the item whose id matches the selected id
            Iterator iterator = items.iterator();
            Object candidate;
            int candidateId;
            // The loop stops at the first item whose id equals selectedItemId. If selectedItemId
            // is null or nothing matches, it runs off the end and leaves candidate null. Example:
            // ids 3, 7 and 9 with selectedItemId 7 give the item with id 7.
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
                candidateId = ((OptionItem) candidate).id;
            } while (selectedItemId == null || candidateId != selectedItemId.intValue());
            OptionItem currentItem = (OptionItem) candidate;
            // Falls back to the first item: ids 3, 7 and 9 with selectedItemId 4 or null show item
            // 3. An empty list leaves currentItem null, and the dropdown content receives it that
            // way.
            if (currentItem == null) {
                currentItem = (OptionItem) ListHelpers.firstOrNull(items);
            }
            boolean isExpanded = (Boolean) expanded.getValue();
            Object onExpandedChange = composer.rememberedValue();
            // The toggle lambda is built once around the expanded state object rather than its
            // current value, so it never needs rebuilding.
            if (onExpandedChange == empty) {
                onExpandedChange = new StateToggleLambda(expanded, (byte) 11);
                composer.updateRememberedValue(onExpandedChange);
            }
            // The dropdown is padded 25 units on the start side. Its content lambda captures the
            // current item, the expanded state, the full list and onItemSelected.
            ComponentLookup.dropdownMenuBox(isExpanded, (Function1) onExpandedChange,
                    ComposeUtils.paddingDefault(modifierRoot, 25.0F, 0.0F, 0.0F, 0.0F, 14),
                    ComposeSupport.composableLambda(-2026067054,
                            new DropdownContentLambda(currentItem, expanded, items, onItemSelected, (byte) 5), composer),
                    composer, 3504);
            // Options 6, 3 and 4 follow the dropdown and use the same rebuild rule for their click
            // lambdas.
            String label6 = ResourceUi.stringResource(2131755401, composer);
            boolean selected6 = selectedOption == 6;
            int changed6 = onClickBits == 32 ? 1 : 0;
            Object onClick6 = composer.rememberedValue();
            if (changed6 != 0 || onClick6 == empty) {
                onClick6 = new OptionClickLambda(onOptionClick, (byte) 9);
                composer.updateRememberedValue(onClick6);
            }
            CoroutinesKt.radioOption(label6, selected6, (Function0) onClick6, null, null, null, composer, 0, 56);
            String label3 = ResourceUi.stringResource(2131755367, composer);
            boolean selected3 = selectedOption == 3;
            int changed3 = onClickBits == 32 ? 1 : 0;
            Object onClick3 = composer.rememberedValue();
            if (changed3 != 0 || onClick3 == empty) {
                onClick3 = new OptionClickLambda(onOptionClick, (byte) 10);
                composer.updateRememberedValue(onClick3);
            }
            CoroutinesKt.radioOption(label3, selected3, (Function0) onClick3, null, null, null, composer, 0, 56);
            String label4 = ResourceUi.stringResource(2131755374, composer);
            boolean selected4 = selectedOption == 4;
            int changed4 = onClickBits == 32 ? 1 : 0;
            Object onClick4 = composer.rememberedValue();
            if (changed4 != 0 || onClick4 == empty) {
                onClick4 = new OptionClickLambda(onOptionClick, (byte) 11);
                composer.updateRememberedValue(onClick4);
            }
            CoroutinesKt.radioOption(label4, selected4, (Function0) onClick4, null, null, null, composer, 0, 56);
            // Closes the node opened by startReusableNode; the executed branch always reaches this
            // call, so node start and end stay paired.
            composer.end(true);
        } else {
            // Nothing changed, so the column emitted on the previous pass is kept as is.
            composer.skipToGroupEnd();
        }
        // A non-null scope means this group can recompose by itself. The restarter stores the
        // original arguments and changed flags so a later recomposition can call OptionSelector
        // again with them.
        RestartScope state = composer.endRestartGroup();
        if (state != null) {
            state.updateScope = new OptionSelectorRestarter(selectedOption, onOptionClick, items, selectedItemId, onItemSelected, changed);
        }
    }

    /**
     * Collapses the four saved states into one SelectionState. The selected id falls back to the
     * first item's id when none was saved, and label and icon index pass through even when null.
     * Example: ids 3 and 7 with nothing saved give stateIndex 3; an empty list gives null.
     */
    public static final SelectionState createSelectionState(List states, SavedIndexState indexState, MutableValue selectedStateState,
            MutableValue labelState, MutableValue iconIndexState) {
        int index = indexState.getIntValue();
        Integer stateIndex = (Integer) selectedStateState.getValue();
        if (stateIndex == null) {
            OptionItem state = (OptionItem) ListHelpers.firstOrNull(states);
            stateIndex = state != null ? state.id : null;
        }
        String labelStr = (String) labelState.getValue();
        Integer iconIndex = (Integer) iconIndexState.getValue();
        return new SelectionState(index, stateIndex, labelStr, iconIndex);
    }

    /**
     * Draws a 28-unit circular swatch with a one-unit outline and an accessibility label from a
     * string resource. The fill comes from colorForIndex of the first argument, and a click calls
     * onClick.
     */
    public static final void ColorSwatch(int layoutDirection, Function0 onClick, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1241697486);
        // Slots are computed only for the first two arguments; the modifier's slot comes solely
        // from the caller's changed bits. All three unchanged give 2 + 16 + 128 = 146, the value
        // the mask 0x93 is compared with.
        int dirty = (composer.changedInt(layoutDirection) ? 4 : 2) | changed | (composer.changedInstance(onClick) ? 32 : 16);

        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            String str = ResourceUi.stringResource(2131755433, composer);

            Modifier sizedModifier = SizeModifiers.size(modifier, 28.0F);

            boolean labelChanged = composer.changed(str);

            Object semanticsBlock = composer.rememberedValue();
            // The semantics block holds the label string. It is rebuilt only when composer.changed
            // reports a different string, and otherwise reused from its slot.
            if (labelChanged || semanticsBlock == ComposerConstants.EMPTY) {
                semanticsBlock = new SemanticsLabelLambda(str, (byte) 20);

                composer.updateRememberedValue(semanticsBlock);
            }

            // Modifiers chain in this order: size, semantics, circular background, border, click
            // handling. The border and click area therefore share the 28-unit circle.
            Modifier semanticsModifier = SemanticsSupport.semantics(sizedModifier, false, (Function1) semanticsBlock);

            long color = ComponentLookup.colorForIndex(layoutDirection);
            CornerShape circle = CommonShapes.CIRCLE;

            Modifier backgroundModifier = AppUtils.chainBackgroundModifier(semanticsModifier, color, circle);

            long borderColor = ZoomLevel.outlineColor;
            SolidBrush brush = new SolidBrush(borderColor);

            BoxContainer.box(ClickSupport.clickable(backgroundModifier.then(new BorderModifier(1.0F, brush, circle)), false, null,
                    new RoleValue(0), onClick, 11), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // Same restart pattern as OptionSelector; the restarter carries tag 12 along with the
        // three arguments and changed flags.
        RestartScope state = composer.endRestartGroup();
        if (state != null) {
            state.updateScope = new InfoTextRestarter(layoutDirection, onClick, modifier, changed, (byte) 12);
        }
    }

    /**
     * Draws a row with one image per icon and label pair, then a button calling onMoreClick, then
     * a 12-unit circular marker when optionLabel is non-null. A pair is highlighted only when
     * optionLabel is null and selectedValue equals its list position. Clicking a pair wraps
     * onOptionSelected with that position.
     */
    public static final void IconChoice(Integer selectedValue, String optionLabel, Function1 onOptionSelected,
            Function0 onMoreClick, Composer composer, int changed) {
        composer.startRestartGroup(653713455);
        // With all four arguments unchanged the slots sum to 2 + 16 + 128 + 1024 = 1170, the value
        // the mask 0x493 must yield for the body to be skippable.
        int dirty = changed | (composer.changed(selectedValue) ? 4 : 2) | (composer.changed(optionLabel) ? 32 : 16)
                | (composer.changedInstance(onOptionSelected) ? 256 : 128) | (composer.changedInstance(onMoreClick) ? 2048 : 1024);

        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            VerticalAlignment verticalAlignment = LayoutConstants.alignCenterVertically;
            // Children are spaced 4 units apart and centered vertically, in a full-width row
            // padded by 5 units.
            SpacedArrangement arrangement = new SpacedArrangement(4.0F, true, new ArrangementAlignment((byte) 0));

            Modifier rowModifier = ComposeUtils.padding(SizeModifiers.fillWidthModifier, 5.0F);

            RowPolicy rowMeasurePolicy = RowLayout.rowMeasurePolicy(arrangement, verticalAlignment, composer, 54);

            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();

            Modifier materializedModifier = ComposeUtils.materializeModifier(composer, rowModifier);

            UiNodeFactory.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode);
            } else {
                composer.useNode();
            }

            NodeUpdater.set(LayoutConstants.setMeasurePolicy, composer, rowMeasurePolicy);
            NodeUpdater.set(LayoutConstants.setLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeUpdater.set(LayoutConstants.setKeyHash, composer, boxedKeyHash);
            NodeUpdater.finishUpdate(composer);
            NodeUpdater.set(LayoutConstants.setModifier, composer, materializedModifier);
            // The image loop sits in its own replace group, closed by end(false) after the last
            // pair.
            composer.startReplaceGroup(611686547);
            Iterator iterator = ThemeOptionsComposables.iconLabelPairs.iterator();
            int index = 0;
            ModifierRoot modifierRoot;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // modifierRoot is assigned before the exit check on every pass, so it is set for
                // the button and marker even when no pairs remain.
                modifierRoot = ModifierRoot.INSTANCE;
                if (!hasNext) {
                    break;
                }
                Object item = iterator.next();
                int nextIndex = index + 1;
                // index grows by one per pair. A negative value can come only from int overflow,
                // which throws before that item is drawn.
                if (index < 0) {
                    ComposeUtils.throwIndexOverflow();
                    throw null;
                }
                ValuePair pairItem = (ValuePair) item;
                int iconResInt = ((Number) pairItem.first).intValue();
                int labelResInt = ((Number) pairItem.second).intValue();
                boolean itemSelected;
                // Example: selectedValue 1 with optionLabel null highlights the second pair only.
                // Any non-null optionLabel leaves every pair unhighlighted.
                if (optionLabel == null && selectedValue != null && selectedValue.intValue() == index) {
                    itemSelected = true;
                } else {
                    itemSelected = false;
                }
                IconPainter painter = SaveableSupport.painterResource(iconResInt, composer, 0);
                String description = ResourceUi.stringResource(labelResInt, composer);
                // Each image gets a 50-unit size and a rounded background in either the highlight
                // or the idle color.
                Modifier itemModifier = AppUtils.chainBackgroundModifier(SizeModifiers.size(modifierRoot, 50.0F),
                        itemSelected ? ZoomLevel.highlightColor : ZoomLevel.idleColor, ImageSupport.roundedShape);
                RoleValue role = new RoleValue(3);
                // dirty & 0x380 holds onOptionSelected's slot, and 256 means it changed. The
                // non-short-circuit | runs changedInt(index) on every pass, so the composer
                // records the index each time. The handler is rebuilt when either the callback or
                // the index changed.
                boolean clickChanged = (dirty & 0x380) == 256 | composer.changedInt(index);
                Object clickHandler = composer.rememberedValue();
                if (clickChanged || clickHandler == ComposerConstants.EMPTY) {
                    clickHandler = new IndexedClickLambda(onOptionSelected, index, (byte) 2);
                    composer.updateRememberedValue(clickHandler);
                }
                ImageSupport.image(painter, description,
                        SelectableSupport.selectable(itemModifier, itemSelected, role, (Function0) clickHandler), null,
                        ContentScales.defaultScale, 0.0F, null, composer, 24584, 104);
                index = nextIndex;
            }
            composer.end(false);
            // dirty >> 9 & 0xe moves onMoreClick's slot from bits 10 to 12 down to bits 1 to 3,
            // the button's first-argument slot, so its change state reaches the button. 0x30000030
            // adds fixed bits for other button arguments.
            ButtonSupport.button(onMoreClick, ComposeUtils.paddingDefault(modifierRoot, 20.0F, 0.0F, 0.0F, 0.0F, 14), false, null, null,
                    null, null, null, ButtonSupport.defaultContent, composer, dirty >> 9 & 0xe | 0x30000030, 508);
            // The two branches open groups with different keys, so switching optionLabel between
            // null and non-null swaps the marker group instead of reusing its slots.
            if (optionLabel != null) {
                composer.startReplaceGroup(1783540966);
                Modifier markerModifier = SizeModifiers.size(modifierRoot, 12.0F);
                long markerColor = CoroutinesKt.colorResource(2131099698, composer);
                CornerShape circle = CommonShapes.CIRCLE;
                Modifier markerBackground = AppUtils.chainBackgroundModifier(markerModifier, markerColor, circle);
                long borderColor = ZoomLevel.highlightColor;
                SolidBrush brush = new SolidBrush(borderColor);
                BoxContainer.box(markerBackground.then(new BorderModifier(1.0F, brush, circle)), composer, 0);
            } else {
                // Without a marker nothing is emitted, but a group is still opened so that the
                // end(false) below always has a matching start.
                composer.startReplaceGroup(1769771479);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope state = composer.endRestartGroup();
        if (state != null) {
            state.updateScope = new OptionListRestarter(selectedValue, optionLabel, onOptionSelected, onMoreClick, changed);
        }
    }

    /**
     * Top-level settings screen. It creates four saveable states: an index, a selected id, a label
     * and an icon index. The top bar and the content lambda both capture these same state objects
     * and are placed in a scaffold.
     */
    public static final void SettingsPage(String title, List options, int defaultIndex, Function0 onBackRequested,
            String description, Function0 onTextAction, Function0 onMoreOptionsAction, Function1 onOptionSelected,
            Modifier modifier, Composer composer, int changed) {
        // getClass throws a NullPointerException on a null receiver, so these six arguments must
        // be non-null; description and modifier are not checked here.
        title.getClass();
        options.getClass();
        onBackRequested.getClass();
        onTextAction.getClass();
        onMoreOptionsAction.getClass();
        onOptionSelected.getClass();
        composer.startRestartGroup(1443616564);
        // 0x6000000 sets both bits of the ninth slot (bits 25 and 26), so the modifier slot always
        // carries its unchanged bit and never alone forces the body to run. The first eight slots
        // sum to 4793490 when unchanged; adding 33554432 for the ninth gives 38347922.
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changedInstance(options) ? 32 : 16)
                | (composer.changedInt(defaultIndex) ? 256 : 128) | (composer.changedInstance(onBackRequested) ? 2048 : 1024)
                | (composer.changed(description) ? 16384 : 8192) | (composer.changedInstance(onTextAction) ? 131072 : 65536)
                | (composer.changedInstance(onMoreOptionsAction) ? 1048576 : 524288)
                | (composer.changedInstance(onOptionSelected) ? 8388608 : 4194304) | 0x6000000;
        Modifier usedModifier;

        if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            // Empty key arrays mean no input change ever resets a saved value. Its init lambda
            // runs only when nothing was saved or restored.
            Object[] indexInputs = new Object[0];
            Object indexInit = composer.rememberedValue();
            TaggedObject empty = ComposerConstants.EMPTY;
            if (indexInit == empty) {
                // Init lambdas are remembered so the same instance is passed on every pass; tags 4
                // to 7 tell the four initializers apart.
                indexInit = new StateInitLambda((byte) 4);
                composer.updateRememberedValue(indexInit);
            }
            SavedIndexState indexState = (SavedIndexState) SaveableSupport.rememberSaveable(indexInputs, (Function0) indexInit, composer, 48);
            Object[] selectedInputs = new Object[0];
            Object selectedInit = composer.rememberedValue();
            if (selectedInit == empty) {
                selectedInit = new StateInitLambda((byte) 5);
                composer.updateRememberedValue(selectedInit);
            }
            MutableValue selectedState = (MutableValue) SaveableSupport.rememberSaveable(selectedInputs, (Function0) selectedInit, composer, 48);
            Object[] labelInputs = new Object[0];
            Object labelInit = composer.rememberedValue();
            if (labelInit == empty) {
                labelInit = new StateInitLambda((byte) 6);
                composer.updateRememberedValue(labelInit);
            }
            MutableValue labelState = (MutableValue) SaveableSupport.rememberSaveable(labelInputs, (Function0) labelInit, composer, 48);
            Object[] iconInputs = new Object[0];
            Object iconInit = composer.rememberedValue();
            if (iconInit == empty) {
                iconInit = new StateInitLambda((byte) 7);
                composer.updateRememberedValue(iconInit);
            }
            MutableValue iconIndexState = (MutableValue) SaveableSupport.rememberSaveable(iconInputs, (Function0) iconInit, composer, 48);
            // The top bar captures title, onOptionSelected, options and all four states.
            ComposableBlock topBar = ComposeSupport.composableLambda(-2120782352,
                    new SettingsTopBarLambda(title, onOptionSelected, indexState, selectedState, options, labelState, iconIndexState), composer);
            // The content captures every argument except title and modifier, plus all four states.
            ComposableBlock content = ComposeSupport.composableLambda(-512962363,
                    new SettingsContentLambda(indexState, options, selectedState, description, iconIndexState, onMoreOptionsAction,
                            onTextAction, onOptionSelected, labelState, defaultIndex, onBackRequested),
                    composer);
            ModifierRoot modifierRoot = ModifierRoot.INSTANCE;
            // The scaffold receives the root modifier, not the modifier argument.
            ResourceUi.scaffold(modifierRoot, topBar, null, null, null, 0, 0L, 0L, null, content, composer, 805306422, 508);
            // usedModifier records the modifier this pass dealt with: the root one when the body
            // ran, the caller's when it was skipped. The restarter hands it back on the next call.
            usedModifier = modifierRoot;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }

        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new SettingsPageRestarter(title, options, defaultIndex, onBackRequested, description, onTextAction,
                    onMoreOptionsAction, onOptionSelected, usedModifier, changed);
        }
    }
}
