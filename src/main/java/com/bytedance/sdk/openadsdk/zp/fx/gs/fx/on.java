/*
 * Forwards four callbacks over one Bridge. Each method packs its arguments into a ValueSetBuilder
 * at indexes starting from 0 and calls the bridge with its own fixed numeric id, using Void as the
 * result type. The bridge is the only state, so the class itself imposes no call order.
 */
package com.bytedance.sdk.openadsdk.zp.fx.gs.fx;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.gs.gs.k;

import sdk.bridge.values.values.values.values.ValueSetBuilder;

public class on {

    private final Bridge fx_4;

    public on(Bridge bridge) {
        // A null bridge falls back to ValueSetBuilder.DEFAULT_BRIDGE, so later calls never
        // dereference null.
        this.fx_4 = bridge == null ? ValueSetBuilder.DEFAULT_BRIDGE : bridge;
    }

    public void fx(int status, String msg) {
        ValueSetBuilder params = ValueSetBuilder.create(2);
        params.putInt(0, status);
        params.putString(1, msg);
        fx_4.call(132101, params.build(), Void.class);
    }

    public void gs(k data) {
        ValueSetBuilder params = ValueSetBuilder.create(1);
        params.putObject(0, data);
        fx_4.call(132103, params.build(), Void.class);
    }

    public void fx(k data) {
        ValueSetBuilder params = ValueSetBuilder.create(1);
        params.putObject(0, data);
        fx_4.call(132102, params.build(), Void.class);
    }

    public void fx() {
        ValueSetBuilder params = ValueSetBuilder.create(0);
        fx_4.call(132104, params.build(), Void.class);
    }
}
