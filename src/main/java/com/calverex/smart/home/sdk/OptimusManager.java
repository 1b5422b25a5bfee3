/*
 * Registered as the IOptimus service through the annotation; init does nothing, and the identifier
 * and version are fixed strings.
 */
package com.calverex.smart.home.sdk;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IOptimus.class)
public class OptimusManager extends AbstractOptimusManager implements IOptimus {
    @Override
    public void init(Context context) {

    }

    @Override
    public Object identifier() {
        return "0";
    }

    @Override
    public String version() {
        return "7.5.0";
    }
}
