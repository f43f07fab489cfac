/*
 * Continuation frame for Subscriber.collectFlow, with public fields in which collectFlow can keep
 * state between resumptions. On resume, invokeSuspend stores the result, sets the sign bit of
 * label and re-enters collectFlow with itself, always reporting COROUTINE_SUSPENDED.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
   public Subscriber upstream;
   public AnimationController job;
   public Lock collector;
   public SharedFlowHolder sharedFlow;
   public Object result;
   public int label;
   public final Subscriber flowHolder;

   public ContinuationState(Subscriber flowHolder, Continuation completion) {
      super(completion);
      this.flowHolder = flowHolder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Subscriber.collectFlow(this.flowHolder, null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
