/*
 * Sets a FlagHolder's flag to true only when exclusive is false and condition returns true;
 * otherwise the flag is set to false.
 */
package unnamed;

public final class UpdateFlagLambda extends LambdaBase implements Function1 {
    public final boolean exclusive;
    public final Function0 condition;

    public UpdateFlagLambda(Function0 condition, boolean exclusive) {
        super(1);
        this.exclusive = exclusive;
        this.condition = condition;
    }

    /**
     * When exclusive is true, && short-circuits, so condition is never invoked.
     */
    @Override
    public final Object invoke(Object obj) {
        ((FlagHolder) obj).setFlag(!this.exclusive && ((Boolean) this.condition.invoke()).booleanValue());
        return UnitValue.INSTANCE;
    }
}
