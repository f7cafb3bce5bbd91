// Stand-in for the WeChat SDK (a sign-in service, not installed here): a message WeChat shows, with its ext info.
package com.tencent.mm.opensdk.modelmsg;

/**
 * The real class also holds title, description, thumbnail and media object.
 */
public class WXMediaMessage {
    /** Ext info, from the extra "_wxobject_message_ext". */
    public String messageExt;
}
