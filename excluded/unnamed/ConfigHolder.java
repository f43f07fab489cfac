/*
 * Pairs the given Channel with a ConfigCache of its own, created once per holder.
 */
package unnamed;

public final class ConfigHolder {
   public final Channel repository;
   public final ConfigCache cache;

   public ConfigHolder(Channel repository) {
      this.repository = repository;
      this.cache = new ConfigCache((byte)10);
   }
}
