package com.zeus.cash.impl.ifc;

/**
 * Ad hook of the cash-out panel. The host sets it through CashOutDialogHelper.setAdListener; the
 * panel only carries it, no call of it exists.
 */
public interface ICashOutUIAdListener {
}
