package com.ixronia.dreamstock.bean;

import java.io.Serializable;

/**
 * A host (anchor) in the ask-stock search answer; nothing reads its fields.
 */
public class ActorBaseInfo implements Serializable {
}
