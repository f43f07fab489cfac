/*
 * Composable content lambda carrying the captured arguments of a text input and rendering it when
 * the composer decides the group must run. On execution it applies a minimum size to the modifier,
 * builds a solid fill from the text style's colour, remembers a decoration lambda over the title,
 * flags, padding, icon, content and scope, and passes everything to TextInput.render. Otherwise it
 * skips to the group's end. Either way it returns Unit.
 */
package unnamed;

public final class ComposeLambdaContent implements Function2 {

    public final Modifier modifier;

    public final CameraTarget textStyle;

    public final String title;

    public final Function1 onClick;

    public final boolean enabled;

    public final boolean singleLine;

    public final LayoutDirection colors;

    public final KeyOptions interactionSource;

    public final KeyActions shape;

    public final boolean selected;

    public final int height;

    public final boolean visible;

    public final ValueTransform contentPadding;

    public final InteractionHandle leadingIcon;

    public final Function2 content;

    public final TimedValueProvider scope;

    /**
     * visible arrives as an int and is stored as true for any nonzero value; invoke turns it back
     * into 1 or 0 for render.
     */
    public ComposeLambdaContent(Modifier modifier,
                                CameraTarget textStyle,
                                String title,
                                Function1 onClick,
                                boolean enabled,
                                boolean singleLine,
                                LayoutDirection colors,
                                KeyOptions interactionSource,
                                KeyActions shape,
                                boolean selected,
                                int height,
                                int visible,
                                ValueTransform contentPadding,
                                InteractionHandle leadingIcon,
                                Function2 content,
                                TimedValueProvider scope) {
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.title = title;
        this.onClick = onClick;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.selected = selected;
        this.height = height;
        this.visible = visible != 0;
        this.contentPadding = contentPadding;
        this.leadingIcon = leadingIcon;
        this.content = content;
        this.scope = scope;
    }

    @Override
    public final Object invoke(final Object composerObj, final Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // The low bits of changed feed shouldExecute: changed = 2 passes 0 and false, while
        // changed = 3 passes 1 and true.
        if (composer.shouldExecute(changed & 0x1, (changed & 0x3) != 2)) {
            StringResources.get(2131755128, composer);
            // Applies minimum sizes of 280 and 56 on top of the caller's modifier before it
            // reaches render.
            final Modifier sizedModifier = SizeModifiers.minSize(this.modifier, 280.0f, 56.0f);
            final CameraTarget target = this.textStyle;
            final long color = target.color;
            // The fill takes its colour from the captured text style, read once per execution.
            SolidColorFill fill = new SolidColorFill(color);
            final Function2 content = this.content;
            final TimedValueProvider scope = this.scope;
            final String title = this.title;
            final boolean enabled = this.enabled;
            final boolean selected = this.selected;
            final ValueTransform contentPadding = this.contentPadding;
            final InteractionHandle leadingIcon = this.leadingIcon;
            // The decoration lambda is obtained through the composer under a fixed integer key and
            // captures the same title, flags, padding and icon that render also receives.
            LambdaContent decoration = LambdaFactory.remember(1451491557,
                    new DecorationContent(title, enabled, selected, contentPadding, leadingIcon, content, scope, target),
                    composer);
            // Arguments follow render's order; visible goes back to 1 or 0, a null fills the slot
            // after contentPadding, and the trailing 0 is passed as is.
            TextInput.render(title, this.onClick, sizedModifier, enabled, this.singleLine, this.colors,
                    this.interactionSource, this.shape, selected, this.height, this.visible ? 1 : 0, contentPadding,
                    null, leadingIcon, fill, decoration, composer, 0);
        } else {
            // Nothing is rendered on this path; the composer jumps past the group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
