// Replacement for androidx.paging:paging-guava's ListenableFuturePagingSource (not served by Maven
// Central): a PagingSource whose load waits for the ListenableFuture that loadFuture returns.
package androidx.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.guava.ListenableFutureKt;

public abstract class ListenableFuturePagingSource<Key, Value> extends PagingSource<Key, Value> {

    @NonNull
    public abstract ListenableFuture<LoadResult<Key, Value>> loadFuture(@NonNull LoadParams<Key> params);

    @Nullable
    @Override
    public Object load(@NonNull LoadParams<Key> params, @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return ListenableFutureKt.await(loadFuture(params), continuation);
    }
}
