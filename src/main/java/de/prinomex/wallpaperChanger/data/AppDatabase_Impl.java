/*
 * Implements AppDatabase for Room. The constructor wraps each of the five DAOs in a Kotlin lazy,
 * so a DAO is built on its first getter call and reused afterwards. Room gets the open delegate,
 * invalidation tracker and table list from the overrides. The same five tables (wallpaper, album,
 * purchases, folders, rules) are named in both the tracker and clearAllTables.
 */
package de.prinomex.wallpaperChanger.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.AlbumDao;
import unnamed.AppDatabaseOpenDelegate;
import unnamed.DaoInitializer;
import unnamed.FolderDao;
import unnamed.PurchaseDao;
import unnamed.RuleDao;
import unnamed.WallpaperDao;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Kotlin's lazy defaults to synchronized mode, so concurrent first calls still create only one
   * DAO.
   */
  public final Lazy wallpaperDaoLazy;

  public final Lazy purchaseDaoLazy;

  public final Lazy albumDaoLazy;

  public final Lazy folderDaoLazy;

  public final Lazy ruleDaoLazy;

  public AppDatabase_Impl() {
    // The byte selects the DAO the initializer builds. Each selector must stay with the field
    // whose getter casts to that DAO type, or the cast fails.
    this.wallpaperDaoLazy = LazyKt.lazy(new DaoInitializer(this, (byte) 0));
    this.purchaseDaoLazy = LazyKt.lazy(new DaoInitializer(this, (byte) 1));
    this.albumDaoLazy = LazyKt.lazy(new DaoInitializer(this, (byte) 2));
    this.folderDaoLazy = LazyKt.lazy(new DaoInitializer(this, (byte) 3));
    this.ruleDaoLazy = LazyKt.lazy(new DaoInitializer(this, (byte) 4));
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new AppDatabaseOpenDelegate(this);
  }

  @Override
  public final List createAutoMigrations(Map map) {
    // There are no automatic migrations, so each call returns a fresh empty list.
    return new ArrayList<>();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    // With no shadow or view tables, observers are notified only of changes to these five tables.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "wallpaper", "album", "purchases", "folders", "rules");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecClasses() {
    return new LinkedHashSet<>();
  }

  @Override
  public final LinkedHashMap getRequiredTypeConverterClasses() {
    // All five DAO classes map to the same empty list. The map keeps insertion order.
    LinkedHashMap map = new LinkedHashMap<>();
    KClass key = Reflection.getOrCreateKotlinClass(WallpaperDao.class);
    List value = kotlin.collections.CollectionsKt.emptyList();
    map.put(key, value);
    map.put(Reflection.getOrCreateKotlinClass(PurchaseDao.class), value);
    map.put(Reflection.getOrCreateKotlinClass(AlbumDao.class), value);
    map.put(Reflection.getOrCreateKotlinClass(FolderDao.class), value);
    map.put(Reflection.getOrCreateKotlinClass(RuleDao.class), value);
    return map;
  }

  /** Lets the open delegate start the invalidation tracker on the opened connection. */
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final void clearAllTables() {
    // Clears the same five tables the tracker watches, so a new table belongs in both lists.
    performClear(false, "wallpaper", "album", "purchases", "folders", "rules");
  }

  @Override
  public final WallpaperDao getWallpaperDao() {
    return (WallpaperDao)this.wallpaperDaoLazy.getValue();
  }

  @Override
  public final FolderDao getFolderDao() {
    return (FolderDao)this.folderDaoLazy.getValue();
  }

  @Override
  public final AlbumDao getAlbumDao() {
    return (AlbumDao)this.albumDaoLazy.getValue();
  }

  @Override
  public final RuleDao getRuleDao() {
    return (RuleDao)this.ruleDaoLazy.getValue();
  }

  @Override
  public final PurchaseDao getPurchaseDao() {
    return (PurchaseDao)this.purchaseDaoLazy.getValue();
  }
}
