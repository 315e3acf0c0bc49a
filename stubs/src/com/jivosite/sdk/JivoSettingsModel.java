// Stand-in for the Jivo chat SDK (not served): the chat's settings.
package com.jivosite.sdk;

public class JivoSettingsModel {
    public String firstMessage;
    public String colorPrimary;
    public String colorText;
    public String siteId;
    public String widgetId;
    public String appLink;
}
