package app.callbacks;

import java.util.List;

public class ScanFailureListener implements p6.c_2<List<a9.a_2>> {

    public final androidx.camera.core.j_2 proxy;

    public ScanFailureListener(v.v0_2 proxy) {
        this.proxy = proxy;
    }

    @Override
    public void b(p6.w_2 task) {
        proxy.close();
    }
}
