// Stand-in, written for this project, for the crop view library the app bundled: the load result.
package com.zaldezo.selfie.effects.customlibs.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
