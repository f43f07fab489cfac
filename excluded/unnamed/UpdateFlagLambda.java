package unnamed;

public final class UpdateFlagLambda extends LambdaBase implements SingleArgFunction {
    public final boolean exclusive;
    public final ZeroArgFunction condition;

    public UpdateFlagLambda(ZeroArgFunction condition, boolean exclusive) {
        super(1);
        this.exclusive = exclusive;
        this.condition = condition;
    }

    @Override
    public final Object invoke(Object obj) {
        ((FlagHolder) obj).setFlag(!this.exclusive && ((Boolean) this.condition.invoke()).booleanValue());
        return UnitValue.INSTANCE;
    }
}
