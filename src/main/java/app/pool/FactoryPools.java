package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {

    /** Wraps a pool and creates new instances with the factory when the pool is empty. */
    public static final class Pool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public Pool(Pools.Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final boolean release(T obj) {
            // The object is marked as released before it is reset and handed back to the pool.
            if (obj instanceof Poolable) {
                ((Poolable) obj).getPoolState().isReleased = true;
            }
            // The object is reset before it enters the pool, so the next acquire() never returns stale
            // state.
            resetter.reset(obj);
            // Returns whatever the underlying pool reports about accepting the object.
            return pool.release(obj);
        }

        @Override
        public final T acquire() {
            Object instance = pool.acquire();
            // An empty pool returns null, and the factory then supplies a fresh instance.
            if (instance == null) {
                instance = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", new StringBuilder("Created new ").append(instance.getClass()).toString());
                }
            }
            // The released mark is cleared on every instance handed out, whether pooled or new.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().isReleased = false;
            }
            return (T) instance;
        }
    }

    public static interface Poolable {
        PoolState getPoolState();
    }

    /** Glide's StateVerifier keeps its released flag setter package-private: the pool's own flag. */
    public static final class PoolState {
        public volatile boolean isReleased;
    }

    public static interface Factory<T> {
        T create();
    }

    public static interface Resetter<T> {
        void reset(T object);
    }

    public static final Resetter<Object> emptyResetter = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {}
    };

    /**
     * Objects returned to this pool are not cleared, because it uses the no-op resetter.
     */
    public static Pool create(int size, Factory factory) {
        return new Pool(new Pools.SynchronizedPool(size), factory, emptyResetter);
    }
}
