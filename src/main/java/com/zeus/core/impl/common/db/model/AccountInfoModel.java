/*
 * Plain mutable bean with package-visible fields and getter/setter pairs. Nothing is checked, so
 * each field stays null, false or 0 until it is set.
 */
package com.zeus.core.impl.common.db.model;

/**
 * Local record of an account: whether it is real-name certified, with the ID card number and
 * name when known.
 */
public class AccountInfoModel {

    /**
     * Record id, kept apart from accountId.
     */
    long id;
    String accountId;
    boolean realName;
    String idCard;
    String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Only accountId and the certification flag are printed; idCard and name stay out of the
        // text.
        return "AccountInfoModel{accountId=" + accountId + ", realName=" + realName + "}";
    }
}
