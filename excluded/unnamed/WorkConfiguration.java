package unnamed;

public final class WorkConfiguration {
    public Object shape;
    public Object isEnabledState;
    public Object isVisibleState;
    public Object enterTransition;
    public Object iconColor;
    public Object exitTransition;
    public Object dismissAction;

    /**
     * Fills every field with a default. The no-argument constructor below leaves all fields null.
     */
    public WorkConfiguration(Counter editText) {
        this.isEnabledState = CoroutinesKt.createDefaultExecutor(false);
        this.shape = DefaultContext.INSTANCE;
        this.isVisibleState = CoroutinesKt.createDefaultExecutor(true);
        this.enterTransition = new Transactor((byte) 7);
        // Throws ClassCastException if workerFactory is set to some other type. A null factory
        // falls back to DefaultFactory.
        WorkerFactoryBase icon = (WorkerFactoryBase) editText.workerFactory;
        this.iconColor = icon == null ? DefaultFactory.INSTANCE : icon;
        this.exitTransition = new MergerFactory((byte) 2);
        this.dismissAction = new TaggedObject((byte) 9);
    }

    public WorkConfiguration() {
    }
}
