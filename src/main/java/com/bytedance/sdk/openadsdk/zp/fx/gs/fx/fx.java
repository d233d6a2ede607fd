/*
 * Forwards four callbacks over one Bridge. Each method packs its arguments into a ValueSetBuilder
 * at indexes starting from 0 and calls the bridge with a fixed numeric id, using Void as the
 * result type. The two one-argument fx overloads differ only by parameter type, and the compiler
 * picks which id is sent from the static type of the argument.
 */
package com.bytedance.sdk.openadsdk.zp.fx.gs.fx;

import com.bykv.vk.openvk.api.proto.Bridge;

import sdk.bridge.values.values.values.values.ValueSetBuilder;

public class fx {

    private final Bridge fx_4;

    public fx(Bridge bridge) {
        // A null bridge falls back to ValueSetBuilder.DEFAULT_BRIDGE, so later calls never
        // dereference null.
        this.fx_4 = bridge == null ? ValueSetBuilder.DEFAULT_BRIDGE : bridge;
    }

    public void fx(com.bytedance.sdk.openadsdk.m.gs.gs.gs data) {
        ValueSetBuilder params = ValueSetBuilder.create(1);
        params.putObject(0, data);
        fx_4.call(114102, params.build(), Void.class);
    }

    public void gs(com.bytedance.sdk.openadsdk.m.gs.gs.gs data) {
        ValueSetBuilder params = ValueSetBuilder.create(1);
        params.putObject(0, data);
        fx_4.call(114104, params.build(), Void.class);
    }

    public void fx(com.bytedance.sdk.openadsdk.m.gs.gs.fx data) {
        ValueSetBuilder params = ValueSetBuilder.create(1);
        params.putObject(0, data);
        fx_4.call(114103, params.build(), Void.class);
    }

    /**
     * Argument order matters here: item goes at index 0 and record at index 1.
     */
    public void fx(com.bytedance.sdk.openadsdk.m.gs.gs.gs item, com.bytedance.sdk.openadsdk.m.gs.gs.fx record) {
        ValueSetBuilder params = ValueSetBuilder.create(2);
        params.putObject(0, item);
        params.putObject(1, record);
        fx_4.call(114105, params.build(), Void.class);
    }
}
