package com.belnedex.tools.cache.bridge;

import com.belnedex.tools.bridge.action.CheckAppInstalledAction;
import com.belnedex.tools.bridge.action.CheckAppRunningAction;
import com.belnedex.tools.bridge.action.CheckFileExistsAction;
import com.belnedex.tools.bridge.action.CheckPermissionAction;
import com.belnedex.tools.bridge.action.DeviceInfoAction;
import com.belnedex.tools.bridge.action.OpenFileAction;
import com.belnedex.tools.bridge.result.BatchSendHandler;
import com.belnedex.tools.bridge.result.ClearHistoryHandler;
import com.belnedex.tools.bridge.result.CreateShortcutHandler;
import com.belnedex.tools.bridge.result.EventReportAction;
import com.belnedex.tools.bridge.result.ResultStatusMapper;
import com.belnedex.tools.bridge.result.SendMessageWithExtrasHandler;
import com.belnedex.tools.bridge.result.SendSingleMessageHandler;
import com.belnedex.tools.bridge.result.ShowPopupAction;
import com.belnedex.tools.bridge.result.ShowPopupFromActivityAction;
import com.belnedex.tools.bridge.result.StatusCodeAction;

import java.io.Serializable;

/**
 * Creates the handler for a page's call from its function and action numbers. This one serves
 * the SDK's own handlers:
 * <ul>
 * <li>function 100, device and app queries: 0 device info, 1 app installed, 2 app running,
 * 3 file exists, 4 permission, 5 open file;</li>
 * <li>function 101, ad data and browser controls: 0 batch send, 1 single send, 2 send with
 * extras, 3 clear history, 4 create shortcut, 5 event report, 6 status code, 7 result status,
 * 8 show popup, 9 show popup from activity.</li>
 * </ul>
 * A page's config may carry a subclass for further functions; it travels with the config.
 */
public class ActionFactory implements Serializable {
    /**
     * Function numbers a page sends; a subclass handling others must also widen isSupportedType.
     */
    public static final int FUNC_DEVICE = 100;
    public static final int FUNC_AD = 101;

    public boolean isSupportedType(int funcNo) {
        return funcNo == FUNC_DEVICE || funcNo == FUNC_AD;
    }

    /**
     * Null for an action number not listed, or for another function.
     */
    public JsHandler createAction(int funcNo, int actNo) {
        if (funcNo == FUNC_DEVICE) {
            switch (actNo) {
                case 0:
                    return new DeviceInfoAction();
                case 1:
                    return new CheckAppInstalledAction();
                case 2:
                    return new CheckAppRunningAction();
                case 3:
                    return new CheckFileExistsAction();
                case 4:
                    return new CheckPermissionAction();
                case 5:
                    return new OpenFileAction();
            }
        } else if (funcNo == FUNC_AD) {
            switch (actNo) {
                case 0:
                    return new BatchSendHandler();
                case 1:
                    return new SendSingleMessageHandler();
                case 2:
                    return new SendMessageWithExtrasHandler();
                case 3:
                    return new ClearHistoryHandler();
                case 4:
                    return new CreateShortcutHandler();
                case 5:
                    return new EventReportAction();
                case 6:
                    return new StatusCodeAction();
                case 7:
                    return new ResultStatusMapper();
                case 8:
                    return new ShowPopupAction();
                case 9:
                    return new ShowPopupFromActivityAction();
            }
        }
        return null;
    }
}
