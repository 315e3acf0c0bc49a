// Stand-in for the Jivo chat SDK (not served): shows the chat's first message in the given WebView.
package com.jivosite.sdk;

import android.text.TextUtils;
import android.webkit.WebView;

public class JivoSdk {

    private final WebView webView;
    private IProgress progress;

    public JivoSdk(WebView webView) {
        this.webView = webView;
    }

    public void setProgress(IProgress progress) {
        this.progress = progress;
    }

    public void start(JivoSettingsModel model) {
        progress.show();
        String html = "<html><body><div style=\"background:" + model.colorPrimary + ";color:" + model.colorText
                + ";padding:12px;border-radius:8px\">" + TextUtils.htmlEncode(model.firstMessage) + "</div></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        progress.hide();
    }
}
