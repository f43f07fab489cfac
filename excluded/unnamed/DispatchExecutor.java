/*
 * Runs commands through one of three targets chosen by kind. Kind 0 wraps each command in an fb
 * and hands it to another Executor, kind 1 posts it to the Handler held in an xp's h field, and
 * any other kind posts it to an su3.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final Object target;
    public final byte kind;

    /**
     * The no-argument form uses kind 2 with an su3 built on the main looper.
     */
    public DispatchExecutor() {
        this.kind = 2;
        this.target = new su3(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    public DispatchExecutor(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                Executor paramExecutor = (Executor) this.target;
                paramExecutor.execute(new fb(command, (byte) 9));
                return;
            case 1:
                xp paramt = (xp) this.target;
                ((Handler) paramt.h).post(command);
                return;
            default:
                ((su3) this.target).post(command);
        }
    }
}
