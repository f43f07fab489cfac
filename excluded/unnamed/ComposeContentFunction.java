/*
 * Keeps every argument of one ContentLayout.layout call, the state and nine slot functions, so the
 * composition can re-run that call later; invoke passes them back unchanged together with the
 * composer it is given.
 */
package unnamed;

/**
 * Restart lambda that calls the content layout again with the captured state and slots.
 */
public final class ComposeContentFunction implements Function2 {
    public final LocationState state;
    public final Function0 header;
    public final Function0 title;
    public final Function1 subtitle;
    public final Function2 action;
    public final Function1 icon;
    public final Function1 body;
    public final Function1 footer;
    public final Function0 extra;
    public final Function0 background;

    public ComposeContentFunction(LocationState state, Function0 header, Function0 title, Function1 subtitle, Function2 action, Function1 icon, Function1 body, Function1 footer, Function0 extra, Function0 background, int flags) {
        this.state = state;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.icon = icon;
        this.body = body;
        this.footer = footer;
        this.extra = extra;
        this.background = background;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        ContentLayout.layout(this.state, this.header, this.title, this.subtitle, this.action, this.icon, this.body, this.footer, this.extra, this.background, (Composer) composer, Helpers.changedFlags(9));
        return Unit.INSTANCE;
    }
}
