// Stand-in: replaces IIdentifierListener of the MSA OAID SDK (vendor AAR, not served).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
