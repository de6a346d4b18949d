/*
 * Receives the asynchronous answer of the MSA identifier SDK started in OaidManager.init and
 * passes a usable OAID to OaidManager.onOaidReceived, which caches it and notifies listeners.
 */
package com.zeus.core.impl.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zeus.log.api.LogUtils;

class MdidListener implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        LogUtils.d(OaidManager.TAG, "[MdidSdk OnSupport] isSupport=" + isSupport);
        try {
            if (idSupplier != null && idSupplier.getOAID() != null) {
                String oaid = idSupplier.getOAID();
                // A non-null OAID that fails validation is dropped with no log line and no
                // notification; exceptions from the supplier are logged and swallowed.
                if (OaidManager.isValidOaid(oaid)) {
                    OaidManager.onOaidReceived(oaid);
                    LogUtils.d(OaidManager.TAG, "[MdidSdk OnSupport success] oaid=" + oaid);
                }
            } else {
                LogUtils.w(OaidManager.TAG, "[MdidSdk OnSupport failed] idSupplier or oaid is null.");
            }
        } catch (Exception e) {
            LogUtils.w(OaidManager.TAG, "[MdidSdk OnSupport exception] " + e.getMessage());
        }
    }
}
