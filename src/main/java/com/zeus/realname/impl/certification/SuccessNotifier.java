package com.zeus.realname.impl.certification;

/**
 * Hands a successful certification to the request's callback on the main thread.
 */
class SuccessNotifier implements Runnable {

    final CertificationRequestCallback owner;
    final int age;

    SuccessNotifier(CertificationRequestCallback owner, int age) {
        this.owner = owner;
        this.age = age;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(age);
        }
    }
}
