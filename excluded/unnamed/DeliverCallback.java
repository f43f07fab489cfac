package unnamed;

public final class DeliverCallback implements OutcomeListener {

    public final CallbackTarget target;
    public final BiCallback consumer;
    public final Object value;

    public DeliverCallback(CallbackTarget target, BiCallback consumer, Object value) {
        // getClass throws a NullPointerException at construction time if any argument is null.
        target.getClass();
        consumer.getClass();
        value.getClass();
        this.target = target;
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final void onSuccess() {
        this.consumer.invoke(this.target, this.value);
    }

    @Override
    public final void onFailure() {
        this.consumer.invoke(this.target, (Object) null);
    }

    @Override
    public final void onCancel() {
        this.consumer.invoke(this.target, (Object) null);
    }
}
