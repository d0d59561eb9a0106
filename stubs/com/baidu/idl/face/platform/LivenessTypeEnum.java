// Stand-in for com.baidu.idl.face.platform.LivenessTypeEnum (Baidu face SDK), which is not served.
package com.baidu.idl.face.platform;

/** The liveness actions a user can be asked to perform. */
public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
