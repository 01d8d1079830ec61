/* Stand-in for the Weibo SDK's message to post. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
