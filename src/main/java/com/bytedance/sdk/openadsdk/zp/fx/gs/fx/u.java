/*
 * Sends either a status code with its message or a list over one Bridge. Each is packed into a
 * ValueSetBuilder and sent with its own fixed id, using Void as the result type.
 */
package com.bytedance.sdk.openadsdk.zp.fx.gs.fx;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.gs.gs.nh;

import java.util.List;

import sdk.bridge.values.values.values.values.ValueSetBuilder;

public class u {

    private final Bridge fx;

    public u(Bridge bridge) {
        // A null bridge falls back to ValueSetBuilder.DEFAULT_BRIDGE, so calls never hit null.
        this.fx = bridge == null ? ValueSetBuilder.DEFAULT_BRIDGE : bridge;
    }


    public void fx(int status, String msg) {
        ValueSetBuilder params = ValueSetBuilder.create(2);
        params.putInt(0, status);
        params.putString(1, msg);
        fx.call(164101, params.build(), Void.class);
    }

    /**
     * The whole list is put as one object at index 0.
     */
    public void fx(List<nh> datas) {
        ValueSetBuilder params = ValueSetBuilder.create(1);
        params.putObject(0, datas);
        fx.call(164102, params.build(), Void.class);
    }
}
