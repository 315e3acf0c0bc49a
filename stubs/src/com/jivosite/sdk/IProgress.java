// Stand-in for the Jivo chat SDK (not served): the progress callback of JivoSdk.
package com.jivosite.sdk;

public interface IProgress {
    void show();

    void hide();
}
