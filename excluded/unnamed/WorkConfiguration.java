package unnamed;

public final class WorkConfiguration {
    public Object workerCoroutineContext;
    public Object executor;
    public Object taskExecutor;
    public Object clock;
    public Object workerFactory;
    public Object inputMergerFactory;
    public Object runnableScheduler;

    public WorkConfiguration(Counter builder) {
        this.executor = CoroutinesKt.createDefaultExecutor(false);
        this.workerCoroutineContext = DefaultContext.INSTANCE;
        this.taskExecutor = CoroutinesKt.createDefaultExecutor(true);
        this.clock = new Transactor((byte) 7);
        // A null workerFactory in the builder falls back to DefaultFactory.INSTANCE; no other
        // field reads the builder.
        WorkerFactoryBase factory = (WorkerFactoryBase) builder.workerFactory;
        this.workerFactory = factory == null ? DefaultFactory.INSTANCE : factory;
        this.inputMergerFactory = new MergerFactory((byte) 2);
        this.runnableScheduler = new TaggedObject((byte) 9);
    }

    public WorkConfiguration() {
    }
}
