/*
 * Runs the payment setup by calling prepare, then prefetch, then start, each on its own new
 * PayFlow, so the three steps share no PayFlow instance state.
 */
package com.pridelor.libbase.paylibrary;

public class PaySdkInitializer {
    public static void init(InitCallback callback) {
        prepareInit();
        prefetchData();
        startFlow();
    }

    private static void prepareInit() {
        PayFlow flow = new PayFlow();
        flow.prepare();
    }

    private static void startFlow() {
        PayFlow flow = new PayFlow();
        flow.start();
    }

    private static void prefetchData() {
        PayFlow flow = new PayFlow();
        flow.prefetch();
    }


    public interface InitCallback{
        void onReady();
    }
}
