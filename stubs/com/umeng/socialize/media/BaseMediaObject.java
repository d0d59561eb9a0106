// Part of the stand-in for com.umeng.socialize.media (Umeng share SDK), which is not served.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
}
