/*
 * Stand-in for ARouter's IProvider (com.alibaba:arouter-api): arouter-compiler looks this type up by name
 * when it starts; the app declares no provider, so it has no members.
 */
package com.alibaba.android.arouter.facade.template;

public interface IProvider {
}
