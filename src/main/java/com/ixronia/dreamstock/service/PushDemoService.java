/*
 * Empty subclass of the push SDK's PushService, inheriting all behavior unchanged.
 */
package com.ixronia.dreamstock.service;

import com.igexin.sdk.PushService;

public class PushDemoService extends PushService{
}
