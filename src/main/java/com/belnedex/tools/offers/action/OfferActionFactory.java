package com.belnedex.tools.offers.action;

import com.belnedex.tools.cache.bridge.ActionFactory;
import com.belnedex.tools.cache.bridge.JsHandler;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.offers.action.impl.AdAvailabilityAction;
import com.belnedex.tools.offers.action.impl.ExchangeResultAction;
import com.belnedex.tools.offers.action.impl.PointsSyncAction;

/**
 * {@link ActionFactory} implementation for Offer module expansion action.
 * <p/>
 * The Factory will create concrete {@link JsHandler} object
 * based on the function number and the action number.
 */
public class OfferActionFactory extends ActionFactory {
    @Override
    public boolean isSupportedType(int funcNo) {
        return funcNo == 102;
    }

    @Override
    public JsHandler createAction(int funcNo, int actNo) {
        JsonParamHandler act = null;

        if (isSupportedType(funcNo)) {
            switch (actNo) {
                case 0:
                    act = new PointsSyncAction();
                    break;

                case 1:
                    act = new ExchangeResultAction();
                    break;

                // 3: Used for checking whether the ad is available to show
                case 3:
                    act = new AdAvailabilityAction();
                    break;
            }
        }

        return act;
    }
}
