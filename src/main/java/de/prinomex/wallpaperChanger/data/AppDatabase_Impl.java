package de.prinomex.wallpaperChanger.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AlbumDao;
import unnamed.AppDatabaseOpenDelegate;
import unnamed.DaoInitializer;
import unnamed.FolderDao;
import unnamed.PurchaseDao;
import unnamed.RuleDao;
import unnamed.WallpaperDao;
import unnamed.gy;
import unnamed.k91;
import unnamed.l33;
import unnamed.y12;
import unnamed.ym0;
import unnamed.zf2;

public final class AppDatabase_Impl extends AppDatabase {
  public final l33 wallpaperDaoLazy;

  public final l33 purchaseDaoLazy;

  public final l33 albumDaoLazy;

  public final l33 folderDaoLazy;

  public final l33 ruleDaoLazy;

  /**
   * Each DAO is created on the first get. The byte tag selects what DaoInitializer builds, so tags
   * 0 to 4 must stay paired with these fields.
   */
  public AppDatabase_Impl() {
    this.wallpaperDaoLazy = new l33(new DaoInitializer(this, (byte) 0));
    this.purchaseDaoLazy = new l33(new DaoInitializer(this, (byte) 1));
    this.albumDaoLazy = new l33(new DaoInitializer(this, (byte) 2));
    this.folderDaoLazy = new l33(new DaoInitializer(this, (byte) 3));
    this.ruleDaoLazy = new l33(new DaoInitializer(this, (byte) 4));
  }

  @Override
  public final y12 e() {
    return new AppDatabaseOpenDelegate(this);
  }

  @Override
  public final List c(LinkedHashMap map) {
    // Returns a new empty list, whatever map is passed.
    return new ArrayList<>();
  }

  @Override
  public final k91 d() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    // The five table names are passed with empty shadow-table and view maps. They must match the
    // tables the DAOs use.
    return new k91(this, shadowTablesMap, viewTables, "wallpaper", "album", "purchases", "folders", "rules");
  }

  @Override
  public final Set h() {
    // Always a new, empty set.
    return new LinkedHashSet<>();
  }

  @Override
  public final LinkedHashMap i() {
    // All five DAO classes map to the same ym0.f value. The map keeps insertion order.
    LinkedHashMap map = new LinkedHashMap<>();
    gy key = zf2.a(WallpaperDao.class);
    ym0 value = ym0.f;
    map.put(key, value);
    map.put(zf2.a(PurchaseDao.class), value);
    map.put(zf2.a(AlbumDao.class), value);
    map.put(zf2.a(FolderDao.class), value);
    map.put(zf2.a(RuleDao.class), value);
    return map;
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
