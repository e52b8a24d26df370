/*
 * RxCache provider that caches the term-list string for one day, keyed by DomainAPI.CACHE_VERSION;
 * raising that version triggers a migration that evicts cached String entries.
 */
package com.cymenia.edu.ui.api;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Expirable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Migration;
import io.rx_cache2.ProviderKey;
import io.rx_cache2.Reply;
import io.rx_cache2.SchemeMigration;

import java.util.concurrent.TimeUnit;

/*
* 缓存
*
* */
@SchemeMigration(@Migration(version = DomainAPI.CACHE_VERSION, evictClasses = {
        String.class
}))
public interface AiSports_Cache_Service {

    int version = DomainAPI.CACHE_VERSION;


    // With the version in the key, entries written under an older version are never read back; the
    // EvictProvider argument lets a caller force a refetch.
    @ProviderKey("getTermAllList" + DomainAPI.CACHE_VERSION)
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    @Expirable(false)
    Observable<Reply<String>> getTermAllList(
            Observable<String> data,EvictProvider provider);

}
