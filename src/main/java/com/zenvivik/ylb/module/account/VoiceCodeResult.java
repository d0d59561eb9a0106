package com.zenvivik.ylb.module.account;

import com.zenvivik.ylb.common.net.result.BaseResult;

/**
 * Answer of the SSO voice-code request: only the common resultCode/resultMsg fields, a code of 0
 * meaning the call has been placed.
 */
public class VoiceCodeResult extends BaseResult {
}
