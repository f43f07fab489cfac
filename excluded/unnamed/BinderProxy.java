/*
 * Final binder proxy that passes binder, descriptor and kind unchanged to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends BinderProxyBase {
   public BinderProxy(IBinder binder, String descriptor, byte kind) {
      super(binder, descriptor, kind);
   }
}
