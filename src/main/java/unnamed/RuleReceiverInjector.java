package unnamed;

/** Marker of the RuleReceiver injection that the component provides (Hilt _GeneratedInjector). */
public interface RuleReceiverInjector {}
