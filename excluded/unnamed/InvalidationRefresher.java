/*
 * Links a database channel to a SyncRegistry that tracks the given tables, views and names,
 * routing invalidations to notifyInvalidatedObservers through a method reference. The constructor
 * creates the refresh and notify actions and sets the tracker's observer callback last.
 * startTracking hands both actions to the tracker unless the database's closed flag is set, and
 * runInTransaction checks the database before running a block through the tracker.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class InvalidationRefresher {
    public final Channel database;
    public final LinkedHashMap observers;
    public final SyncRegistry tracker;
    public final ReentrantLock lock;
    
    public final AtomicInteger counter;
    public final MutableFunction refreshAction;
    public final MutableFunction notifyAction;
    public final Object monitor;

    public InvalidationRefresher(final Channel database, final LinkedHashMap tables, final LinkedHashMap views, final String... tableNames) {
        this.database = database;
        // The method reference names notifyInvalidatedObservers taking a Set, which the tracker
        // receives as its invalidation target.
        this.tracker = new SyncRegistry(database, tables, views, tableNames, database.queryContext, new MethodRef(1, this, InvalidationRefresher.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, (byte) 5));
        this.observers = new LinkedHashMap<>();
        this.lock = new ReentrantLock();
        this.counter = new AtomicInteger(0);
        this.refreshAction = new MutableFunction(this, (byte) 1);
        this.notifyAction = new MutableFunction(this, (byte) 2);
        // the created set is not kept
        Collections.newSetFromMap(new IdentityHashMap<>());
        this.monitor = new Object();
        this.tracker.callback = new ObserverCallback(this, (byte) 22);
    }

    public final void startTracking() {
        // Once the closed flag is set, starting is a no-op.
        if (((AtomicBoolean) this.database.lifecycle.closedFlag).get()) {
            return;
        }
        final MutableFunction refreshAction = this.refreshAction;
        final MutableFunction notifyAction = this.notifyAction;
        this.tracker.start(refreshAction, notifyAction);
    }

    public final Object runInTransaction(final BaseContinuation block) {
        DatabaseGuards.check(this.database);
        final Object result = this.tracker.run(block);
        // A suspended result is passed up so the caller suspends too; any completed result is
        // replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

}
