/*
 * Serves as the database's factory for DAOs. Each invoke builds a new DAO implementation over the
 * same AppDatabase_Impl, and the tag chosen at construction decides which one.
 */
package unnamed;

import de.prinomex.wallpaperChanger.data.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Builds one DAO of the database on the first get: 0 wallpaper, 1 purchases, 2 album, 3 folders,
 * 4 rules.
 */
public final class DaoInitializer implements Function0<Object> {
    public final AppDatabase_Impl db;
    public final byte tag;

    public DaoInitializer(AppDatabase_Impl db, byte tag) {
        this.db = db;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0:
                return new WallpaperDaoImpl(db);
            case 1:
                return new PurchaseDaoImpl(db);
            case 2:
                return new AlbumDaoImpl(db);
            case 3:
                return new FolderDaoImpl(db);
            // Every tag outside 0 to 3 falls through to this branch and gets a RuleDaoImpl, so no
            // tag value makes invoke fail.
            default:
                return new RuleDaoImpl(db);
        }
    }
}
