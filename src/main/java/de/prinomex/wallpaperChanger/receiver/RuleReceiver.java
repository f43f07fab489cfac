/*
 * Handles a rule broadcast. It injects the rule DAO once, reads a rule ID and a notBefore time
 * from the intent, and starts a RuleReceiverJob through ReceiverCoroutines.goAsync for any
 * positive rule ID.
 */
package de.prinomex.wallpaperChanger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import unnamed.ReceiverCoroutines;
import unnamed.RuleDao;
import unnamed.RuleReceiverInjector;
import unnamed.RuleReceiverJob;
import unnamed.SingletonComponentImpl;

/**
 * Rule receiver
 */
public final class RuleReceiver extends BroadcastReceiver {

    public static final int DEFAULT_RULE_ID = 0;

    public volatile boolean injected = false;

    public final Object lock = new Object();

    public RuleDao ruleDao;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ensureInjected(context, intent);
        // A missing extra gives -1 for both values.
        int ruleId = intent.getIntExtra("ruleId", -1);
        long notBefore = intent.getLongExtra("notBefore", -1L);
        // IDs of 0 or below, including a missing extra, are ignored. For example, ruleId 3 with no
        // notBefore starts the job with 3 and -1.
        if (ruleId <= 0) {
            return;
        }
        ReceiverCoroutines.goAsync(this, new RuleReceiverJob(this, ruleId, context, notBefore, null));
    }

    public final void ensureInjected(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    // The component is reached as RuleReceiverInjector but then cast to
                    // SingletonComponentImpl to call ruleDao().
                    RuleReceiverInjector injectionScope = (RuleReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    ruleDao = ((SingletonComponentImpl) injectionScope).ruleDao();
                    injected = true;
                }
            }
            return;
        }
        return;
    }
}
