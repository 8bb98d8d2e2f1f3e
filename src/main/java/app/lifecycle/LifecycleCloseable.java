package app.lifecycle;

import androidx.lifecycle.d;
import androidx.lifecycle.f_2;
import androidx.lifecycle.n_2;

import java.io.Closeable;

import u5.e_2;

public interface LifecycleCloseable extends f_2, Closeable, e_2 {
    /**
     * Tied to the ON_DESTROY lifecycle event, so an observed owner calls close() when it is
     * destroyed.
     */
    @Override
    @n_2(d.b_2.ON_DESTROY)
    void close();
}
