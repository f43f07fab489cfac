/*
 * Declares the Room database and its five DAO accessors, which AppDatabase_Impl implements. The
 * static fields hold a companion object and one migration built with 11 and 12.
 */
package de.prinomex.wallpaperChanger.data;

import androidx.room.RoomDatabase;

import unnamed.AlbumDao;
import unnamed.AppDatabaseCompanion;
import unnamed.DatabaseMigration;
import unnamed.FolderDao;
import unnamed.PurchaseDao;
import unnamed.RuleDao;
import unnamed.WallpaperDao;

public abstract class AppDatabase extends RoomDatabase {

    public static final AppDatabaseCompanion Companion = new AppDatabaseCompanion();

    public static final DatabaseMigration MIGRATION_11_12 = new DatabaseMigration(11, 12, (byte) 10);

    public abstract PurchaseDao getPurchaseDao();

    public abstract FolderDao getFolderDao();

    public abstract AlbumDao getAlbumDao();

    public abstract RuleDao getRuleDao();

    public abstract WallpaperDao getWallpaperDao();
}
