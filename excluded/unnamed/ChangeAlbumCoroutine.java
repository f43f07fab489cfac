/*
 * Suspend-lambda body that stores albumId in a PreferenceStore under a key chosen by caseIndex.
 * invoke builds a fresh copy through create, which carries over albumId and caseIndex and puts the
 * store in argument. It then runs invokeSuspend on that copy at once and returns Unit. caseIndex 0
 * to 3 write to KEY_ONE through KEY_FOUR in that order, and any other value writes to a key named
 * lastAlbum through putPreference.
 */
package unnamed;

public final class ChangeAlbumCoroutine extends BaseContinuation implements Function2 {
    public final int albumId;
    /**
     * Only create sets this field. invokeSuspend casts it to PreferenceStore, so an instance built
     * directly with the constructor has no store to write to.
     */
    public Object argument;
    public final byte caseIndex;

    public ChangeAlbumCoroutine(int albumId, Continuation completion, byte caseIndex) {
        // The arity 2 matches the two arguments invoke receives: the store and the completion
        // continuation.
        super(2, completion);
        this.caseIndex = caseIndex;
        this.albumId = albumId;
    }

    @Override
    public final Object invoke(Object storeArg, Object completionArg) {
        byte caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        PreferenceStore store = (PreferenceStore) storeArg;
        Continuation completion = (Continuation) completionArg;

        switch (caseIndex) {
            case 0:
                ((ChangeAlbumCoroutine) create(completion, store)).invokeSuspend(unit);
                return unit;
            case 1:
                ((ChangeAlbumCoroutine) create(completion, store)).invokeSuspend(unit);
                return unit;
            case 2:
                ((ChangeAlbumCoroutine) create(completion, store)).invokeSuspend(unit);
                return unit;
            case 3:
                ((ChangeAlbumCoroutine) create(completion, store)).invokeSuspend(unit);
                return unit;
        }
        ((ChangeAlbumCoroutine) create(completion, store)).invokeSuspend(unit);
        // Whatever invokeSuspend returns is discarded; invoke always reports Unit.
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch (caseIndex) {
            case 0:
                ChangeAlbumCoroutine bs = new ChangeAlbumCoroutine(albumId, completion, (byte) 0);
                bs.argument = value;
                return bs;
            case 1:
                ChangeAlbumCoroutine bs1 = new ChangeAlbumCoroutine(albumId, completion, (byte) 1);
                bs1.argument = value;
                return bs1;
            case 2:
                ChangeAlbumCoroutine bs2 = new ChangeAlbumCoroutine(albumId, completion, (byte) 2);
                bs2.argument = value;
                return bs2;
            case 3:
                ChangeAlbumCoroutine bs3 = new ChangeAlbumCoroutine(albumId, completion, (byte) 3);
                bs3.argument = value;
                return bs3;
        }
        // Every caseIndex outside 0 to 3 becomes 4 in the copy. For example, caseIndex 9 yields a
        // copy with 4, which still reaches the lastAlbum branch of invokeSuspend.
        ChangeAlbumCoroutine bs4 = new ChangeAlbumCoroutine(albumId, completion, (byte) 4);
        bs4.argument = value;
        return bs4;
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        byte caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        int albumId = this.albumId;
        PreferenceStore store = (PreferenceStore) this.argument;

        switch (caseIndex) {
            case 0:
                // throwOnFailure rethrows when resultObj carries a failure, so no preference is
                // written in that case.
                ResultKt.throwOnFailure(resultObj);
                PreferenceKey key0 = PreferenceKeys.KEY_TWO;
                store.put(PreferenceKeys.KEY_ONE, new Integer(albumId));
                return unit;
            case 1:
                ResultKt.throwOnFailure(resultObj);
                PreferenceKey key1 = PreferenceKeys.KEY_TWO;
                store.put(PreferenceKeys.KEY_TWO, new Integer(albumId));
                return unit;
            case 2:
                ResultKt.throwOnFailure(resultObj);
                PreferenceKey key2 = PreferenceKeys.KEY_TWO;
                store.put(PreferenceKeys.KEY_THREE, new Integer(albumId));
                return unit;
            case 3:
                ResultKt.throwOnFailure(resultObj);
                PreferenceKey key3 = PreferenceKeys.KEY_TWO;
                store.put(PreferenceKeys.KEY_FOUR, new Integer(albumId));
                return unit;
        }
        ResultKt.throwOnFailure(resultObj);
        // This key is built from its name on each call, so it is a separate object from the
        // PreferenceKeys constants.
        PreferenceKey lastAlbumKey = new PreferenceKey("lastAlbum");
        Integer value = new Integer(albumId);
        // getClass throws NullPointerException when argument was never set.
        store.getClass();
        store.putPreference(lastAlbumKey, value);
        return unit;
    }
}
